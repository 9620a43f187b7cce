/*
 * Renders skunks at 1.6 times model size and marks a skunk for the alternate texture based on its
 * custom name.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.renderer.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.lorvetec.untitled.entity.SkunkEntity;

public class SkunkRenderer extends GeoEntityRenderer<SkunkEntity, EntityRenderState> {

    public SkunkRenderer(EntityRendererProvider.Context context) {
        super(context, new SkunkModel());
        withScale(1.6F);
    }

    @Override
    public void extractRenderState(SkunkEntity skunk, EntityRenderState renderState, float partialTick) {
        super.extractRenderState(skunk, renderState, partialTick);
        // The flag is true only when the custom name is exactly voidiov, with case mattering.
        // hasCustomName is checked first, so getCustomName is never read for unnamed skunks, which
        // get false.
        renderState.addGeckolibData(SkunkModel.IS_VOIDIOV, skunk.hasCustomName() && "voidiov".equals(skunk.getCustomName().getString()));
    }
}

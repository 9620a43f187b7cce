/*
 * Draws snails with SnailModel at 65% scale. It keeps the default GeckoLib state extraction and
 * rotations, since no variant data or facing correction is applied.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.renderer.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.lorvetec.untitled.entity.SnailEntity;

public class SnailRenderer extends GeoEntityRenderer<SnailEntity, EntityRenderState> {

    public SnailRenderer(EntityRendererProvider.Context context) {
        super(context, new SnailModel());
        withScale(0.65F);
    }
}

/*
 * Draws mice at 65% of model size and copies each mouse's ginger variant into its render state,
 * where MouseModel uses it to choose the texture. It also turns the model half a turn about the
 * vertical axis.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.lorvetec.untitled.entity.MouseEntity;

public class MouseRenderer extends GeoEntityRenderer<MouseEntity, EntityRenderState> {

	public MouseRenderer(EntityRendererProvider.Context context) {
        super(context, new MouseModel());
        withScale(0.65F);
    }

    @Override
    public void extractRenderState(MouseEntity mouse, EntityRenderState renderState, float partialTick) {
        // Base extraction runs first, and then the ginger flag is copied from the entity, because
        // the model only ever sees the render state, not the mouse.
        super.extractRenderState(mouse, renderState, partialTick);
        renderState.addGeckolibData(MouseModel.IS_GINGER, mouse.isGingerVariant());
    }

    @Override
    protected void applyRotations(RenderPassInfo<EntityRenderState> renderPassInfo, PoseStack poseStack, float nativeScale) {
        super.applyRotations(renderPassInfo, poseStack, nativeScale);
        // This is applied after the standard body rotation, so a 180 degree turn about +Y reverses
        // the model's facing. For example, a model that faces +Z ends up facing -Z.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
    }
}

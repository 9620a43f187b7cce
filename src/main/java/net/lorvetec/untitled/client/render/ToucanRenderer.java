/*
 * Renders toucans at 85% of model size and adds a fixed yaw correction after GeckoLib's usual
 * entity rotations.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.lorvetec.untitled.entity.ToucanEntity;

public class ToucanRenderer extends GeoEntityRenderer<ToucanEntity, EntityRenderState> {

    public ToucanRenderer(EntityRendererProvider.Context context) {
        super(context, new ToucanModel());
        withScale(0.85f);
    }

    @Override
    protected void applyRotations(RenderPassInfo<EntityRenderState> renderPassInfo, PoseStack poseStack, float nativeScale) {
        super.applyRotations(renderPassInfo, poseStack, nativeScale);
        // 270 degrees about +Y is a three-quarter turn, the same as -90 degrees. Because it is
        // applied after the base rotations, it turns the model relative to the entity's heading.
        poseStack.mulPose(Axis.YP.rotationDegrees(270.0F));
    }
}

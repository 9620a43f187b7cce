// Stand-in for GeckoLib's GeoEntityRenderer: resolves and loads what an entity would be drawn with.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animation.AnimationController;
import com.geckolib.constant.DataTickets;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.RenderPassInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class GeoEntityRenderer<T extends Entity & GeoEntity, R extends EntityRenderState> {
    private final GeoModel<T> model;
    private float scale = 1.0F;

    /**
     * The context is ignored, and this renderer does not extend EntityRenderer as GeckoLib's does.
     */
    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        this.model = model;
    }

    public GeoEntityRenderer<T, R> withScale(float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Only the instance id, the baby flag and the body rotation are filled in, and partialTick is
     * ignored.
     */
    public void extractRenderState(T entity, R renderState, float partialTick) {
        renderState.addGeckolibData(DataTickets.ANIMATABLE_INSTANCE_ID, (long) entity.getId());
        if (renderState instanceof LivingEntityRenderState livingState && entity instanceof LivingEntity living) {
            livingState.isBaby = living.isBaby();
            livingState.bodyRot = living.yBodyRot;
        }
    }

    protected void applyRotations(RenderPassInfo<R> renderPassInfo, PoseStack poseStack, float nativeScale) {
        if (renderPassInfo.renderState() instanceof LivingEntityRenderState livingState) {
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - livingState.bodyRot));
        }
    }

    /**
     * Instead of drawing, this only checks that the model, the animation file and the texture
     * exist and parse, and that every animation the controllers name is in the animation file; the
     * pose it builds is then dropped.
     */
    @SuppressWarnings("unchecked")
    public Rendered render(T entity) throws IOException {
        R renderState = (R) (entity instanceof LivingEntity ? new LivingEntityRenderState() : new EntityRenderState());
        this.extractRenderState(entity, renderState, 1.0F);
        List<String> animations = new ArrayList<>();
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().getControllers()) {
            controller.process().getAnimationStages().forEach(stage -> animations.add(stage.animationName()));
        }
        Identifier modelId = this.model.getModelResource(renderState);
        Identifier textureId = this.model.getTextureResource(renderState);
        Identifier animationId = this.model.getAnimationResource(entity);
        readJson(modelId, "geckolib/models/" + modelId.getPath() + ".geo.json").getAsJsonArray("minecraft:geometry");
        JsonObject animationFile = readJson(animationId, "geckolib/animations/" + animationId.getPath() + ".animation.json")
                .getAsJsonObject("animations");
        for (String animation : animations) {
            if (!animationFile.has(animation)) {
                throw new IllegalStateException("Missing animation " + animation + " in " + animationId);
            }
        }
        try (InputStream texture = open(textureId, textureId.getPath())) {
            ImageIO.read(texture).getWidth();
        }
        PoseStack poseStack = new PoseStack();
        poseStack.scale(this.scale, this.scale, this.scale);
        this.applyRotations(new RenderPassInfo<>(renderState), poseStack, 1.0F);
        return new Rendered(modelId, textureId, animationId, animations);
    }

    private static JsonObject readJson(Identifier id, String path) throws IOException {
        try (InputStream in = open(id, path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static InputStream open(Identifier id, String path) {
        InputStream in = GeoEntityRenderer.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + path);
        if (in == null) {
            throw new IllegalStateException("Missing resource assets/" + id.getNamespace() + "/" + path);
        }
        return in;
    }

    public record Rendered(Identifier model, Identifier texture, Identifier animation, List<String> animations) {
    }
}

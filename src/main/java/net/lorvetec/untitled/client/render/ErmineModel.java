/*
 * Picks GeckoLib resources for ermines. Adults borrow the stoat geometry but use their own ermine
 * texture, while babies use separate baby_ermine geometry and texture.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.lorvetec.untitled.Untitled;
import net.lorvetec.untitled.entity.ErmineEntity;

public class ErmineModel extends GeoModel<ErmineEntity> {

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        // Model and texture are chosen from the extracted render state. The isBaby flag is read
        // only when that state is a LivingEntityRenderState, and any other state falls back to the
        // adult files.
        if (renderState instanceof LivingEntityRenderState state && state.isBaby) {
            return Untitled.id("entity/baby_ermine");
        }
        return Untitled.id("entity/stoat");
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        if (renderState instanceof LivingEntityRenderState state && state.isBaby) {
            return Untitled.id("textures/entity/baby_ermine.png");
        }
        return Untitled.id("textures/entity/ermine.png");
    }

    @Override
    public Identifier getAnimationResource(ErmineEntity animatable) {
        // Animation is chosen from the live entity instead, and babies use the babystoat animation
        // file rather than one named after the ermine.
        return Untitled.id(animatable.isBaby() ? "entity/babystoat" : "entity/stoat");
    }
}

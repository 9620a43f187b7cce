/*
 * Gives GeckoLib one fixed set of snail files. Geometry, texture and animation never vary with
 * render state or entity, so every snail looks the same.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;
import net.lorvetec.untitled.Untitled;
import net.lorvetec.untitled.entity.SnailEntity;

public class SnailModel extends GeoModel<SnailEntity> {

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return Untitled.id("entity/snail");
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        // Unlike the mouse and skunk models there is no variant lookup here, so the renderer needs
        // to add no extra render-state data.
        return Untitled.id("textures/entity/snail.png");
    }

    @Override
    public Identifier getAnimationResource(SnailEntity animatable) {
        return Untitled.id("entity/snail");
    }
}

/*
 * Supplies toucan GeckoLib resources and splits toucans between two textures by whether their
 * GeckoLib instance id is odd or even.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.constant.DataTickets;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;
import net.lorvetec.untitled.Untitled;
import net.lorvetec.untitled.entity.ToucanEntity;

public class ToucanModel extends GeoModel<ToucanEntity> {

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return Untitled.id("entity/toucan");
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        // The instance id comes from GeckoLib's render data and may be absent, and a null id falls
        // back to the base texture.
        Long instanceId = renderState.getGeckolibData(DataTickets.ANIMATABLE_INSTANCE_ID);
        // floorMod keeps the result at 0 or 1 even for negative ids. For example, -3 gives 1 where
        // -3 % 2 would give -1, so odd ids of either sign get toucan_1.
        if (instanceId != null && Math.floorMod(instanceId, 2L) == 1L) {
            return Untitled.id("textures/entity/toucan_1.png");
        }
        return Untitled.id("textures/entity/toucan.png");
    }

    @Override
    public Identifier getAnimationResource(ToucanEntity animatable) {
        return Untitled.id("entity/toucan");
    }
}

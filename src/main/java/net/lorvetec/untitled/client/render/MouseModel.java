/*
 * Supplies the mouse's GeckoLib model, texture and animation. The texture switches to a ginger
 * skin when the renderer has flagged the render state.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;
import net.lorvetec.untitled.Untitled;
import net.lorvetec.untitled.entity.MouseEntity;

public class MouseModel extends GeoModel<MouseEntity> {

    /**
     * MouseRenderer stores the ginger flag in the render state under this key, and
     * getTextureResource reads it back, so both sides must use this same ticket.
     */
    public static final DataTicket<Boolean> IS_GINGER = DataTickets.create("is_ginger_mouse", Boolean.class);

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return Untitled.id("entity/mouse");
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        // When no value was stored, this defaults to false, which gives the plain mouse texture.
        boolean isGinger = renderState.getOrDefaultGeckolibData(IS_GINGER, false);
        return isGinger ? Untitled.id("textures/entity/ginger_mouse.png") : Untitled.id("textures/entity/mouse.png");
    }

    @Override
    public Identifier getAnimationResource(MouseEntity animatable) {
        return Untitled.id("entity/mouse");
    }
}

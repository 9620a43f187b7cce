/*
 * Resolves the skunk's GeckoLib files. Geometry and animation are fixed, while the texture swaps
 * to the voidiov skin when SkunkRenderer sets the IS_VOIDIOV flag.
 */
package net.lorvetec.untitled.client.render;

import com.geckolib.constant.DataTickets;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;
import net.lorvetec.untitled.Untitled;
import net.lorvetec.untitled.entity.SkunkEntity;

public class SkunkModel extends GeoModel<SkunkEntity> {

    /**
     * This key is shared between SkunkRenderer, which writes the flag during extraction, and
     * getTextureResource, which reads it.
     */
    public static final DataTicket<Boolean> IS_VOIDIOV = DataTickets.create("is_voidiov_skunk", Boolean.class);

    @Override
    public Identifier getModelResource(GeoRenderState renderState) {
        return Untitled.id("entity/skunk");
    }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        // An absent flag counts as false, so the standard skunk texture is the fallback.
        boolean isVoidiov = renderState.getOrDefaultGeckolibData(IS_VOIDIOV, false);
        return isVoidiov ? Untitled.id("textures/entity/skunk_voidiov.png") : Untitled.id("textures/entity/skunk.png");
    }

    @Override
    public Identifier getAnimationResource(SkunkEntity animatable) {
        return Untitled.id("entity/skunk");
    }
}

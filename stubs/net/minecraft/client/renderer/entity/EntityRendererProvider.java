// Stand-in for Minecraft's EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.renderer.GeoEntityRenderer;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity & GeoEntity> {
    /**
     * This returns only GeckoLib renderers, unlike Minecraft's.
     */
    GeoEntityRenderer<T, ?> create(Context context);

    class Context {
    }
}

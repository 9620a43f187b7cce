// Stand-in for Fabric API's EntityRendererRegistry: each type's renderer, kept for the client.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.geckolib.animatable.GeoEntity;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    /**
     * This accepts only GeoEntity types, unlike Fabric's, which takes any entity type.
     */
    public static <T extends Entity & GeoEntity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static EntityRendererProvider<?> get(EntityType<?> type) {
        return PROVIDERS.get(type);
    }
}

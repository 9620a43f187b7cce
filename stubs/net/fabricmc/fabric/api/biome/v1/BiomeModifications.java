// Stand-in for Fabric API's BiomeModifications: the added spawns, kept for the natural spawner.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;

public final class BiomeModifications {
    private static final List<Spawn> SPAWNS = new ArrayList<>();

    /**
     * Selectors test a biome key here, not Fabric's BiomeSelectionContext.
     */
    public static void addSpawn(Predicate<ResourceKey<Biome>> selector, MobCategory category,
            EntityType<? extends Mob> type, int weight, int minGroupSize, int maxGroupSize) {
        SPAWNS.add(new Spawn(selector, category, type, weight, minGroupSize, maxGroupSize));
    }

    /**
     * This lookup has no Fabric counterpart.
     */
    public static List<Spawn> getSpawns(ResourceKey<Biome> biome, MobCategory category) {
        return SPAWNS.stream().filter(spawn -> spawn.category() == category && spawn.selector().test(biome)).toList();
    }

    public record Spawn(Predicate<ResourceKey<Biome>> selector, MobCategory category, EntityType<? extends Mob> type,
            int weight, int minGroupSize, int maxGroupSize) {
    }
}

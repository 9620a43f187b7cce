// Stand-in for Fabric API's BiomeSelectors: tests on a biome's key.
package net.fabricmc.fabric.api.biome.v1;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public final class BiomeSelectors {
    public static Predicate<ResourceKey<Biome>> tag(Set<ResourceKey<Biome>> tag) {
        return tag::contains;
    }

    // Every biome here is an overworld biome.
    public static Predicate<ResourceKey<Biome>> foundInOverworld() {
        return biome -> true;
    }

    @SafeVarargs
    public static Predicate<ResourceKey<Biome>> includeByKey(ResourceKey<Biome>... biomes) {
        return List.of(biomes)::contains;
    }
}

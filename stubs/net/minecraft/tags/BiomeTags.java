// Stand-in for Minecraft's BiomeTags: each tag is the set of its biomes.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Plain sets here, where Minecraft's tags are TagKey lookups filled from data packs.
 */
public final class BiomeTags {
    public static final Set<ResourceKey<Biome>> IS_FOREST = Set.of(Biomes.FOREST, Biomes.FLOWER_FOREST, Biomes.BIRCH_FOREST,
            Biomes.OLD_GROWTH_BIRCH_FOREST, Biomes.DARK_FOREST, Biomes.PALE_GARDEN, Biomes.GROVE);
    public static final Set<ResourceKey<Biome>> IS_TAIGA = Set.of(Biomes.TAIGA, Biomes.SNOWY_TAIGA,
            Biomes.OLD_GROWTH_PINE_TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA);
}

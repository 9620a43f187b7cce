/*
 * Registers six creature entity types with a spawn egg for each, a raw mouse item and a toucan
 * sound, all as static fields that are filled when the class loads. onInitialize then attaches
 * default attributes, spawn placement rules and biome spawn entries to those types, and adds the
 * items to creative tabs. A server tick handler shares the static snailSpawnTicker counter across
 * ticks and, every 120 ticks, tries to place extra snails near players: trySupplementalSnailSpawns
 * picks columns, findSnailSpawnPos searches each column vertically, and isSnailBiome filters by
 * biome.
 */
package net.lorvetec.untitled;

import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.lorvetec.untitled.entity.ErmineEntity;
import net.lorvetec.untitled.entity.MouseEntity;
import net.lorvetec.untitled.entity.SkunkEntity;
import net.lorvetec.untitled.entity.SnailEntity;
import net.lorvetec.untitled.entity.StoatEntity;
import net.lorvetec.untitled.entity.ToucanEntity;

public class Untitled implements ModInitializer {
    public static final String MOD_ID = "untitled";
    /**
     * Ticks since the last supplemental snail pass; it lives only in memory, so it restarts at
     * zero whenever the class is loaded again.
     */
    private static int snailSpawnTicker;

    /**
     * Java runs static initializers in textual order, so every entity type must stay above the
     * spawn egg that passes it to spawnEgg; moved below, the egg would read a null type. The key
     * given to build() names the same path as the registry id.
     */
    public static final EntityType<MouseEntity> MOUSE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            id("mouse"),
            EntityType.Builder.of(MouseEntity::new, MobCategory.CREATURE)
                    .sized(0.35f, 0.25f)
                    .eyeHeight(0.18f)
                    .clientTrackingRange(10)
                    .build(entityTypeKey("mouse"))
    );

    public static final EntityType<StoatEntity> STOAT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            id("stoat"),
            EntityType.Builder.of(StoatEntity::new, MobCategory.CREATURE)
                    .sized(0.55f, 0.35f)
                    .eyeHeight(0.24f)
                    .clientTrackingRange(10)
                    .build(entityTypeKey("stoat"))
    );

    public static final EntityType<ErmineEntity> ERMINE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            id("ermine"),
            EntityType.Builder.of(ErmineEntity::new, MobCategory.CREATURE)
                    .sized(0.55f, 0.35f)
                    .eyeHeight(0.24f)
                    .clientTrackingRange(10)
                    .build(entityTypeKey("ermine"))
    );

    public static final EntityType<ToucanEntity> TOUCAN = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            id("toucan"),
            EntityType.Builder.of(ToucanEntity::new, MobCategory.CREATURE)
                    .sized(0.55f, 0.75f)
                    .eyeHeight(0.55f)
                    .clientTrackingRange(10)
                    .build(entityTypeKey("toucan"))
    );

    /**
     * The snail is the only type here in the AMBIENT category, and it has the smallest hitbox and
     * a shorter tracking range of 8.
     */
    public static final EntityType<SnailEntity> SNAIL = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            id("snail"),
            EntityType.Builder.of(SnailEntity::new, MobCategory.AMBIENT)
                    .sized(0.24f, 0.14f)
                    .eyeHeight(0.08f)
                    .clientTrackingRange(8)
                    .build(entityTypeKey("snail"))
    );

    public static final EntityType<SkunkEntity> SKUNK = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            id("skunk"),
            EntityType.Builder.of(SkunkEntity::new, MobCategory.CREATURE)
                    .sized(0.8f, 0.55f)
                    .eyeHeight(0.38f)
                    .clientTrackingRange(10)
                    .build(entityTypeKey("skunk"))
    );

    /**
     * Each egg uses the same path for its registry id and its item key; setId must be called
     * before the Item is constructed, because the properties carry that key into the item.
     */
    public static final Item MOUSE_SPAWN_EGG = Registry.register(
            BuiltInRegistries.ITEM,
            id("mouse_spawn_egg"),
            new SpawnEggItem(
                    new Item.Properties()
                            .spawnEgg(MOUSE)
                            .setId(itemKey("mouse_spawn_egg"))
            )
    );

    public static final Item STOAT_SPAWN_EGG = Registry.register(
            BuiltInRegistries.ITEM,
            id("stoat_spawn_egg"),
            new SpawnEggItem(
                    new Item.Properties()
                            .spawnEgg(STOAT)
                            .setId(itemKey("stoat_spawn_egg"))
            )
    );

    public static final Item ERMINE_SPAWN_EGG = Registry.register(
            BuiltInRegistries.ITEM,
            id("ermine_spawn_egg"),
            new SpawnEggItem(
                    new Item.Properties()
                            .spawnEgg(ERMINE)
                            .setId(itemKey("ermine_spawn_egg"))
            )
    );

    public static final Item TOUCAN_SPAWN_EGG = Registry.register(
            BuiltInRegistries.ITEM,
            id("toucan_spawn_egg"),
            new SpawnEggItem(
                    new Item.Properties()
                            .spawnEgg(TOUCAN)
                            .setId(itemKey("toucan_spawn_egg"))
            )
    );

    public static final Item SNAIL_SPAWN_EGG = Registry.register(
            BuiltInRegistries.ITEM,
            id("snail_spawn_egg"),
            new SpawnEggItem(
                    new Item.Properties()
                            .spawnEgg(SNAIL)
                            .setId(itemKey("snail_spawn_egg"))
            )
    );

    public static final Item SKUNK_SPAWN_EGG = Registry.register(
            BuiltInRegistries.ITEM,
            id("skunk_spawn_egg"),
            new SpawnEggItem(
                    new Item.Properties()
                            .spawnEgg(SKUNK)
                            .setId(itemKey("skunk_spawn_egg"))
            )
    );

    public static final Item RAW_MOUSE = Registry.register(
            BuiltInRegistries.ITEM,
            id("raw_mouse"),
            new Item(new Item.Properties().setId(itemKey("raw_mouse")))
    );

    /**
     * Reuses the id helper, so the sound's identifier falls under the mod namespace like the
     * entities and items.
     */
    public static final SoundEvent TOUCAN_AMBIENT = registerSound("entity.toucan.ambient");

    @Override
    public void onInitialize() {
        // Every type registered above needs a default attribute set here, or it cannot be built as
        // a living entity.
        FabricDefaultAttributeRegistry.register(MOUSE, MouseEntity.createMouseAttributes());
        FabricDefaultAttributeRegistry.register(STOAT, StoatEntity.createStoatAttributes());
        // The ermine reuses the stoat's attribute set rather than its own factory.
        FabricDefaultAttributeRegistry.register(ERMINE, StoatEntity.createStoatAttributes());
        FabricDefaultAttributeRegistry.register(TOUCAN, ToucanEntity.createToucanAttributes());
        FabricDefaultAttributeRegistry.register(SNAIL, SnailEntity.createSnailAttributes());
        FabricDefaultAttributeRegistry.register(SKUNK, SkunkEntity.createSkunkAttributes());

        // All six types spawn on the ground, with the height taken from the motion-blocking
        // heightmap that ignores leaves. Each type has its own predicate except the stoat, which
        // uses the generic animal rule.
        SpawnPlacements.register(
                MOUSE,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MouseEntity::checkMouseSpawnRules
        );
        SpawnPlacements.register(
                STOAT,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules
        );
        SpawnPlacements.register(
                ERMINE,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ErmineEntity::checkErmineSpawnRules
        );
        SpawnPlacements.register(
                TOUCAN,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ToucanEntity::checkToucanSpawnRules
        );
        SpawnPlacements.register(
                SNAIL,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SnailEntity::checkSnailSpawnRules
        );
        SpawnPlacements.register(
                SKUNK,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SkunkEntity::checkSkunkSpawnRules
        );

        // The three numbers are spawn weight, minimum group size and maximum group size.
        // Forest-tagged biomes also match the overworld-wide entry below, so mice there get both
        // the weight 12 entry for groups of 2 to 4 and the weight 1 entry for groups of 1 to 2.
        BiomeModifications.addSpawn(
                BiomeSelectors.tag(BiomeTags.IS_FOREST),
                MobCategory.CREATURE,
                MOUSE,
                12,
                2,
                4
        );
        BiomeModifications.addSpawn(
                BiomeSelectors.foundInOverworld(),
                MobCategory.CREATURE,
                MOUSE,
                1,
                1,
                2
        );
        BiomeModifications.addSpawn(
                BiomeSelectors.tag(BiomeTags.IS_TAIGA),
                MobCategory.CREATURE,
                STOAT,
                6,
                1,
                2
        );
        // The meadow is listed alongside the taiga tag, with a slightly lower weight of 5.
        BiomeModifications.addSpawn(
                BiomeSelectors.includeByKey(Biomes.MEADOW),
                MobCategory.CREATURE,
                STOAT,
                5,
                1,
                2
        );
        BiomeModifications.addSpawn(
                BiomeSelectors.includeByKey(
                        Biomes.SNOWY_PLAINS,
                        Biomes.ICE_SPIKES,
                        Biomes.SNOWY_TAIGA,
                        Biomes.SNOWY_BEACH,
                        Biomes.GROVE,
                        Biomes.SNOWY_SLOPES,
                        Biomes.JAGGED_PEAKS,
                        Biomes.FROZEN_PEAKS,
                        Biomes.FROZEN_RIVER
                ),
                MobCategory.CREATURE,
                ERMINE,
                12,
                1,
                2
        );
        // Weight 32 is the highest creature weight in this method, so toucans are common within
        // the three jungle variants.
        BiomeModifications.addSpawn(
                BiomeSelectors.includeByKey(
                        Biomes.JUNGLE,
                        Biomes.SPARSE_JUNGLE,
                        Biomes.BAMBOO_JUNGLE
                ),
                MobCategory.CREATURE,
                TOUCAN,
                32,
                1,
                3
        );
        // This biome set must stay identical to the one in isSnailBiome, because the supplemental
        // spawner accepts only positions in those five biomes.
        BiomeModifications.addSpawn(
                BiomeSelectors.includeByKey(
                        Biomes.SWAMP,
                        Biomes.MANGROVE_SWAMP,
                        Biomes.JUNGLE,
                        Biomes.DARK_FOREST,
                        Biomes.LUSH_CAVES
                ),
                MobCategory.AMBIENT,
                SNAIL,
                35,
                2,
                4
        );
        // Skunks get two entries: weight 9 for groups of 1 to 2 in the main biomes, and weight 2
        // for single skunks in a second set of biomes.
        BiomeModifications.addSpawn(
                BiomeSelectors.includeByKey(
                        Biomes.FOREST,
                        Biomes.BIRCH_FOREST,
                        Biomes.TAIGA,
                        Biomes.MEADOW
                ),
                MobCategory.CREATURE,
                SKUNK,
                9,
                1,
                2
        );
        BiomeModifications.addSpawn(
                BiomeSelectors.includeByKey(
                        Biomes.DARK_FOREST,
                        Biomes.OLD_GROWTH_PINE_TAIGA,
                        Biomes.OLD_GROWTH_SPRUCE_TAIGA,
                        Biomes.PLAINS
                ),
                MobCategory.CREATURE,
                SKUNK,
                2,
                1,
                1
        );

        // The entries are appended to the spawn egg tab in the order listed here.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).register(entries -> {
            entries.accept(MOUSE_SPAWN_EGG);
            entries.accept(STOAT_SPAWN_EGG);
            entries.accept(ERMINE_SPAWN_EGG);
            entries.accept(TOUCAN_SPAWN_EGG);
            entries.accept(SNAIL_SPAWN_EGG);
            entries.accept(SKUNK_SPAWN_EGG);
        });

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(entries ->
                entries.accept(RAW_MOUSE)
        );

        // Every 120 ticks, try extra snail spawns around players in every level.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Ticks 1 to 119 only count up. On the 120th tick the counter resets to 0 and one pass
            // runs, so a pass runs once every 120 server ticks.
            snailSpawnTicker++;
            if (snailSpawnTicker < 120) {
                return;
            }
            snailSpawnTicker = 0;

            // Every loaded dimension is visited, but a level contributes only through the players
            // it holds, so a level without players does no work.
            for (ServerLevel level : server.getAllLevels()) {
                trySupplementalSnailSpawns(level);
            }
        });
    }

    /**
     * Builds an identifier of the form untitled:path. All ids, keys and the sound in this class go
     * through it.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static ResourceKey<EntityType<?>> entityTypeKey(String path) {
        return ResourceKey.create(Registries.ENTITY_TYPE, id(path));
    }

    private static ResourceKey<Item> itemKey(String path) {
        return ResourceKey.create(Registries.ITEM, id(path));
    }

    /**
     * The same identifier is used both as the registry name and as the sound's own location.
     */
    private static SoundEvent registerSound(String path) {
        Identifier id = id(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Adds at most one snail per player per pass. A player is skipped if 10 or more snails are
     * already within 56 blocks of their hitbox, or if the coin flip fails (nextInt(2) is 0 or 1,
     * so half the time). Otherwise up to 32 random columns are tried, and the loop stops at the
     * first success.
     */
    private static void trySupplementalSnailSpawns(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            RandomSource random = player.getRandom();
            List<SnailEntity> nearbySnails = level.getEntitiesOfClass(
                    SnailEntity.class,
                    player.getBoundingBox().inflate(56.0D)
            );
            if (nearbySnails.size() >= 10 || random.nextInt(2) != 0) {
                continue;
            }

            for (int attempt = 0; attempt < 32; attempt++) {
                // nextInt(41) returns 0 to 40, so each horizontal offset is -20 to 20 blocks. For
                // example, 7 gives -13. The Y offset stays 0, so the search starts at the player's
                // height.
                BlockPos aroundPlayer = player.blockPosition().offset(
                        random.nextInt(41) - 20,
                        0,
                        random.nextInt(41) - 20
                );
                BlockPos spawnPos = findSnailSpawnPos(level, aroundPlayer);
                // The first, narrow scan in findSnailSpawnPos does not check the biome, so this
                // check is the one that rejects spots found outside the snail biomes.
                if (spawnPos == null || !isSnailBiome(level, spawnPos)) {
                    continue;
                }

                SnailEntity snail = SNAIL.create(level, EntitySpawnReason.NATURAL);
                // If the type cannot create an entity, later attempts would fail the same way, so
                // the loop stops instead of retrying.
                if (snail == null) {
                    break;
                }

                // Adding 0.5 centres the snail on the block in X and Z. The body and head yaw are
                // copied from the random yaw so that all three face the same way when it appears.
                snail.setPos(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D);
                snail.setYRot(random.nextFloat() * 360.0F);
                snail.setYHeadRot(snail.getYRot());
                snail.yBodyRot = snail.getYRot();
                level.addFreshEntity(snail);
                break;
            }
        }
    }

    /**
     * Looks for a block position in the column through startPos where the snail spawn rule passes,
     * and returns null if none does. It first tries the 29 heights from 10 above to 18 below
     * startPos, top down, so near the player the highest valid spot wins. Each check gets a fresh
     * RandomSource.
     */
    private static BlockPos findSnailSpawnPos(ServerLevel level, BlockPos startPos) {
        for (int yOffset = 10; yOffset >= -18; yOffset--) {
            BlockPos pos = startPos.offset(0, yOffset, 0);
            if (SnailEntity.checkSnailSpawnRules(SNAIL, level, EntitySpawnReason.NATURAL, pos, RandomSource.create())) {
                return pos;
            }
        }

        // The fallback scans the whole column from two below the build limit down to one above the
        // bottom, skipping heights whose biome is not a snail biome. This lets biomes that differ
        // by height, such as lush caves under a surface biome, still be reached.
        int x = startPos.getX();
        int z = startPos.getZ();
        int minY = level.getMinY() + 1;
        int maxY = level.getMaxY() - 2;
        for (int y = maxY; y >= minY; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!isSnailBiome(level, pos)) {
                continue;
            }
            if (SnailEntity.checkSnailSpawnRules(SNAIL, level, EntitySpawnReason.NATURAL, pos, RandomSource.create())) {
                return pos;
            }
        }

        return null;
    }

    /**
     * Accepts exactly the five biomes in the snail AMBIENT spawn entry. The biome is looked up
     * once per comparison, and the chain stops at the first match.
     */
    private static boolean isSnailBiome(ServerLevel level, BlockPos pos) {
        return level.getBiome(pos).is(Biomes.SWAMP)
                || level.getBiome(pos).is(Biomes.MANGROVE_SWAMP)
                || level.getBiome(pos).is(Biomes.JUNGLE)
                || level.getBiome(pos).is(Biomes.DARK_FOREST)
                || level.getBiome(pos).is(Biomes.LUSH_CAVES);
    }
}

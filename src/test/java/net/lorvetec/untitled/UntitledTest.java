/*
 * Tests the mod as a whole through TestWorld. It checks that six mobs, their eggs, a food item and
 * a sound are registered, and which mobs natural spawning gives per biome and time. It also covers
 * the periodic extra snail spawns and their cap, how spawn eggs behave, and which model, texture
 * and animations Launcher.render resolves for each mob state. Each test builds its own TestWorld,
 * so no level state carries from one test to another.
 */
package net.lorvetec.untitled;

import static net.lorvetec.untitled.Untitled.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.entity.EntitySpawnReason.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.fabricmc.loader.Launcher;
import net.lorvetec.untitled.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class UntitledTest {
    /**
     * Order matters: the health array and the loops over egg names index this list in step.
     */
    static final List<String> NAMES = List.of("mouse", "stoat", "ermine", "toucan", "snail", "skunk");
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @Test
    void loadRegistersEverything() {
        TestWorld w = new TestWorld("desert", TestWorld.DAY);
        List<Item> eggs = CreativeModeTabs.SPAWN_EGGS.getDisplayItems();
        // Expected max health, in the same order as NAMES. For example, index 3 (toucan) expects
        // 8.
        float[] health = {6, 10, 10, 8, 4, 8};
        for (int i = 0; i < 6; i++) {
            String name = NAMES.get(i);
            // Each mob is created without being added to the level, only to read its max health.
            // The name is used as the failure message.
            assertEquals(health[i], ((LivingEntity) ENTITY_TYPE.getValue(id(name)).create(w.level, NATURAL)).getMaxHealth(), name);
            assertTrue(eggs.contains(ITEM.getValue(id(name + "_spawn_egg"))), name);
        }
        // All six eggs are found and the tab holds exactly six items, so the tab holds nothing but
        // these eggs.
        assertEquals(6, eggs.size());
        assertSame(RAW_MOUSE, ITEM.getValue(id("raw_mouse")));
        assertEquals(List.of(RAW_MOUSE), CreativeModeTabs.FOOD_AND_DRINKS.getDisplayItems());
        // The sound constant must be the very object the registry returns under that id.
        assertSame(TOUCAN_AMBIENT, SOUND_EVENT.getValue(id("entity.toucan.ambient")));
    }

    /**
     * Runs 300 ticks, removing every mob after each tick, so every tick starts with no mobs from
     * earlier ticks.
     */
    static Set<EntityType<?>> spawned(String biome, long time) {
        TestWorld w = new TestWorld(biome, time);
        Set<EntityType<?>> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            w.tick(1);
            for (Mob m : w.all(Mob.class)) {
                if (m.tickCount > 0) { // supplemental snails come after the level's tick
                    seen.add(m.getType());
                }
                // Mobs that were not counted are removed as well, so an extra snail from this tick
                // can never be counted on a later tick.
                m.discard();
            }
        }
        return seen;
    }

    @Test
    void naturalSpawnsFollowBiomes() {
        Map<String, Set<EntityType<?>>> expected = Map.of(
                "jungle", Set.of(TOUCAN, SNAIL),
                "snowy_plains", Set.of(ERMINE),
                "taiga", Set.of(STOAT, SKUNK),
                "meadow", Set.of(STOAT, SKUNK),
                "forest", Set.of(SKUNK),
                "dark_forest", Set.of(SKUNK, SNAIL),
                "swamp", Set.of(SNAIL),
                "desert", Set.of());
        // Every biome is tested by day, where the desert must give no mob at all. The next line
        // shows that the same desert at night gives only mice.
        expected.forEach((biome, types) -> assertEquals(types, spawned(biome, TestWorld.DAY), biome));
        assertEquals(Set.of(MOUSE), spawned("desert", TestWorld.NIGHT));
    }

    @Test
    void supplementalSnailSpawns() {
        TestWorld desert = new TestWorld("desert", TestWorld.DAY);
        // Runs 2400 ticks, which is twenty of the 120-tick periods checked below, and still no
        // snail may appear in the desert.
        desert.tick(2400);
        assertTrue(desert.all(SnailEntity.class).isEmpty());

        TestWorld w = new TestWorld("swamp", TestWorld.DAY);
        // more ground; natural spawns stop on this non-solid canopy and place no snails
        for (int x = -80; x <= 80; x++) {
            for (int z = -80; z <= 80; z++) {
                // Covers x and z from -80 to 80, which is 161 blocks per side. The grass at y 63
                // is the ground that snails must end up on, at y 64.
                w.level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState());
                w.level.setBlockAndUpdate(new BlockPos(x, 90, z), Blocks.POWDER_SNOW.defaultBlockState());
            }
        }
        List<Integer> at = new ArrayList<>();
        // 40 periods of 120 ticks, which is 4800 ticks in all.
        for (int i = 0; i < 40 * 120; i++) {
            w.tick(1);
            for (SnailEntity s : w.all(SnailEntity.class)) {
                // Each snail must be within 20 blocks of x and z 0.5 and stand at y 64, on the
                // placed grass.
                assertTrue(Math.abs(s.getX() - 0.5) <= 20 && Math.abs(s.getZ() - 0.5) <= 20 && s.getY() == 64);
                at.add(i);
                // Removing the snail after recording it stops a population cap from blocking later
                // spawns.
                s.discard();
            }
        }
        // Fewer than 40 hits in 40 periods, so not every period spawns a snail.
        assertTrue(at.size() < 40);
        // Every hit falls a whole number of 120-tick periods after the first. For example, a first
        // hit at tick 37 allows 157 and 277, but not 200.
        assertTrue(at.stream().allMatch(i -> (i - at.get(0)) % 120 == 0));
        // At least one gap must be an odd number of periods, such as 120 or 360, so spawns are not
        // confined to every other period.
        assertTrue(at.stream().anyMatch(i -> (i - at.get(0)) % 240 == 120), "" + at);

        for (int i = 0; i < 9; i++) {
            // Nine egg-spawned snails at x -4 to 4 and z 3. The loop after this waits up to 6000
            // ticks for a tenth snail to spawn naturally.
            w.spawn(SNAIL, i - 4, 3, SPAWN_EGG);
        }
        for (int i = 0; i < 6000 && w.all(SnailEntity.class).size() < 10; i++) {
            w.tick(1);
        }
        // Ten more 120-tick periods must not add an eleventh snail, so the count holds at ten.
        w.tick(1200);
        assertEquals(10, w.all(SnailEntity.class).size());
    }

    @Test
    void spawnEggsSpawnTheirMob() {
        TestWorld w = new TestWorld("desert", TestWorld.DAY);
        for (int i = 0; i < 6; i++) {
            ItemStack egg = new ItemStack(ITEM.getValue(id(NAMES.get(i) + "_spawn_egg")));
            w.player.setItemInHand(HAND, egg);
            // Eggs are used on ground blocks two apart along x, so each mob's block at y 64 can be
            // checked alone.
            w.player.useItemOn(new BlockPos(2 * i, 63, 5));
            BlockPos top = new BlockPos(2 * i, 64, 5);
            assertEquals(List.of(ENTITY_TYPE.getValue(id(NAMES.get(i)))), w.all(Mob.class).stream()
                    .filter(m -> m.blockPosition().equals(top)).map(Entity::getType).toList());
            // In survival mode, using the one-item stack empties it.
            assertTrue(egg.isEmpty());
        }
        ErmineEntity ermine = w.spawn(ERMINE, 20, 5, SPAWN_EGG);
        ItemStack eggs = new ItemStack(ERMINE_SPAWN_EGG, 2);
        // Using an ermine egg on an adult ermine adds exactly one baby at the same spot and takes
        // one of the two eggs.
        List<Entity> added = w.use(eggs, ermine);
        assertTrue(added.size() == 1 && added.get(0) instanceof ErmineEntity baby && baby.isBaby()
                && baby.distanceToSqr(ermine) == 0);
        assertEquals(1, eggs.getCount());
        // Using a stoat egg on a mouse adds nothing, so an egg only makes a baby from its own mob.
        assertEquals(List.of(), w.use(new ItemStack(STOAT_SPAWN_EGG), w.spawn(MOUSE, 24, 5, SPAWN_EGG)));
        w.player.setGameMode(GameType.CREATIVE);
        ItemStack egg = new ItemStack(SKUNK_SPAWN_EGG);
        w.player.setItemInHand(HAND, egg);
        w.player.useItemOn(new BlockPos(-5, 63, 5));
        // In creative mode, using the egg leaves the stack count unchanged.
        assertEquals(1, egg.getCount());
    }

    /**
     * Compares the resolved model, texture and animation ids as one list, so a failure shows all
     * three at once.
     */
    static void resolves(Entity e, String model, String texture, String animation) throws Exception {
        var r = Launcher.render(e);
        assertEquals(List.of(id("entity/" + model), id("textures/entity/" + texture),
                id("entity/" + animation)), List.of(r.model(), r.texture(), r.animation()));
    }

    @Test
    void renderersResolveVariants() throws Exception {
        TestWorld w = new TestWorld("desert", TestWorld.DAY);
        Map<Boolean, MouseEntity> mice = new HashMap<>();
        // Spawns natural mice, up to 100 tries, until both variants are seen. The map is keyed by
        // variant, so a repeated variant just replaces the earlier mouse.
        for (int i = 0; i < 100 && mice.size() < 2; i++) {
            MouseEntity m = w.spawn(MOUSE, 3, 3, NATURAL);
            mice.put(m.isGingerVariant(), m);
        }
        resolves(mice.get(false), "mouse", "mouse.png", "mouse");
        resolves(mice.get(true), "mouse", "ginger_mouse.png", "mouse");
        StoatEntity stoat = w.spawn(STOAT, 5, 3, SPAWN_EGG);
        resolves(stoat, "stoat", "stoat.png", "stoat");
        stoat.setBaby(true);
        // As a baby, the stoat switches to its own model, texture and animation.
        resolves(stoat, "babystoat", "babystoat.png", "babystoat");
        ErmineEntity ermine = w.spawn(ERMINE, 7, 3, SPAWN_EGG);
        resolves(ermine, "stoat", "ermine.png", "stoat");
        // The baby made by the egg uses the baby_ermine model but the babystoat animation.
        resolves(w.use(new ItemStack(ERMINE_SPAWN_EGG), ermine).get(0), "baby_ermine", "baby_ermine.png", "babystoat");
        for (int i = 0; i < 2; i++) {
            ToucanEntity t = w.spawn(TOUCAN, 9, 3, SPAWN_EGG);
            // The expected texture follows the parity of the entity id. For example, id 7 expects
            // toucan_1.png and id 8 expects toucan.png.
            resolves(t, "toucan", t.getId() % 2 == 1 ? "toucan_1.png" : "toucan.png", "toucan");
        }
        resolves(w.spawn(SNAIL, 11, 3, SPAWN_EGG), "snail", "snail.png", "snail");
        SkunkEntity skunk = w.spawn(SKUNK, 13, 3, SPAWN_EGG);
        resolves(skunk, "skunk", "skunk.png", "skunk");
        skunk.setCustomName(Component.literal("voidiov"));
        // A custom name selects a name-specific skunk texture.
        resolves(skunk, "skunk", "skunk_voidiov.png", "skunk");
    }

    static List<String> anims(Entity e) throws Exception {
        return Launcher.render(e).animations();
    }

    @Test
    void animationsAreInTheirFiles() throws Exception {
        TestWorld w = new TestWorld("desert", TestWorld.DAY);
        SnailEntity snail = w.spawn(SNAIL, 5, 5, SPAWN_EGG);
        assertEquals(List.of("animation.snail.unhide"), anims(snail));
        w.player.attack(snail);
        // An attack switches the snail from unhide to hide.
        assertEquals(List.of("animation.snail.hide"), anims(snail));

        StoatEntity stoat = w.spawn(STOAT, -5, 5, SPAWN_EGG);
        assertEquals(List.of("animation.stoat.idle"), anims(stoat));
        w.player.setItemInHand(HAND, new ItemStack(RAW_MOUSE, 999));
        // 999 raw mice and up to 300 uses keep retrying until the tame roll succeeds. The
        // empty-hand use after that orders the stoat to sit, and one tick lets the sit pose
        // appear.
        for (int i = 0; i < 300 && !stoat.isTame(); i++) {
            w.player.interactOn(stoat, HAND);
        }
        w.player.setItemInHand(HAND, ItemStack.EMPTY);
        w.player.interactOn(stoat, HAND);
        w.tick(1);
        assertEquals(List.of("animation.stoat.sit"), anims(stoat));

        List<SkunkEntity> skunks = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Lays out 60 skunks on a 10 by 6 grid: x = 8 + (i % 10) * 4 and z = -40 + (i / 10) *
            // 6. For example, i = 23 gives (20, -28).
            skunks.add(w.spawn(SKUNK, 8 + i % 10 * 4, -40 + i / 10 * 6, SPAWN_EGG));
        }
        Set<String> seen = new HashSet<>();
        // There are four passes: pass 0 reads the skunks before any tick, pass 1 after a tick,
        // pass 2 attacks each skunk before reading, and pass 3 after another tick. Together they
        // must show exactly the five animations listed.
        for (int step = 0; step < 4; step++) {
            if (step % 2 == 1) {
                w.tick(1);
            }
            for (SkunkEntity s : skunks) {
                if (step == 2) {
                    w.player.attack(s);
                }
                seen.addAll(anims(s));
            }
        }
        assertEquals(Set.of("animation.skunk.idle", "animation.skunk.sit", "animation.skunk.lying",
                "animation.skunk.attack", "animation.skunk.walking"), seen);
    }

    @Test
    void datagenCreatesOnePack() throws Exception {
        // Running data generation must produce a single pack.
        assertEquals(1, Launcher.datagen().getPacks().size());
    }
}

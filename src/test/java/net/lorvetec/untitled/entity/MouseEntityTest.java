/*
 * Tests mouse behaviour in a fresh desert world by day, since JUnit builds a new instance for each
 * test. It checks how often the ginger variant appears and that it survives saving and loading,
 * that seeds tempt and feed mice, stealing food from chests, the group's response to an attack,
 * raw mouse drops, standing on snow, and the natural spawn rules. Tests that measure chance run
 * hundreds of trials and accept a window around the expected count.
 */
package net.lorvetec.untitled.entity;

import static net.lorvetec.untitled.Untitled.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EntitySpawnReason.NATURAL;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import net.lorvetec.untitled.TestWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

class MouseEntityTest {
    TestWorld w = new TestWorld("desert", TestWorld.DAY);

    MouseEntity mouse(int x, int z) {
        var m = w.spawn(MOUSE, x, z, NATURAL);
        // Reseeding makes the later AI rolls repeatable. The variant is already set at spawn
        // before this reseed, which is why the ginger test still sees both variants.
        m.getRandom().setSeed(1);
        return m;
    }

    @Test
    void thirtyPercentAreGingerAndItIsSaved() {
        int ginger = 0;
        for (int i = 0; i < 300; i++) {
            var m = mouse(0, 5);
            // Saves the mouse and loads the data into a new mouse, to show that the variant
            // survives the round trip.
            var out = new ValueOutput();
            var loaded = MOUSE.create(w.level, NATURAL);
            m.saveWithoutId(out);
            loaded.load(out.asInput());
            assertEquals(m.isGingerVariant(), loaded.isGingerVariant());
            ginger += m.isGingerVariant() ? 1 : 0;
        }
        // 300 trials at thirty percent expect 90 ginger mice; any count from 56 to 124 passes.
        assertTrue(ginger > 55 && ginger < 125);
    }

    @Test
    void seedsTemptAndFeedItOtherItemsPass() {
        // m starts 6 blocks out along x, while fed and other are used only for direct use.
        MouseEntity m = mouse(6, 0), fed = mouse(0, 5), other = mouse(0, -5);
        var seeds = new ItemStack(Items.WHEAT_SEEDS, 3);
        w.player.setItemInHand(MAIN_HAND, seeds);
        w.tick(10);
        // Ten ticks near a player holding seeds must draw m from x 6.5 to below 3.1.
        assertTrue(m.getX() < 3.1);
        w.player.interactOn(m, MAIN_HAND);
        w.player.setGameMode(GameType.CREATIVE);
        w.player.interactOn(fed, MAIN_HAND);
        assertTrue(m.isInLove() && fed.isInLove());
        // Feeding in survival used one seed and feeding in creative used none, so 3 drops to 2.
        assertEquals(2, seeds.getCount());
        w.player.setItemInHand(MAIN_HAND, new ItemStack(Items.BREAD));
        assertEquals(InteractionResult.PASS, w.player.interactOn(other, MAIN_HAND));
    }

    @Test
    void stealsFoodWithinOneBlockOneTimeInTwenty() {
        // The near chest is in the block next to the mouse's block at (0.5, 64, 0.5); the far
        // chest is two blocks away on the other side.
        var near = new ChestBlockEntity(new BlockPos(1, 64, 0));
        var far = new ChestBlockEntity(new BlockPos(-2, 64, 0));
        w.level.setBlockEntity(near);
        w.level.setBlockEntity(far);
        near.setItem(0, new ItemStack(MOUSE_SPAWN_EGG));
        near.setItem(1, new ItemStack(Items.BREAD, 100));
        far.setItem(0, new ItemStack(Items.BREAD, 100));
        for (int i = 0; i < 400; i++) {
            // 400 new mice that are never added to the level, each given 24000 AI steps.
            var m = MOUSE.create(w.level, NATURAL);
            m.setPos(0.5, 64, 0.5);
            for (int t = 0; t < 24000; t++) {
                m.customServerAiStep(w.level);
            }
        }
        int left = near.getItem(1).getCount();
        // Between 3 and 45 loaves must be taken from the 100; one in twenty of 400 mice is 20,
        // inside that window.
        assertTrue(left >= 55 && left <= 97);
        // The spawn egg and the far chest's bread stay untouched, so only food within one block is
        // taken.
        assertEquals(1, near.getItem(0).getCount());
        assertEquals(100, far.getItem(0).getCount());
    }

    @Test
    void hurtMouseFightsBackAndNearbyMiceRun() {
        // The mice stand at x 2.5, 8.5 and 9.5. Six ticks after the hit, near must have fled past
        // 10.6 while far stays below 11.6.
        MouseEntity hurt = mouse(2, 0), near = mouse(8, 0), far = mouse(9, 0);
        w.tick(1);
        w.player.attack(hurt);
        w.tick(6);
        assertTrue(near.getX() > 10.6 && far.getX() < 11.6);
        w.tick(14);
        // Fourteen more ticks give the attacked mouse time to hurt the player below full health.
        assertTrue(w.player.getHealth() < 20);
    }

    @Test
    void thirtyPercentOfDeathsDropARawMouse() {
        for (int i = 0; i < 300; i++) {
            // 10 damage is more than the mouse's max health of 6, so every one of these mice dies.
            MOUSE.create(w.level, NATURAL).hurtServer(w.level, new DamageSource(w.player), 10);
        }
        long drops = w.all(ItemEntity.class).stream().filter(e -> e.getItem().is(RAW_MOUSE)).count();
        // Same window as the variant test: about 90 raw mice expected from 300 deaths.
        assertTrue(drops > 55 && drops < 125);
    }

    @Test
    void standsOnSnowLayersAndPowderSnow() {
        w.level.setBlockAndUpdate(new BlockPos(20, 64, 0), SNOW.defaultBlockState());
        w.level.setBlockAndUpdate(new BlockPos(-20, 64, 0), POWDER_SNOW.defaultBlockState());
        MouseEntity onSnow = mouse(20, 0), onPowder = mouse(-20, 0);
        w.tick(10);
        // A snow layer at y 64 has its top 0.125 above the block, so the mouse stands at 64.125.
        // Powder snow must hold the mouse on top of the block, at 65.
        assertEquals(64.125, onSnow.getY(), 1e-9);
        assertEquals(65.0, onPowder.getY(), 1e-9);
    }

    @Test
    void naturalSpawnRules() {
        w.level.setDayTime(TestWorld.NIGHT);
        var grass = GRASS_BLOCK.defaultBlockState();
        w.level.setBlockAndUpdate(new BlockPos(60, 49, 60), grass);
        // Two stacked grass blocks at (60, 60): checks at y 51 on top pass, while y 50 inside the
        // grass and y 70 in open air never pass.
        w.level.setBlockAndUpdate(new BlockPos(60, 50, 60), grass);
        int open = spawns(5, 64, 5);
        // On open ground at night, between 61 and 139 of 900 seeds pass, so the check involves
        // chance.
        assertTrue(open > 60 && open < 140 && spawns(60, 51, 60) > 0);
        assertEquals(0, spawns(60, 50, 60) + spawns(60, 70, 60));
        w.level.setDayTime(TestWorld.DAY);
        // a stone basement roofed two blocks up: lit by day from its open side at x = 33, never; closed there, always
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(26, 63, 26), new BlockPos(32, 66, 34))) {
            // In the box, y 63 and 66 form the floor and roof, and x 26 and z 26 and 34 (z % 8 ==
            // 2) form the walls. This leaves air at x 27 to 32, y 64 to 65 and z 27 to 33, open on
            // the x 33 side.
            if (p.getY() % 3 == 0 || p.getX() == 26 || p.getZ() % 8 == 2) {
                w.level.setBlockAndUpdate(p, STONE.defaultBlockState());
            }
        }
        assertEquals(0, spawns(31, 64, 30));
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(33, 64, 26), new BlockPos(33, 65, 34))) {
            w.level.setBlockAndUpdate(p, STONE.defaultBlockState());
        }
        // Once the open side is walled off, all 900 checks in the dark pass, while open ground by
        // day passes none.
        assertEquals(900, spawns(31, 64, 30));
        assertEquals(0, spawns(5, 64, 5));
    }

    int spawns(int x, int y, int z) {
        int n = 0;
        // Each of the 900 checks uses a random source seeded 0 to 899, so the counts are the same
        // on every run.
        for (int i = 0; i < 900; i++) {
            n += MouseEntity.checkMouseSpawnRules(MOUSE, w.level, NATURAL, new BlockPos(x, y, z), RandomSource.create(i)) ? 1 : 0;
        }
        return n;
    }
}

/*
 * Tests snail movement, hiding, breeding and spawn placement in a desert world by day, with one
 * egg-spawned snail s prepared for each test. Hiding is judged by isHiding together with idle
 * navigation and an unchanged facing.
 */
package net.lorvetec.untitled.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import net.lorvetec.untitled.TestWorld;
import net.lorvetec.untitled.Untitled;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SnailEntityTest {
    final TestWorld w = new TestWorld("desert", TestWorld.DAY);
    final SnailEntity s = w.spawn(Untitled.SNAIL, 3, 3, EntitySpawnReason.SPAWN_EGG);

    @Test
    void neverJumpsWhereAMouseDoes() {
        for (int z = -8; z <= 8; z++) {
            // A one-block-high stone wall at x 5 on the surface row, from z -8 to 8.
            w.level.setBlockAndUpdate(new BlockPos(5, TestWorld.SURFACE_Y, z), Blocks.STONE.defaultBlockState());
        }
        MouseEntity m = w.spawn(Untitled.MOUSE, 8, 0, EntitySpawnReason.SPAWN_EGG);
        // The snail starts at x 8.5 next to the mouse. The player holds seeds, which tempt the
        // mouse.
        s.setPos(8.5, TestWorld.SURFACE_Y, 3.5);
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT_SEEDS));
        double mouseTop = 0;
        for (int i = 0; i < 400; i++) {
            // A new move order toward the player is given every tick.
            s.getNavigation().moveTo(w.player, 1);
            w.tick(1);
            mouseTop = Math.max(mouseTop, m.getY());
            // The snail must stay exactly on the surface row and never go below x 6, so it never
            // climbs the wall at x 5.
            assertEquals(TestWorld.SURFACE_Y, s.getY());
            assertTrue(s.getX() >= 6);
        }
        // The mouse, by contrast, must rise at least a block and end up west of the wall.
        assertTrue(mouseTop >= TestWorld.SURFACE_Y + 1 && m.getX() < 5);
    }

    @Test
    void hurtHidesStillAndFacingForSixtyToOneFortyTicks() {
        List<SnailEntity> all = snails(10);
        for (SnailEntity x : all) {
            // Yaw 45 is set before the hit so any turning while hidden would show.
            x.setYRot(45);
            w.player.attack(x);
        }
        for (int i = 0; i < 59; i++) {
            // Move orders are given every tick, yet for 59 ticks each snail stays hidden, with
            // idle navigation and yaw 45.
            all.forEach(x -> x.getNavigation().moveTo(x.getX() + 5, x.getY(), x.getZ(), 1));
            w.tick(1);
            for (SnailEntity x : all) {
                assertTrue(x.isHiding() && x.getNavigation().isDone());
                assertEquals(45, x.getYRot());
            }
        }
        // 59 + 81 = 140 ticks after the hits, no snail is still hiding.
        w.tick(81);
        assertTrue(all.stream().noneMatch(SnailEntity::isHiding));
    }

    @Test
    void hidesOnItsOwnNowAndThen() {
        List<SnailEntity> all = snails(30);
        // Waits up to 4000 ticks for any of the 30 snails to hide without being hit.
        for (int t = 0; t < 4000 && all.stream().noneMatch(SnailEntity::isHiding); t++) {
            w.tick(1);
        }
        SnailEntity hiding = all.stream().filter(SnailEntity::isHiding).findFirst().orElseThrow();
        // 101 ticks later the snail that hid has come out.
        w.tick(101);
        assertFalse(hiding.isHiding());
    }

    @Test
    void cannotBeBred() {
        for (var food : List.of(Items.WHEAT_SEEDS, Items.BROWN_MUSHROOM, Items.RED_MUSHROOM)) {
            w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(food));
            w.player.interactOn(s, InteractionHand.MAIN_HAND);
            // None of the three foods puts the snail in love.
            assertFalse(s.isInLove());
        }
    }

    @Test
    void spawnsOnSolidGroundWithRoomOnly() {
        BlockPos p = new BlockPos(5, TestWorld.SURFACE_Y, 5);
        assertTrue(canSpawn(p));
        // One block lower is inside the ground and one block higher is air over air, and neither
        // passes.
        assertFalse(canSpawn(p.below()));
        assertFalse(canSpawn(p.above()));
        // Stone as the ground below still passes, but stone in the block above takes away the
        // room.
        w.level.setBlockAndUpdate(p.below(), Blocks.STONE.defaultBlockState());
        assertTrue(canSpawn(p));
        w.level.setBlockAndUpdate(p.above(), Blocks.STONE.defaultBlockState());
        assertFalse(canSpawn(p));
    }

    List<SnailEntity> snails(int n) {
        // Places n snails at x -15 to -16 + n, z -10, away from s at (3, 3).
        return IntStream.range(0, n).mapToObj(i -> w.spawn(Untitled.SNAIL, i - 15, -10, EntitySpawnReason.SPAWN_EGG)).toList();
    }

    boolean canSpawn(BlockPos p) {
        return SpawnPlacements.checkSpawnRules(Untitled.SNAIL, w.level, EntitySpawnReason.NATURAL, p, w.player.getRandom());
    }
}

/*
 * Tests the toucan in a desert world by day: its max health, ambient sound id, that it wanders,
 * that its egg makes a baby when used on it, and that natural spawning needs solid ground with
 * room above. Spawn placement is checked the same way as for the snail.
 */
package net.lorvetec.untitled.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.lorvetec.untitled.TestWorld;
import net.lorvetec.untitled.Untitled;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ToucanEntityTest {
    final TestWorld w = new TestWorld("desert", TestWorld.DAY);

    @Test
    void toucanHasItsHealthSoundWanderingAndOffspring() {
        ToucanEntity t = w.spawn(Untitled.TOUCAN, 5, 5, EntitySpawnReason.SPAWN_EGG);
        // The seed makes the wandering over the 600 ticks below repeatable.
        t.getRandom().setSeed(1);
        assertEquals(8, t.getMaxHealth());
        assertEquals("untitled:entity.toucan.ambient", t.getAmbientSound().location().toString());
        w.tick(600);
        // After 600 ticks the toucan must be more than one block from the centre of its spawn
        // block.
        assertTrue(t.distanceToSqr(new Vec3(5.5, 64, 5.5)) > 1);
        // Using a toucan egg on the toucan adds a baby toucan as the first new entity.
        assertTrue(w.use(new ItemStack(Untitled.TOUCAN_SPAWN_EGG), t).get(0) instanceof ToucanEntity baby && baby.isBaby());
    }

    @Test
    void spawnsOnSolidGroundWithRoomOnly() {
        BlockPos p = new BlockPos(5, TestWorld.SURFACE_Y, 5);
        assertTrue(canSpawn(p));
        // One block lower is inside the ground and one block higher is air over air, and neither
        // passes.
        assertFalse(canSpawn(p.below()));
        assertFalse(canSpawn(p.above()));
        w.level.setBlockAndUpdate(p.below(), Blocks.STONE.defaultBlockState());
        assertTrue(canSpawn(p));
        // Stone in the block above removes the room that spawning needs.
        w.level.setBlockAndUpdate(p.above(), Blocks.STONE.defaultBlockState());
        assertFalse(canSpawn(p));
    }

    boolean canSpawn(BlockPos p) {
        return SpawnPlacements.checkSpawnRules(Untitled.TOUCAN, w.level, EntitySpawnReason.NATURAL, p, w.player.getRandom());
    }
}

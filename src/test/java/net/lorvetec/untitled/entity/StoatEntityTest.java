/*
 * Tests stoats and ermines in a desert world by day. It checks taming with raw mouse, following
 * and sitting, feeding, fleeing from players, hunting prey, the rate of natural babies and their
 * size, standing on powder snow, and the ermine spawn rule on snow. Spawned stoats come from the
 * at helper with their random seeded to 1, and use hands over a 1000-item stack so one use never
 * empties the hand.
 */
package net.lorvetec.untitled.entity;

import static net.lorvetec.untitled.Untitled.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EntitySpawnReason.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import net.lorvetec.untitled.TestWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class StoatEntityTest {
    TestWorld w = new TestWorld("desert", TestWorld.DAY);

    <T extends StoatEntity> T at(EntityType<T> type, int x, int z) {
        var s = w.spawn(type, x, z, SPAWN_EGG);
        s.getRandom().setSeed(1);
        return s;
    }

    void use(StoatEntity s, Item item) {
        w.player.setItemInHand(MAIN_HAND, new ItemStack(item, 1000));
        w.player.interactOn(s, MAIN_HAND);
    }

    double dist(StoatEntity s) {
        return Math.sqrt(s.distanceToSqr(w.player));
    }

    @Test
    void aRawMouseTamesOneTimeInTwenty() {
        int tamed = 0;
        for (int i = 0; i < 400; i++) {
            var s = STOAT.create(w.level, SPAWN_EGG);
            use(s, RAW_MOUSE);
            tamed += s.isOwnedBy(w.player) ? 1 : 0;
        }
        // 3 to 45 tamed out of 400; one in twenty would be 20.
        assertTrue(tamed >= 3 && tamed <= 45);
    }

    @Test
    void tamedFollowsOwnerAndSitsOnOwnersUse() {
        var s = at(STOAT, 12, 0);
        s.tame(w.player);
        w.tick(30);
        // A stoat tamed 12 blocks out must come within 3 blocks in 30 ticks.
        assertTrue(dist(s) < 3);
        use(s, Items.WHEAT_SEEDS);
        // When the owner uses seeds, the stoat is ordered to sit, and one tick lets the pose
        // change. A second use reverses both.
        w.tick(1);
        assertTrue(s.isOrderedToSit() && s.isInSittingPose());
        use(s, Items.WHEAT_SEEDS);
        w.tick(1);
        assertFalse(s.isOrderedToSit() || s.isInSittingPose());
    }

    @Test
    void rawMouseChickenRabbitCodAndSalmonFeedIt() {
        for (Item food : new Item[] {RAW_MOUSE, Items.CHICKEN, Items.RABBIT, Items.COD, Items.SALMON}) {
            var s = STOAT.create(w.level, SPAWN_EGG);
            s.tame(w.player);
            use(s, food);
            // Each of the five foods puts a tamed stoat in love.
            assertTrue(s.isInLove());
        }
    }

    @Test
    void untamedRunsFromPlayersWithinEight() {
        StoatEntity near = at(STOAT, 7, 0), far = at(STOAT, 0, 9), tame = at(STOAT, -5, 0);
        tame.tame(w.player);
        w.tick(1);
        // Only the untamed stoat 7 blocks away flees in one tick. The one 9 blocks away and the
        // tamed one 5 blocks away stay exactly where they were.
        assertTrue(dist(near) > 7.2);
        assertEquals(9.0, dist(far), 1e-9);
        assertEquals(5.0, dist(tame), 1e-9);
        w.player.setGameMode(GameType.CREATIVE);
        var calm = at(STOAT, 0, -5);
        w.tick(1);
        // A creative player does not scare a stoat, even at 5 blocks.
        assertEquals(5.0, dist(calm), 1e-9);
    }

    @Test
    void itHuntsMiceChickensAndRabbits() {
        // Creative mode keeps the stoats from fleeing the player. Each stoat and its prey are 3
        // blocks apart, each pair is 30 blocks from the next, and the stoat has 40 ticks to wound
        // the prey.
        w.player.setGameMode(GameType.CREATIVE);
        EntityType<?>[] prey = {MOUSE, EntityType.CHICKEN, EntityType.RABBIT};
        for (int i = 0; i < 3; i++) {
            at(STOAT, 30 * i - 30, 20);
            var p = (LivingEntity) w.spawn(prey[i], 30 * i - 30, 23, SPAWN_EGG);
            w.tick(40);
            assertTrue(p.getHealth() < p.getMaxHealth());
        }
    }

    @Test
    void aFifthOfNaturalStoatsAreSmallerBabiesErminesNever() {
        int babies = 0;
        for (int i = 0; i < 500; i++) {
            assertFalse(w.spawn(ERMINE, 0, 5, NATURAL).isBaby());
            var s = w.spawn(STOAT, 0, 5, NATURAL);
            // The bounding box is 0.5 wide for babies and 0.65 wide for adults.
            assertEquals(s.isBaby() ? 0.5 : 0.65, s.getBoundingBox().maxX - s.getBoundingBox().minX, 1e-9);
            babies += s.isBaby() ? 1 : 0;
        }
        // 61 to 139 babies out of 500; a fifth would be 100.
        assertTrue(babies > 60 && babies < 140);
    }

    @Test
    void standsOnPowderSnow() {
        set(20, 64, POWDER_SNOW);
        StoatEntity stoat = at(STOAT, 20, 10), ermine = at(ERMINE, 20, 10);
        w.tick(10);
        // Both stand on top of the powder snow at y 64, which is y 65.
        assertEquals(65.0, stoat.getY(), 1e-9);
        assertEquals(65.0, ermine.getY(), 1e-9);
    }

    @Test
    void ermineSpawnsOnSnowWithTwoAirAbove() {
        // With no snow placed, the ground position at x 10 passes.
        assertTrue(ermine(10, 64));
        Block[] snows = {SNOW, SNOW_BLOCK, POWDER_SNOW};
        for (int i = 0; i < 3; i++) {
            set(14 + i, 64, snows[i]);
            // Each kind of snow at y 64 lets an ermine spawn in the air above it, at y 65.
            assertTrue(ermine(14 + i, 65));
        }
        set(14, 66, STONE);
        set(15, 65, SNOW);
        // Stone at y 66 over x 14 leaves only one block of air. A snow layer at (15, 65) fills the
        // spawn spot. Both checks fail.
        assertFalse(ermine(14, 65) || ermine(15, 65));
    }

    /**
     * Every block this places is at z 10, the same row the ermine check uses.
     */
    void set(int x, int y, Block block) {
        w.level.setBlockAndUpdate(new BlockPos(x, y, 10), block.defaultBlockState());
    }

    boolean ermine(int x, int y) {
        // Uses a new unseeded random source, so this rule must give the same answer whatever the
        // roll.
        return ErmineEntity.checkErmineSpawnRules(ERMINE, w.level, NATURAL, new BlockPos(x, y, 10), RandomSource.create());
    }
}

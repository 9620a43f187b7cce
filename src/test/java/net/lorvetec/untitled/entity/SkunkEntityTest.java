/*
 * Tests skunk spraying, taming, sitting, helping its owner and resting, in a desert world at night
 * unless a test builds another. The sprays helper pins the skunk and player in place each tick, so
 * only their distance matters. The tamed helper tries seeds until one use of sweet berries tames a
 * skunk. Tests that loop reassign w to a new world, so skunks and cooldowns from an earlier pass
 * do not carry over.
 */
package net.lorvetec.untitled.entity;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EntitySpawnReason.SPAWN_EGG;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.fabricmc.loader.Launcher;
import net.lorvetec.untitled.TestWorld;
import net.lorvetec.untitled.Untitled;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SkunkEntityTest {
    TestWorld w = night();

    static TestWorld night() {
        return new TestWorld("desert", TestWorld.NIGHT);
    }

    SkunkEntity skunk(long seed) {
        SkunkEntity s = w.spawn(Untitled.SKUNK, 5, 5, SPAWN_EGG);
        // Multiplying by a large odd constant spreads small consecutive seeds far apart; a seed of
        // 0 stays 0.
        s.getRandom().setSeed(seed * 0x9E3779B97F4A7C15L);
        return s;
    }

    /**
     * Each tick, the skunk is reset to (5.5, 64, 5.5) and the player to dx blocks toward lower x.
     * Returns true on the first tick the skunk is spraying, or false after the given number of
     * ticks.
     */
    boolean sprays(SkunkEntity s, double dx, int ticks) {
        for (int i = 0; i < ticks; i++) {
            s.setPos(5.5, 64, 5.5);
            w.player.setPos(5.5 - dx, 64, 5.5);
            w.tick(1);
            if (s.isSpraying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries seeds 0 to 98 and removes each skunk that was not tamed so it cannot interfere later.
     * Throws if none of the 99 are tamed.
     */
    SkunkEntity tamed() {
        for (int i = 0; i < 99; i++) {
            SkunkEntity s = skunk(i);
            w.player.setItemInHand(MAIN_HAND, new ItemStack(Items.SWEET_BERRIES));
            w.player.interactOn(s, MAIN_HAND);
            if (s.isOwnedBy(w.player)) {
                return s;
            }
            s.discard();
        }
        throw new AssertionError();
    }

    @Test
    void spraysAtNearPlayerThenRunsFromIt() {
        SkunkEntity s = skunk(1);
        assertTrue(sprays(s, 2, 2000));
        Vec3 away = s.position().subtract(w.player.position());
        double yaw = Math.toRadians(s.getYRot());
        // Dot product of the offset from the player with the skunk's facing (-sin yaw, cos yaw). A
        // value above 1.9 at a distance of about 2 means the skunk faces almost straight away from
        // the player.
        assertTrue(-Math.sin(yaw) * away.x + Math.cos(yaw) * away.z > 1.9);
        // Navigation is idle while the skunk sprays.
        assertTrue(s.getNavigation().isDone());
        // The effects land one tick after spraying starts.
        w.tick(1);
        for (String e : List.of(MobEffects.POISON, MobEffects.NAUSEA, MobEffects.BLINDNESS)) {
            assertTrue(w.player.hasEffect(e), e);
        }
        // 45 ticks after spraying starts, it has stopped. After 100 more ticks, the squared
        // distance above 100 means the skunk has fled more than 10 blocks.
        w.tick(44);
        assertFalse(s.isSpraying());
        w.tick(100);
        assertTrue(s.distanceToSqr(w.player) > 100);
    }

    @Test
    void noSprayAtCreativeSpectatorOrFarPlayerNorWhenTamed() {
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            w = night();
            w.player.setGameMode(mode);
            assertFalse(sprays(skunk(2), 2, 2000), mode.name());
        }
        w = night();
        // At 4 blocks the player is too far away to be sprayed.
        assertFalse(sprays(skunk(2), 4, 2000));
        w = night();
        assertFalse(sprays(tamed(), 2, 2000));
    }

    @Test
    void waitsSevenHundredTicksBetweenSprays() {
        for (int seed = 3; seed < 7; seed++) {
            w = night();
            SkunkEntity s = skunk(seed);
            assertTrue(sprays(s, 2, 2000));
            w.tick(45);
            // After a spray and 45 ticks, 650 more ticks (695 in all) pass without a spray, and
            // then another spray comes within 2000 ticks.
            assertFalse(sprays(s, 2, 650));
            assertTrue(sprays(s, 2, 2000));
        }
    }

    @Test
    void hurtSpraysAtAttackerOrFightsBack() {
        int sprays = 0;
        for (int i = 0; i < 200; i++) {
            SkunkEntity s = skunk(i);
            w.player.attack(s);
            if (s.isSpraying()) {
                sprays++;
            } else {
                // When the skunk does not spray, it must target the player who hit it.
                assertSame(w.player, s.getTarget());
            }
        }
        // 111 to 149 sprays out of 200 hits must be seen.
        assertTrue(sprays > 110 && sprays < 150, "" + sprays);
    }

    @Test
    void berriesTameOneTimeInThreeOrSo() {
        int seed = 0;
        for (Item berry : List.of(Items.SWEET_BERRIES, Items.GLOW_BERRIES)) {
            int tamed = 0;
            for (int i = 0; i < 200; i++) {
                // The seed keeps counting across both berry kinds, so no two skunks share a seed.
                SkunkEntity s = skunk(seed++);
                w.player.setItemInHand(MAIN_HAND, new ItemStack(berry));
                w.player.interactOn(s, MAIN_HAND);
                tamed += s.isOwnedBy(w.player) ? 1 : 0;
            }
            // 41 to 79 tamed out of 200, around the one in three named in the test (about 67).
            assertTrue(tamed > 40 && tamed < 80, berry + " " + tamed);
        }
    }

    @Test
    void ownerUseTogglesSitting() {
        SkunkEntity s = tamed();
        w.player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        // The player stands about 16.8 blocks from the skunk, so a skunk that follows would
        // visibly move.
        w.player.setPos(-10.5, 64, 0.5);
        w.player.interactOn(s, MAIN_HAND);
        Vec3 p = s.position();
        w.tick(100);
        assertTrue(s.isInSittingPose());
        // After 100 ticks sitting, the skunk is exactly where it was when ordered.
        assertEquals(0, s.distanceToSqr(p));
        w.player.interactOn(s, MAIN_HAND);
        w.tick(80);
        assertFalse(s.isInSittingPose());
        // A second use lets the skunk stand, and 80 ticks bring it within 5 blocks of its owner.
        assertTrue(s.distanceToSqr(w.player) < 25);
        w.player.setItemInHand(MAIN_HAND, new ItemStack(Items.SWEET_BERRIES));
        w.player.interactOn(s, MAIN_HAND);
        // Berries given to the tamed skunk put it in love without ordering it to sit.
        assertTrue(s.isInLove() && !s.isOrderedToSit());
    }

    @Test
    void spraysWhatItsOwnerHitsWithinFourBlocks() {
        SkunkEntity s = tamed();
        w.player.setPos(5.5, 64, 3.5);
        LivingEntity far = w.spawn(EntityType.CHICKEN, 10, 5, SPAWN_EGG);
        // The skunk is at (5.5, 5.5), the far chicken 5 blocks away and the near chicken 2 blocks
        // away.
        LivingEntity near = w.spawn(EntityType.CHICKEN, 7, 5, SPAWN_EGG);
        w.player.attack(far);
        // Five ticks after the far chicken is hit there is still no spray, so targets beyond four
        // blocks are ignored.
        w.tick(5);
        assertFalse(s.isSpraying());
        w.player.attack(near);
        w.tick(2);
        assertTrue(s.isSpraying());
        assertTrue(near.hasEffect(MobEffects.POISON));
    }

    @Test
    void restsByDayButNotAtNight() throws Exception {
        for (long time : new long[] {TestWorld.DAY, TestWorld.NIGHT}) {
            w = new TestWorld("desert", time);
            // Spectator mode keeps the player from drawing a spray or flight, so the skunks act on
            // their own.
            w.player.setGameMode(GameType.SPECTATOR);
            List<SkunkEntity> all = List.of(skunk(4), skunk(5), skunk(6));
            boolean rested = false;
            // Checks every 100 ticks, up to 4000, and stops at the first sit or lying animation on
            // any of the three skunks.
            for (int t = 0; t < 4000 && !rested; t += 100) {
                w.tick(100);
                for (SkunkEntity s : all) {
                    List<String> a = Launcher.render(s).animations();
                    rested |= a.contains("animation.skunk.sit") || a.contains("animation.skunk.lying");
                }
            }
            assertEquals(time == TestWorld.DAY, rested);
        }
    }
}

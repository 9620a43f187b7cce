// Stand-in for Minecraft's DefaultRandomPos: random spots around a mob on its own level.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    public static Vec3 getPos(Mob mob, int horizontalRange, int verticalRange) {
        RandomSource random = mob.getRandom();
        return mob.position().add(random.nextInt(2 * horizontalRange + 1) - horizontalRange, 0.0D,
                random.nextInt(2 * horizontalRange + 1) - horizontalRange);
    }

    // A spot half to all of the range away, within a quarter turn of straight away from the threat.
    public static Vec3 getPosAway(Mob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) {
        RandomSource random = mob.getRandom();
        Vec3 away = mob.position().subtract(awayFrom);
        double angle = Math.atan2(away.z, away.x) + (random.nextDouble() - 0.5D) * Math.PI / 2.0D;
        double distance = horizontalRange * (0.5D + random.nextDouble() / 2.0D);
        return mob.position().add(Math.cos(angle) * distance, 0.0D, Math.sin(angle) * distance);
    }
}

// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: one try in interval ticks to walk to a random spot.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private static final int DEFAULT_INTERVAL = 120;
    private static final int STROLL_RANGE = 10;

    protected final Mob mob;
    private final double speedModifier;
    private int interval = DEFAULT_INTERVAL;
    private Vec3 wanted;

    public WaterAvoidingRandomStrollGoal(Mob mob, double speedModifier) {
        this(mob, speedModifier, 0.001F);
    }

    /**
     * probability is ignored and water is not avoided; Minecraft uses both to prefer a spot on
     * land.
     */
    public WaterAvoidingRandomStrollGoal(Mob mob, double speedModifier, float probability) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public boolean canUse() {
        if (this.mob.getRandom().nextInt(this.interval) != 0) {
            return false;
        }
        this.wanted = DefaultRandomPos.getPos(this.mob, STROLL_RANGE, 7);
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.wanted.x, this.wanted.y, this.wanted.z, this.speedModifier);
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
    }
}

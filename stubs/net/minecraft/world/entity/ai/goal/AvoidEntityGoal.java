// Stand-in for Minecraft's AvoidEntityGoal: runs from the nearest one within its distance.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private static final double SPRINT_DISTANCE = 7.0D;

    protected final Mob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    private T toAvoid;
    private Vec3 destination;

    public AvoidEntityGoal(Mob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
    }

    @Override
    public boolean canUse() {
        this.toAvoid = this.mob.level().getNearestEntity(this.avoidClass, this.mob, this.maxDist,
                entity -> !(entity instanceof Player player && (player.isCreative() || player.isSpectator())));
        if (this.toAvoid == null) {
            return false;
        }
        // This stub always finds a spot, so canUse fails only when the spot would not widen the
        // gap; Minecraft's search can find none and also needs a path there.
        this.destination = DefaultRandomPos.getPosAway(this.mob, 16, 7, this.toAvoid.position());
        return this.toAvoid.distanceToSqr(this.destination) > this.toAvoid.distanceToSqr(this.mob);
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone();
    }

    @Override
    public void stop() {
        this.toAvoid = null;
    }

    @Override
    public void tick() {
        boolean close = this.mob.distanceToSqr(this.toAvoid) < SPRINT_DISTANCE * SPRINT_DISTANCE;
        this.mob.getNavigation().moveTo(this.destination.x, this.destination.y, this.destination.z,
                close ? this.sprintSpeedModifier : this.walkSpeedModifier);
    }
}

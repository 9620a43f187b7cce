// Stand-in for Minecraft's PathNavigation: walks straight to a point or an entity, jumping up one-block steps.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true; Minecraft's returns false when no path to the spot can be built.
     */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.destination = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
        this.targetEntity = entity;
        return true;
    }

    public void stop() {
        this.destination = null;
        this.targetEntity = null;
    }

    public boolean isDone() {
        return this.destination == null;
    }

    public void tick() {
        if (this.destination == null) {
            return;
        }
        if (this.targetEntity != null) {
            this.destination = this.targetEntity.position();
        }
        Vec3 offset = this.destination.subtract(this.mob.position());
        Vec3 flat = new Vec3(offset.x, 0.0D, offset.z);
        double step = this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        Vec3 motion = flat.length() <= step ? flat : flat.normalize().scale(step);
        this.mob.setDeltaMovement(motion.x, this.mob.getDeltaMovement().y, motion.z);
        BlockPos ahead = BlockPos.containing(this.mob.getX() + motion.x, this.mob.getY(), this.mob.getZ() + motion.z);
        if (this.mob.isBlockedAt(ahead.getX(), ahead.getZ())
                && this.mob.level().getBlockState(ahead.above()).getCollisionShape(this.mob.level(), ahead.above()).isEmpty()) {
            this.mob.getJumpControl().jump();
        }
        if (motion.horizontalDistanceSqr() > 0.0D) {
            this.mob.setYRot((float) (Math.toDegrees(Math.atan2(motion.z, motion.x)) - 90.0D));
        }
        if (flat.length() <= step) {
            this.stop();
        }
    }
}

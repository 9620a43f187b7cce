// Stand-in for Minecraft's FollowOwnerGoal: walks to an owner who is farther than the start distance.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
    }

    @Override
    public boolean canUse() {
        this.owner = this.tamable.getOwner();
        return this.owner != null && !this.tamable.isOrderedToSit()
                && this.tamable.distanceToSqr(this.owner) > this.startDistance * this.startDistance;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.tamable.getNavigation().isDone() && !this.tamable.isOrderedToSit()
                && this.tamable.distanceToSqr(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void stop() {
        this.tamable.getNavigation().stop();
    }

    @Override
    public void tick() {
        // Only walks toward the owner; Minecraft's goal also teleports the pet near its owner once
        // it falls far behind.
        this.tamable.getNavigation().moveTo(this.owner, this.speedModifier);
    }
}

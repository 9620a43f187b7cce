// Stand-in for Minecraft's MeleeAttackGoal: walks to the target and hits it once a second.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    private static final int ATTACK_INTERVAL = 20;

    protected final Mob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * followingTargetEvenIfNotSeen is ignored; in Minecraft, false ends the chase once the target
     * is out of sight.
     */
    public MeleeAttackGoal(Mob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = this.mob.getTarget();
        this.mob.getNavigation().moveTo(target, this.speedModifier);
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        double reach = this.mob.getBbWidth() * 2.0F * this.mob.getBbWidth() * 2.0F + target.getBbWidth();
        if (this.ticksUntilNextAttack == 0 && this.mob.distanceToSqr(target) <= reach) {
            this.mob.doHurtTarget((ServerLevel) this.mob.level(), target);
            this.ticksUntilNextAttack = ATTACK_INTERVAL;
        }
    }
}

// Stand-in for Minecraft's TargetGoal: keeps a living target and drops it when it stops.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget();
        // Minecraft's version also checks range, team and sight.
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        this.mob.setTarget(null);
    }
}

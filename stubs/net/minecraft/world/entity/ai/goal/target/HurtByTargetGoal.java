// Stand-in for Minecraft's HurtByTargetGoal: targets the last living attacker.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp = -1;

    public HurtByTargetGoal(Mob mob) {
        super(mob);
    }

    /**
     * Unlike Minecraft, this checks no targeting conditions and no ignored attacker types.
     */
    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        return attacker != null && attacker.isAlive() && this.mob.getLastHurtByMobTimestamp() != this.timestamp;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.mob.getLastHurtByMob());
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
    }
}

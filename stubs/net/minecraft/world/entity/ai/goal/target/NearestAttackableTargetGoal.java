// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest living one of its class.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private static final double TARGET_RANGE = 16.0D;

    private final Class<T> targetType;
    private T target;

    /**
     * mustSee is ignored here; in Minecraft it requires the target be seen.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        this.target = this.mob.level().getNearestEntity(this.targetType, this.mob, TARGET_RANGE, LivingEntity::isAlive);
        return this.target != null;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.target);
    }
}

// Stand-in for Minecraft's RandomLookAroundGoal: it never starts here (no water, nothing is drawn).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/**
 * Never starts here, unlike Minecraft's.
 */
public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft, no control flags.
 */
public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return this.canUse();
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }
}

// Stand-in for Minecraft's TemptGoal: walks to a near player who holds a tempting item.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    private static final double TEMPT_RANGE = 10.0D;
    private static final double STOP_DISTANCE = 2.5D;

    private final Mob mob;
    private final double speedModifier;
    private final Ingredient items;
    private Player player;

    /**
     * canScare is ignored, and there is no cool-down after stopping; Minecraft uses both to end
     * and delay temptation.
     */
    public TemptGoal(Mob mob, double speedModifier, Ingredient items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
    }

    @Override
    public boolean canUse() {
        this.player = this.mob.level().getNearestEntity(Player.class, this.mob, TEMPT_RANGE,
                player -> this.items.test(player.getItemInHand(InteractionHand.MAIN_HAND))
                        || this.items.test(player.getItemInHand(InteractionHand.OFF_HAND)));
        return this.player != null;
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (this.mob.distanceToSqr(this.player) < STOP_DISTANCE * STOP_DISTANCE) {
            this.mob.getNavigation().stop();
        } else {
            this.mob.getNavigation().moveTo(this.player, this.speedModifier);
        }
    }
}

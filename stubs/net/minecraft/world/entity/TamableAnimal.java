// Stand-in for Minecraft's TamableAnimal: owner, tameness and sitting.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private LivingEntity owner;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void tame(Player player) {
        this.owner = player;
    }

    public boolean isTame() {
        // Tame here just means an owner is set; Minecraft keeps a separate tame flag and stores
        // the owner by UUID.
        return this.owner != null;
    }

    public LivingEntity getOwner() {
        return this.owner;
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity == this.owner;
    }

    public boolean isOrderedToSit() {
        return this.orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    public boolean isInSittingPose() {
        return this.inSittingPose;
    }

    public void setInSittingPose(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }
}

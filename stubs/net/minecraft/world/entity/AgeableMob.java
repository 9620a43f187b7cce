// Stand-in for Minecraft's AgeableMob: baby or not.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends Mob {
    private static final EntityDataAccessor<Boolean> DATA_BABY =
            SynchedEntityData.defineId(AgeableMob.class, EntityDataSerializers.BOOLEAN);

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BABY, false);
    }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    @Override
    public boolean isBaby() {
        return this.entityData.get(DATA_BABY);
    }

    /**
     * Stores a flag only; Minecraft sets the age to a negative count that grows toward adulthood.
     */
    public void setBaby(boolean baby) {
        this.entityData.set(DATA_BABY, baby);
        this.refreshDimensions();
    }
}

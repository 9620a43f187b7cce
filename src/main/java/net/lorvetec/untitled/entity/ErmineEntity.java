/*
 * Defines the ermine as a kind of stoat that replaces a few stoat hooks, adds its own spawn check
 * and breeds only ermines. The spawn check is static, so it reads just the level and position it
 * is given and never an entity instance.
 */
package net.lorvetec.untitled.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.lorvetec.untitled.Untitled;

import org.jetbrains.annotations.Nullable;

public class ErmineEntity extends StoatEntity {
    public ErmineEntity(EntityType<? extends ErmineEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Returns zero in place of the stoat's value, so the stoat logic that uses this chance gets no
     * natural baby ermines.
     */
    @Override
    protected double getNaturalBabySpawnChance() {
        return 0.0;
    }

    @Override
    protected boolean walksOnPowderSnow() {
        return true;
    }

    /**
     * Both the normal animal rule and the snow branch are tried, so a snow spot passes even when
     * the animal rule fails.
     */
    public static boolean checkErmineSpawnRules(
            EntityType<? extends Animal> entityType,
            LevelAccessor level,
            EntitySpawnReason spawnReason,
            BlockPos pos,
            RandomSource random
    ) {
        BlockState below = level.getBlockState(pos.below());
        // Besides the usual animal rules, ermines may also spawn on snow with two blocks of air above.
        return Animal.checkAnimalSpawnRules(entityType, level, spawnReason, pos, random)
                || ((below.is(Blocks.SNOW) || below.is(Blocks.SNOW_BLOCK) || below.is(Blocks.POWDER_SNOW))
                && level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir());
    }

    /**
     * Always yields an ermine, whatever the other parent is; create may return null, hence the
     * nullable result.
     */
    @Override
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return Untitled.ERMINE.create(level, EntitySpawnReason.BREEDING);
    }
}

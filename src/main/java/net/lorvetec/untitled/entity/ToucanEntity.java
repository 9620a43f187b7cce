/*
 * Defines a small passive animal with 8 health and 0.25 movement speed whose model GeckoLib
 * animates through a cache kept per instance. Its AI keeps it afloat in water, wanders on land and
 * turns its head toward nearby living entities or at random. A separate static rule lets it spawn
 * only where the spawn block and the one over it are air and the block under them is solid.
 * Breeding yields another toucan from the mod's registered type, and no item counts as its food.
 */
package net.lorvetec.untitled.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.lorvetec.untitled.Untitled;

import org.jetbrains.annotations.Nullable;

public class ToucanEntity extends Animal implements GeoEntity {
    /**
     * Built once per entity with this entity as its owner; GeckoLib gets it back only through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geckoCache = GeckoLibUtil.createInstanceCache(this);

    public ToucanEntity(EntityType<? extends ToucanEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createToucanAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    /**
     * The type, reason and random are not read. Example: with grass at y 63 and air above it, pos
     * y 64 passes, while pos y 63 fails because grass is not air.
     */
    public static boolean checkToucanSpawnRules(EntityType<? extends Animal> entityType, LevelAccessor level,
                                                EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        BlockState below = level.getBlockState(pos.below());
        return below.isSolid()
                && level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir();
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete, so staying afloat outranks strolling and looking
        // around.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // Targets any LivingEntity within 6 blocks, so it also looks at other mobs, not only at
        // players.
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, LivingEntity.class, 6.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // The other parent is not used.
        return Untitled.TOUCAN.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return Untitled.TOUCAN_AMBIENT;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geckoCache;
    }
}

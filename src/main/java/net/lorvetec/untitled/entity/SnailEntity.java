/*
 * Defines a small, slow animal that hides in place, either at random while idle or after taking
 * damage, and plays a matching held animation. The server decides when to hide in tick and
 * hurtServer through startHiding, which writes a synced flag. Both sides then read that flag each
 * tick and call freezeHidingPose to pin movement and facing. hideTicks counts down the current
 * hide, naturalHideCooldown spaces out random hide attempts, and hidingYaw with wasHiding hold the
 * facing captured when a hide begins.
 */
package net.lorvetec.untitled.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.lorvetec.untitled.Untitled;

import org.jetbrains.annotations.Nullable;

public class SnailEntity extends Animal implements GeoEntity {
    private static final Ingredient FOOD = Ingredient.of(Items.BROWN_MUSHROOM, Items.RED_MUSHROOM, Items.WHEAT_SEEDS);

    /**
     * Synced flag that carries the hiding state from server to clients; the animation controller
     * and the client-side pose freeze both read it through isHiding.
     */
    private static final EntityDataAccessor<Boolean> HIDING =
            SynchedEntityData.defineId(SnailEntity.class, EntityDataSerializers.BOOLEAN);

    private static final RawAnimation HIDE =
            RawAnimation.begin().thenPlayAndHold("animation.snail.hide");

    private static final RawAnimation UNHIDE =
            RawAnimation.begin().thenPlayAndHold("animation.snail.unhide");

    private final AnimatableInstanceCache geckoCache = GeckoLibUtil.createInstanceCache(this);
    private int hideTicks;
    /**
     * Ticks until the next random hide attempt; the constructor seeds it at 200 to 599, so a
     * freshly spawned snail waits at least 200 ticks before its first attempt.
     */
    private int naturalHideCooldown;
    private float hidingYaw;
    /**
     * Marks that hidingYaw is already captured for the current hide, so tick captures it only on
     * the first hiding tick, including on clients that only see the synced flag.
     */
    private boolean wasHiding;

    public SnailEntity(EntityType<? extends SnailEntity> entityType, Level level) {
        super(entityType, level);
        // Works with the empty jumpFromGround override so that no jump request moves the snail.
        this.jumpControl = new NoJumpControl(this);
        this.naturalHideCooldown = 200 + this.random.nextInt(400);
    }

    public static AttributeSupplier.Builder createSnailAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 4.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.08D);
    }

    /**
     * Allows a spawn only when the block below is solid and both the spawn block and the block
     * above are air; the type, reason and random arguments are not used.
     */
    public static boolean checkSnailSpawnRules(EntityType<? extends Animal> entityType, LevelAccessor level,
                                               EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        BlockState below = level.getBlockState(pos.below());
        return below.isSolid()
                && level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HIDING, false);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new WaterAvoidingRandomStrollGoal(this, 0.45D));
        this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, LivingEntity.class, 3.0F));
        this.goalSelector.addGoal(3, new RandomLookAroundGoal(this));
    }

    @Override
    public void jumpFromGround() {
    }

    // Snails never jump.
    private static class NoJumpControl extends JumpControl {
        NoJumpControl(SnailEntity snail) {
            super(snail);
        }

        @Override
        public void jump() {
        }
    }

    /**
     * The pose freeze runs on both sides from the synced flag, and only the server goes on to the
     * timers. A running hide counts down and ends by clearing the flag and setting a 240 to 739
     * tick cooldown. Otherwise the cooldown counts down, and once it is zero a grounded, nearly
     * still snail hides with a 1 in 120 chance for 40 to 100 ticks; on a miss it waits another 40
     * to 119 ticks.
     */
    @Override
    public void tick() {
        super.tick();
        if (this.isHiding()) {
            if (!this.wasHiding) {
                this.hidingYaw = this.getYRot();
                this.wasHiding = true;
            }
            this.freezeHidingPose();
        } else {
            this.wasHiding = false;
        }
        if (this.level().isClientSide()) {
            return;
        }

        if (this.hideTicks > 0) {
            this.hideTicks--;
            // Stopping on every tick keeps goals that restart pathing during the hide from moving
            // the snail.
            this.getNavigation().stop();
            if (this.hideTicks == 0) {
                this.setHiding(false);
                this.naturalHideCooldown = 240 + this.random.nextInt(500);
            }
            return;
        }

        if (this.naturalHideCooldown > 0) {
            this.naturalHideCooldown--;
            return;
        }

        // A squared horizontal speed below 0.0005 means under about 0.022 blocks per tick.
        if (this.onGround() && this.getDeltaMovement().horizontalDistanceSqr() < 0.0005D && this.random.nextInt(120) == 0) {
            this.startHiding(40 + this.random.nextInt(61));
        } else {
            this.naturalHideCooldown = 40 + this.random.nextInt(80);
        }
    }

    /**
     * Only damage that the superclass actually applied starts a hide, lasting 60 to 140 ticks; a
     * hit during a hide restarts the timer from the new value.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        boolean hurt = super.hurtServer(level, damageSource, amount);
        if (hurt) {
            this.startHiding(60 + this.random.nextInt(81));
        }
        return hurt;
    }

    public boolean isHiding() {
        return this.entityData.get(HIDING);
    }

    /**
     * Sets the facing and wasHiding before raising the flag, so the next tick keeps this yaw
     * instead of capturing it again; it also pushes the random cooldown back to 240 to 739 ticks.
     */
    private void startHiding(int ticks) {
        this.hidingYaw = this.getYRot();
        this.wasHiding = true;
        this.setHiding(true);
        this.hideTicks = ticks;
        this.naturalHideCooldown = 240 + this.random.nextInt(500);
        this.getNavigation().stop();
        this.freezeHidingPose();
    }

    private void setHiding(boolean hiding) {
        this.entityData.set(HIDING, hiding);
    }

    // Keeps the snail still and facing the direction it had when it started hiding.
    private void freezeHidingPose() {
        this.getNavigation().stop();
        // Only horizontal motion is zeroed; the vertical part is kept so the hidden snail still
        // falls or settles.
        this.setDeltaMovement(0.0D, this.getDeltaMovement().y, 0.0D);
        this.setYRot(this.hidingYaw);
        this.setYHeadRot(this.hidingYaw);
        this.yBodyRot = this.hidingYaw;
        this.yHeadRot = this.hidingYaw;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return Untitled.SNAIL.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    protected @Nullable SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.SLIME_HURT_SMALL;
    }

    @Override
    protected @Nullable SoundEvent getDeathSound() {
        return SoundEvents.SLIME_DEATH_SMALL;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Chooses between the held hide and unhide clips from the synced flag, with a 5-tick
        // transition; each clip holds its last frame until the flag flips.
        controllers.add(new AnimationController<>("main", 5,
                state -> state.setAndContinue(this.isHiding() ? HIDE : UNHIDE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geckoCache;
    }
}

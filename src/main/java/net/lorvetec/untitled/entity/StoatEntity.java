/*
 * Defines a small tameable predator with a custom low hitbox, a chance to spawn as a baby, and
 * taming through raw mice with a low success rate. Its goals flee players only while untamed, hunt
 * mice, chickens and rabbits, follow the owner and sit on command, and tick keeps it on top of
 * snow through SnowWalking. mobInteract routes interactions in order: raw mice for taming first,
 * then other food to the superclass, then sit toggling for the owner. The animation controller
 * picks the sit or idle loop from the sitting pose.
 */
package net.lorvetec.untitled.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.lorvetec.untitled.Untitled;

import org.jetbrains.annotations.Nullable;

public class StoatEntity extends TamableAnimal implements GeoEntity {
    /**
     * Adult hitbox width and height in blocks; makeBoundingBox uses these constants instead of the
     * entity type's dimensions.
     */
    private static final double HITBOX_SIZE = 0.65;
    private static final double HITBOX_HEIGHT = 0.35;
    private static final double BABY_HITBOX_SIZE = 0.5;
    private static final double BABY_HITBOX_HEIGHT = 0.38;
    private static final Ingredient FOOD = Ingredient.of(Untitled.RAW_MOUSE, Items.CHICKEN, Items.RABBIT, Items.COD, Items.SALMON);
    private static final double TAME_CHANCE = 0.05D;
    /**
     * Gives 20 percent of naturally spawned stoats a baby age in finalizeSpawn.
     */
    private static final double NATURAL_BABY_SPAWN_CHANCE = 0.2D;

    private static final RawAnimation IDLE =
            RawAnimation.begin().thenLoop("animation.stoat.idle");

    private static final RawAnimation SIT =
            RawAnimation.begin().thenLoop("animation.stoat.sit");

    private final AnimatableInstanceCache geckoCache = GeckoLibUtil.createInstanceCache(this);

    public StoatEntity(EntityType<? extends StoatEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Builds a box centred on x and z that rises from the feet. For an adult at x 10 it spans
     * 9.675 to 10.325 and is 0.35 tall; a baby is 0.5 wide and 0.38 tall.
     */
    @Override
    protected AABB makeBoundingBox(Vec3 position) {
        double hitboxSize = this.isBaby() ? BABY_HITBOX_SIZE : HITBOX_SIZE;
        double height = this.isBaby() ? BABY_HITBOX_HEIGHT : HITBOX_HEIGHT;
        double halfSize = hitboxSize / 2.0D;
        return new AABB(position.x - halfSize, position.y, position.z - halfSize,
                position.x + halfSize, position.y + height, position.z + halfSize);
    }

    public static AttributeSupplier.Builder createStoatAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.42D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D);
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance localDifficulty,
            EntitySpawnReason spawnReason, @Nullable SpawnGroupData groupData) {
        SpawnGroupData spawnGroupData = super.finalizeSpawn(level, localDifficulty, spawnReason, groupData);
        // Only natural spawns roll for a baby; other spawn reasons leave the age as the superclass
        // set it.
        if (spawnReason == EntitySpawnReason.NATURAL && this.random.nextDouble() < this.getNaturalBabySpawnChance()) {
            this.setBaby(true);
        }
        return spawnGroupData;
    }

    /**
     * Lets a subclass change the baby chance without overriding finalizeSpawn.
     */
    protected double getNaturalBabySpawnChance() {
        return NATURAL_BABY_SPAWN_CHANCE;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        // Flees players within 8 blocks at 1.1 walking and 1.6 sprinting speed, but only while
        // untamed.
        this.goalSelector.addGoal(3, new AvoidEntityGoal<>(this, Player.class, 8.0F, 1.1D, 1.6D) {
            @Override
            public boolean canUse() {
                return !StoatEntity.this.isTame() && super.canUse();
            }
        });
        // The true flag keeps the chase going after the target leaves sight.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.55D, true));
        // Starts following once the owner is more than 6 blocks away and stops within 2.
        this.goalSelector.addGoal(5, new FollowOwnerGoal(this, 1.2D, 6.0F, 2.0F));
        this.goalSelector.addGoal(6, new TemptGoal(this, 1.1D, FOOD, false));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, LivingEntity.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // These prey targets apply to tamed and untamed stoats alike, and each requires line of
        // sight.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, MouseEntity.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Chicken.class, true));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Rabbit.class, true));
    }

    @Override
    public void tick() {
        super.tick();
        // Runs after movement so the snow correction undoes any sinking from this tick; powder
        // snow is included unless a subclass overrides walksOnPowderSnow.
        SnowWalking.standOnSnow(this, this.walksOnPowderSnow());
    }

    protected boolean walksOnPowderSnow() {
        return true;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // This check runs before isFood because raw mouse is also in FOOD. An untamed stoat given
        // a raw mouse rolls for taming instead of being fed, while a tamed one passes the mouse on
        // to super.mobInteract.
        if (stack.is(Untitled.RAW_MOUSE) && !this.isTame()) {
            if (!this.level().isClientSide()) {
                // Players who can build instantly keep the item.
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }

                // Entity events 7 and 6 show the taming success and failure particles.
                if (this.random.nextDouble() < TAME_CHANCE) {
                    this.tame(player);
                    this.level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            // SUCCESS is returned on both sides, but only the server consumes the item and changes
            // state.
            return InteractionResult.SUCCESS;
        }

        if (this.isFood(stack)) {
            return super.mobInteract(player, hand);
        }

        // For the owner, any item that is not food, including an empty hand, toggles sitting.
        // Stopping navigation and clearing the target makes the stoat halt at once instead of
        // finishing a chase.
        if (this.isTame() && this.isOwnedBy(player)) {
            if (!this.level().isClientSide()) {
                this.setOrderedToSit(!this.isOrderedToSit());
                this.jumping = false;
                this.navigation.stop();
                this.setTarget(null);
            }
            return InteractionResult.SUCCESS;
        }

        // Untamed stoats and stoats owned by other players ignore items that are not food.
        return InteractionResult.PASS;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return FOOD.test(stack);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return Untitled.STOAT.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return SoundEvents.FOX_AMBIENT;
    }

    @Override
    protected @Nullable SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.FOX_HURT;
    }

    @Override
    protected @Nullable SoundEvent getDeathSound() {
        return SoundEvents.FOX_DEATH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Plays the sit loop whenever the sitting pose is set and the idle loop otherwise,
        // blending over 5 ticks.
        controllers.add(new AnimationController<>("main", 5,
                state -> state.setAndContinue(this.isInSittingPose() ? SIT : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geckoCache;
    }
}

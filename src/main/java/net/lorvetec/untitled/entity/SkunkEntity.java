/*
 * A tamable, GeckoLib-animated mob whose server tick runs a fixed priority chain: an ordered sit
 * freezes it, then a running spray, then fleeing, then daytime resting, then a periodic check for
 * nearby players. A spray starts in one of three ways. A tame skunk sprays a mob its owner just
 * hurt within range. A wild skunk may spray a nearby player, and a wild skunk that takes damage
 * may spray its attacker. A spray faces away from the target, emits particles, applies effects
 * along a line of boxes and, on its last tick, starts fleeing from the target. Two synced values,
 * SPRAYING and REST_POSE, carry state to the client, where the animation controller picks a clip.
 * The inner goal classes read the skunk's sit, flee, spray and rest state, so AI goals stand aside
 * while the tick logic drives movement.
 */
package net.lorvetec.untitled.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.lorvetec.untitled.Untitled;

import org.jetbrains.annotations.Nullable;

public class SkunkEntity extends TamableAnimal implements GeoEntity {
    /**
     * Full width and depth of the custom box built in makeBoundingBox, so 0.8 puts 0.4 on each
     * side of the centre.
     */
    private static final double HITBOX_SIZE = 0.8D;
    private static final double HITBOX_HEIGHT = 0.55D;
    /**
     * THREAT_RANGE is the radius of the passive nearest-player check; SPRAY_RANGE limits both
     * which owner targets qualify and who the cloud affects.
     */
    private static final double THREAT_RANGE = 3.5D;
    private static final double SPRAY_RANGE = 4.0D;
    private static final double FLEE_DISTANCE = 6.0D;
    /**
     * Probabilities compared against nextDouble(), which lies in [0, 1).
     */
    private static final double PASSIVE_SPRAY_CHANCE = 0.50D;
    private static final double HURT_SPRAY_CHANCE = 0.65D;
    private static final double TAME_CHANCE = 0.30D;
    /**
     * Durations in game ticks: the spray runs 45 ticks, while the cooldown of 700 is set when the
     * spray starts, so it overlaps the animation.
     */
    private static final int SPRAY_ANIMATION_TICKS = 45;
    private static final int SPRAY_COOLDOWN_TICKS = 700;
    private static final int PASSIVE_THREAT_CHECK_COOLDOWN_TICKS = 80;
    private static final int REST_CHECK_COOLDOWN_TICKS = 200;
    private static final int MIN_REST_TICKS = 160;
    private static final int FLEE_TICKS = 100;
    /**
     * The cloud has six centres 0.35 apart, starting 0.45 ahead of the skunk, so the last centre
     * sits 0.45 + 5 * 0.35 = 2.2 blocks along the spray direction. Each centre has a box of
     * half-size 0.55.
     */
    private static final int SPRAY_CLOUD_SEGMENTS = 6;
    private static final double SPRAY_CLOUD_STEP = 0.35D;
    private static final double SPRAY_CLOUD_RADIUS = 0.55D;

    /**
     * Serves as the taming item, the tempt item and the breeding food.
     */
    private static final Ingredient BERRIES = Ingredient.of(Items.SWEET_BERRIES, Items.GLOW_BERRIES);
    private static final DustParticleOptions SPRAY_PARTICLE = new DustParticleOptions(0x49C83D, 1.25F);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.skunk.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.skunk.walking");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.skunk.attack");
    private static final RawAnimation SIT = RawAnimation.begin().thenLoop("animation.skunk.sit");
    private static final RawAnimation LYING = RawAnimation.begin().thenLoop("animation.skunk.lying");

    /**
     * Read by the client animation controller to play ATTACK while a spray runs.
     */
    private static final EntityDataAccessor<Boolean> SPRAYING =
            SynchedEntityData.defineId(SkunkEntity.class, EntityDataSerializers.BOOLEAN);
    // 0 = none, 1 = sitting, 2 = lying
    private static final EntityDataAccessor<Integer> REST_POSE =
            SynchedEntityData.defineId(SkunkEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geckoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * A nonzero value means a spray is in progress; tick counts it down and canSpray refuses to
     * start a new one until it is zero.
     */
    private int sprayAnimationTicks;
    private int sprayCooldownTicks;
    private int passiveThreatCheckCooldown;
    private int restCooldown;
    private int restTicks;
    private int fleeTicks;
    /**
     * Owner's last-hurt-mob timestamp that has already been handled, so each owner attack is
     * checked for a spray only once.
     */
    private int lastOwnerAttackTimestamp = -1;
    /**
     * Kept for the whole spray to aim particles and facing, then handed to startFleeing and
     * cleared.
     */
    @Nullable
    private LivingEntity sprayTarget;
    @Nullable
    private LivingEntity fleeFrom;
    @Nullable
    private Vec3 fleeDestination;

    public SkunkEntity(EntityType<? extends SkunkEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Box rests on the entity's feet and is 0.55 tall, independent of the entity type's
     * dimensions.
     */
    @Override
    protected AABB makeBoundingBox(Vec3 position) {
        double halfSize = HITBOX_SIZE / 2.0D;
        return new AABB(position.x - halfSize, position.y, position.z - halfSize,
                position.x + halfSize, position.y + HITBOX_HEIGHT, position.z + halfSize);
    }

    public static AttributeSupplier.Builder createSkunkAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.24D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D);
    }

    /**
     * Requires a solid block below and air at the spawn block and the one above it; the type,
     * reason and random arguments are ignored.
     */
    public static boolean checkSkunkSpawnRules(EntityType<? extends Animal> entityType, LevelAccessor level,
                                               EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        BlockState below = level.getBlockState(pos.below());
        return below.isSolid() && level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir();
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance localDifficulty,
                                        EntitySpawnReason entitySpawnReason, @Nullable SpawnGroupData spawnGroupData) {
        return super.finalizeSpawn(level, localDifficulty, entitySpawnReason, spawnGroupData);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SPRAYING, false);
        builder.define(REST_POSE, 0);
    }

    /**
     * Lower numbers win; melee attack outranks following the owner, tempting and the day/night
     * strolls.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new SkunkMeleeAttackGoal(this));
        this.goalSelector.addGoal(3, new FollowOwnerGoal(this, 1.0D, 6.0F, 2.0F));
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.0D, BERRIES, false));
        this.goalSelector.addGoal(5, new NightStrollGoal(this));
        this.goalSelector.addGoal(6, new DayStrollGoal(this));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, LivingEntity.class, 5.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    public void tick() {
        super.tick();
        // All behaviour state is kept on the server; the client only sees the synced flags.
        if (this.level().isClientSide()) {
            return;
        }

        // Returns before any countdown, so an ordered sit also pauses the spray cooldown, flee
        // timer and rest timers.
        if (this.isInSittingPose() || this.isOrderedToSit()) {
            this.setInSittingPose(true);
            this.getNavigation().stop();
            this.setDeltaMovement(0.0D, this.getDeltaMovement().y, 0.0D);
            this.setTarget(null);
            return;
        }

        if (this.sprayCooldownTicks > 0) {
            this.sprayCooldownTicks--;
        }
        // Runs before the spray branch, but canSpray is false during a spray, so an active spray
        // is never restarted.
        this.checkOwnerAttackTarget();

        if (this.sprayAnimationTicks > 0) {
            this.sprayAnimationTicks--;
            this.getNavigation().stop();
            this.setDeltaMovement(0.0D, this.getDeltaMovement().y, 0.0D);
            this.faceAwayFromSprayTarget();
            this.emitSprayParticles();
            this.applySprayCloudEffects();

            // On the final spray tick the skunk switches straight to fleeing from the same target,
            // using the reference before it is cleared.
            if (this.sprayAnimationTicks == 0) {
                this.setSpraying(false);
                this.setTarget(null);
                this.startFleeing(this.sprayTarget);
                this.sprayTarget = null;
            }
            return;
        }

        if (this.updateFleeing()) {
            return;
        }

        if (this.updateResting()) {
            return;
        }

        this.checkPassiveThreat();
    }

    /**
     * Lets a tame skunk join its owner's fights. It reacts to a fresh entry in the owner's
     * last-hurt-mob record that is alive, is neither the skunk nor the owner, and lies within
     * SPRAY_RANGE.
     */
    private void checkOwnerAttackTarget() {
        if (!this.isTame() || !this.canSpray()) {
            return;
        }

        LivingEntity owner = this.getOwner();
        if (owner == null) {
            return;
        }

        LivingEntity ownerTarget = owner.getLastHurtMob();
        int timestamp = owner.getLastHurtMobTimestamp();
        if (ownerTarget == null || !ownerTarget.isAlive() || timestamp == this.lastOwnerAttackTimestamp) {
            return;
        }

        // Recorded before the range test, so an attack on a distant mob is not retried on later
        // ticks when the skunk comes closer.
        this.lastOwnerAttackTimestamp = timestamp;
        if (ownerTarget == this || ownerTarget == owner || this.distanceToSqr(ownerTarget) > SPRAY_RANGE * SPRAY_RANGE) {
            return;
        }

        this.stopResting();
        this.startSpray(ownerTarget);
    }

    /**
     * Returns true when resting consumes this tick. Tame skunks, night time, a target, fleeing or
     * a pending spray cooldown all cancel a rest pose, except while in the sitting pose.
     */
    private boolean updateResting() {
        if (this.isTame() || this.isNightTime() || this.getTarget() != null || this.fleeTicks > 0 || this.sprayCooldownTicks > 0) {
            if (!this.isInSittingPose()) {
                this.stopResting();
            }
            return false;
        }

        if (this.restTicks > 0) {
            this.restTicks--;
            this.getNavigation().stop();
            this.setDeltaMovement(0.0D, this.getDeltaMovement().y, 0.0D);
            if (this.restTicks == 0) {
                this.stopResting();
            }
            return true;
        }

        if (this.restCooldown > 0) {
            this.restCooldown--;
            return false;
        }

        // The next roll comes 200 to 399 ticks later; with a one-in-three chance the skunk then
        // sits or lies for 160 to 519 ticks.
        this.restCooldown = REST_CHECK_COOLDOWN_TICKS + this.random.nextInt(REST_CHECK_COOLDOWN_TICKS);
        if (this.random.nextInt(3) == 0) {
            this.entityData.set(REST_POSE, this.random.nextBoolean() ? 1 : 2);
            this.restTicks = MIN_REST_TICKS + this.random.nextInt(360);
            return true;
        }
        return false;
    }

    private void stopResting() {
        this.restTicks = 0;
        this.entityData.set(REST_POSE, 0);
    }

    /**
     * Returns true while fleeing owns the tick. Fleeing ends when the timer runs out or the threat
     * is gone or dead, and all flee fields are reset together.
     */
    private boolean updateFleeing() {
        if (this.fleeTicks <= 0 || this.fleeFrom == null || !this.fleeFrom.isAlive()) {
            this.fleeTicks = 0;
            this.fleeFrom = null;
            this.fleeDestination = null;
            return false;
        }

        this.setTarget(null);
        this.fleeTicks--;

        // A new destination is chosen when there is none, when the path finished, or when within 1
        // block (a squared distance below 1.0).
        if (this.fleeDestination == null || this.getNavigation().isDone() || this.position().distanceToSqr(this.fleeDestination) < 1.0D) {
            this.fleeDestination = this.findFleeDestination(this.fleeFrom);
        }

        // Re-issues the path every 12 ticks or after the path ends, so a failed or stale path is
        // retried at flee speed 1.35.
        if (this.fleeDestination != null && (this.tickCount % 12 == 0 || this.getNavigation().isDone())) {
            this.getNavigation().moveTo(this.fleeDestination.x, this.fleeDestination.y, this.fleeDestination.z, 1.35D);
        }
        return true;
    }

    /**
     * First tries a random reachable spot up to 12 blocks across and 5 up or down away from the
     * threat. That spot is kept only if it is farther from the threat than the skunk is now,
     * comparing squared distances.
     */
    private Vec3 findFleeDestination(LivingEntity threat) {
        Vec3 destination = DefaultRandomPos.getPosAway(this, 12, 5, threat.position());
        if (destination != null && destination.distanceToSqr(threat.position()) > this.distanceToSqr(threat)) {
            return destination;
        }

        // Fallback is a point 6 blocks along the full offset from the threat, so a height
        // difference also tilts it. When the two stand at the same horizontal spot, a random
        // horizontal direction is used instead.
        Vec3 away = this.position().subtract(threat.position());
        if (away.horizontalDistanceSqr() < 1.0E-4D) {
            away = new Vec3(this.random.nextDouble() - 0.5D, 0.0D, this.random.nextDouble() - 0.5D);
        }
        return this.position().add(away.normalize().scale(FLEE_DISTANCE));
    }

    private void startFleeing(@Nullable LivingEntity threat) {
        if (threat == null || !threat.isAlive()) {
            return;
        }
        this.fleeFrom = threat;
        this.fleeDestination = this.findFleeDestination(threat);
        this.fleeTicks = FLEE_TICKS;
        this.setTarget(null);
        this.getNavigation().stop();
        if (this.fleeDestination != null) {
            this.getNavigation().moveTo(this.fleeDestination.x, this.fleeDestination.y, this.fleeDestination.z, 1.35D);
        }
    }

    /**
     * Treats a sky darkening of 8 or more as night; this value gates resting and picks the night
     * or day stroll goal.
     */
    private boolean isNightTime() {
        return this.level().getSkyDarken() >= 8;
    }

    /**
     * Only wild skunks off cooldown take part. The check runs every 80 to 159 ticks and sprays the
     * nearest player within 3.5 blocks with a 50% chance, skipping creative and spectator players.
     */
    private void checkPassiveThreat() {
        if (this.isTame() || this.sprayCooldownTicks > 0) {
            return;
        }

        if (this.passiveThreatCheckCooldown > 0) {
            this.passiveThreatCheckCooldown--;
            return;
        }
        this.passiveThreatCheckCooldown = PASSIVE_THREAT_CHECK_COOLDOWN_TICKS + this.random.nextInt(PASSIVE_THREAT_CHECK_COOLDOWN_TICKS);

        Player player = this.level().getNearestPlayer(this, THREAT_RANGE);
        if (player != null && !player.isCreative() && !player.isSpectator() && this.random.nextDouble() < PASSIVE_SPRAY_CHANCE) {
            this.startSpray(player);
        }
    }

    /**
     * Also cancels any rest pose, attack target and path, so the spray begins from a standstill.
     */
    private void startSpray(LivingEntity target) {
        this.stopResting();
        this.sprayTarget = target;
        this.sprayAnimationTicks = SPRAY_ANIMATION_TICKS;
        this.sprayCooldownTicks = SPRAY_COOLDOWN_TICKS;
        this.setSpraying(true);
        this.setTarget(null);
        this.getNavigation().stop();
        this.faceAwayFromSprayTarget();
    }

    private boolean canSpray() {
        return this.sprayCooldownTicks <= 0 && this.sprayAnimationTicks <= 0;
    }

    /**
     * Turns the skunk so its rear points at the target. atan2(z, x) minus 90 converts to the
     * game's yaw; for example, an away vector of (0, 0, 1) gives 90 - 90 = 0, which faces +z.
     */
    private void faceAwayFromSprayTarget() {
        if (this.sprayTarget == null) {
            return;
        }

        Vec3 away = this.position().subtract(this.sprayTarget.position());
        if (away.horizontalDistanceSqr() < 1.0E-4D) {
            return;
        }

        float yaw = (float) (Math.toDegrees(Math.atan2(away.z, away.x)) - 90.0D);
        // Sets both the setters and the raw body and head fields so body, head and rotation all
        // agree on the same tick.
        this.setYRot(yaw);
        this.setYHeadRot(yaw);
        this.yBodyRot = yaw;
        this.yHeadRot = yaw;
    }

    /**
     * Sends a line of six dust bursts starting 0.45 ahead and 0.32 up. Their spread widens from
     * 0.04 to 0.04 + 5 * 0.025 = 0.165, and two sneeze particles appear 1.8 blocks further on.
     */
    private void emitSprayParticles() {
        if (!(this.level() instanceof ServerLevel serverLevel) || this.sprayTarget == null) {
            return;
        }

        Vec3 direction = this.getSprayDirection();
        if (direction == null) {
            return;
        }

        Vec3 origin = this.position().add(direction.scale(0.45D)).add(0.0D, 0.32D, 0.0D);
        for (int i = 0; i < SPRAY_CLOUD_SEGMENTS; i++) {
            Vec3 point = origin.add(direction.scale(i * SPRAY_CLOUD_STEP));
            double spread = 0.04D + i * 0.025D;
            serverLevel.sendParticles(SPRAY_PARTICLE, point.x, point.y, point.z, 5, spread, 0.035D, spread, 0.01D);
        }

        Vec3 front = origin.add(direction.scale(1.8D));
        serverLevel.sendParticles(ParticleTypes.SNEEZE, front.x, front.y, front.z, 2, 0.08D, 0.04D, 0.08D, 0.03D);
    }

    /**
     * Unit vector from the skunk to the target in full 3D, so the spray tilts up or down. It
     * returns null with no target or when both share a position.
     */
    @Nullable
    private Vec3 getSprayDirection() {
        if (this.sprayTarget == null) {
            return null;
        }

        Vec3 toTarget = this.sprayTarget.position().subtract(this.position());
        if (toTarget.lengthSqr() < 1.0E-4D) {
            return null;
        }
        return toTarget.normalize();
    }

    /**
     * Runs every spray tick. The boxes overlap, so one entity can be hit by several segments in
     * the same tick. Only the skunk itself is excluded, so the owner or bystanders inside the
     * cloud are affected too.
     */
    private void applySprayCloudEffects() {
        Vec3 direction = this.getSprayDirection();
        if (direction == null) {
            return;
        }

        Vec3 origin = this.position().add(direction.scale(0.45D)).add(0.0D, 0.32D, 0.0D);
        for (int i = 0; i < SPRAY_CLOUD_SEGMENTS; i++) {
            Vec3 point = origin.add(direction.scale(i * SPRAY_CLOUD_STEP));
            AABB cloudBox = new AABB(point.x - SPRAY_CLOUD_RADIUS, point.y - SPRAY_CLOUD_RADIUS, point.z - SPRAY_CLOUD_RADIUS,
                    point.x + SPRAY_CLOUD_RADIUS, point.y + SPRAY_CLOUD_RADIUS, point.z + SPRAY_CLOUD_RADIUS);
            for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, cloudBox,
                    candidate -> candidate != this && candidate.isAlive())) {
                this.applySprayEffects(entity);
            }
        }
    }

    /**
     * The second check drops entities whose distance to the skunk exceeds SPRAY_RANGE, even if a
     * cloud box touched them.
     */
    private void applySprayEffects(LivingEntity entity) {
        if (this.distanceToSqr(entity) > SPRAY_RANGE * SPRAY_RANGE) {
            return;
        }
        // Durations are in ticks at amplifier 0, and the skunk is given as the effect source.
        entity.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 0), this);
        entity.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 160, 0), this);
        entity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 20, 0), this);
    }

    public boolean isSpraying() {
        return this.entityData.get(SPRAYING);
    }

    private void setSpraying(boolean spraying) {
        this.entityData.set(SPRAYING, spraying);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        boolean hurt = super.hurtServer(level, damageSource, amount);
        // Only a wild skunk that actually took damage from a living attacker reacts. Off cooldown,
        // it sprays with a 65% chance; otherwise it targets the attacker for the melee goal.
        if (hurt && damageSource.getEntity() instanceof LivingEntity attacker && !this.isTame()) {
            this.stopResting();
            if (this.canSpray() && this.random.nextDouble() < HURT_SPRAY_CHANCE) {
                this.startSpray(attacker);
            } else {
                this.setTarget(attacker);
            }
        }
        return hurt;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Berry feeding on a wild skunk uses one berry unless the player has instant build, and
        // tames on 30% of tries. Which entity event is broadcast depends on the outcome.
        if (BERRIES.test(stack) && !this.isTame()) {
            if (!this.level().isClientSide()) {
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                if (this.random.nextDouble() < TAME_CHANCE) {
                    this.tame(player);
                    this.level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    this.level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Because berries count as food, an owner holding berries skips the sit toggle and falls
        // through to the inherited food handling below.
        if (this.isTame() && this.isOwnedBy(player) && !this.isFood(stack)) {
            if (!this.level().isClientSide()) {
                // Toggling also sets the sitting pose, which tick reads to freeze the skunk on
                // later ticks.
                this.setOrderedToSit(!this.isOrderedToSit());
                this.setInSittingPose(this.isOrderedToSit());
                this.jumping = false;
                this.navigation.stop();
                this.setTarget(null);
                this.stopResting();
            }
            return InteractionResult.SUCCESS;
        }

        if (this.isFood(stack)) {
            return super.mobInteract(player, hand);
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return BERRIES.test(stack);
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return Untitled.SKUNK.create(level, EntitySpawnReason.BREEDING);
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.FOX_AMBIENT;
    }

    @Nullable
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.FOX_HURT;
    }

    @Nullable
    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.FOX_DEATH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority is spray, then ordered sitting, then the rest pose, then movement, then idle,
        // with 5-tick blending between clips. The movement threshold of 0.0005 on squared
        // horizontal speed is about 0.022 blocks per tick.
        controllers.add(new AnimationController<>("main", 5, state -> {
            if (this.isSpraying()) {
                return state.setAndContinue(ATTACK);
            }
            if (this.isInSittingPose()) {
                return state.setAndContinue(SIT);
            }
            int restPose = this.entityData.get(REST_POSE);
            if (restPose == 1) {
                return state.setAndContinue(SIT);
            }
            if (restPose == 2) {
                return state.setAndContinue(LYING);
            }
            if (this.getDeltaMovement().horizontalDistanceSqr() > 0.0005D) {
                return state.setAndContinue(WALK);
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geckoCache;
    }

    /**
     * Lets melee run only while the skunk is not sitting, fleeing or spraying, so the tick logic's
     * own movement is not overridden. The true flag keeps chasing a target that is out of sight.
     */
    private static class SkunkMeleeAttackGoal extends MeleeAttackGoal {
        private final SkunkEntity skunk;

        SkunkMeleeAttackGoal(SkunkEntity skunk) {
            super(skunk, 1.1D, true);
            this.skunk = skunk;
        }

        @Override
        public boolean canUse() {
            return !this.skunk.isOrderedToSit() && this.skunk.fleeTicks <= 0 && !this.skunk.isSpraying() && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return !this.skunk.isOrderedToSit() && this.skunk.fleeTicks <= 0 && !this.skunk.isSpraying() && super.canContinueToUse();
        }
    }

    /**
     * Quicker, more frequent wandering (speed 1.05, interval 35) that is allowed only at night and
     * when no rest pose is set.
     */
    private static class NightStrollGoal extends WaterAvoidingRandomStrollGoal {
        private final SkunkEntity skunk;

        NightStrollGoal(SkunkEntity skunk) {
            super(skunk, 1.05D, 0.001F);
            this.skunk = skunk;
            this.setInterval(35);
        }

        @Override
        public boolean canUse() {
            return !this.skunk.isOrderedToSit()
                    && this.skunk.isNightTime()
                    && this.skunk.entityData.get(REST_POSE) == 0
                    && super.canUse();
        }
    }

    /**
     * Slower, rarer daytime wandering (speed 0.65, interval 180) that is blocked while sitting or
     * lying in a rest pose.
     */
    private static class DayStrollGoal extends WaterAvoidingRandomStrollGoal {
        private final SkunkEntity skunk;

        DayStrollGoal(SkunkEntity skunk) {
            super(skunk, 0.65D, 0.001F);
            this.skunk = skunk;
            this.setInterval(180);
        }

        @Override
        public boolean canUse() {
            return !this.skunk.isOrderedToSit()
                    && !this.skunk.isNightTime()
                    && this.skunk.entityData.get(REST_POSE) == 0
                    && super.canUse();
        }
    }
}

/*
 * Implements a mouse animal that spawns in dark, enclosed places, comes in a plain or ginger
 * variant, steals food from nearby containers and flees in groups when one mouse is hurt. The
 * variant is chosen in finalizeSpawn, kept in synced entity data and written to and read from save
 * data under its own key. Each server AI step first advances any scattering and then counts down
 * the food theft timer. When a mouse takes damage from a living entity, it calls scatterFrom on
 * the other mice nearby, which sets their threat and timer fields; their own updateScattering
 * later reads those fields to steer away.
 */
package net.lorvetec.untitled.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.lorvetec.untitled.Untitled;

import org.jetbrains.annotations.Nullable;

public class MouseEntity extends Animal implements GeoEntity {
    /**
     * The check uses <=, so natural spawns need Y of at least 51.
     */
    private static final int MIN_NATURAL_SPAWN_Y = 50;
    /**
     * A raw brightness of 8 or more blocks natural spawning.
     */
    private static final int MAX_NATURAL_SPAWN_LIGHT = 7;
    /**
     * Spots that are not basements pass one time in nine, since nextInt(9) must return 0.
     */
    private static final int NON_BASEMENT_SPAWN_CHANCE = 9;
    /**
     * 24000 ticks is one full day-night cycle.
     */
    private static final int FOOD_THEFT_INTERVAL_TICKS = 24000;
    private static final double FOOD_THEFT_CHANCE = 0.05;
    private static final double RAW_MOUSE_DROP_CHANCE = 0.30;
    private static final double GINGER_VARIANT_CHANCE = 0.30;
    private static final String VARIANT_TAG = "MouseVariant";
    private static final int DEFAULT_VARIANT = 0;
    private static final int GINGER_VARIANT = 1;
    /**
     * The real duration is 80 plus nextInt(40), so 80 to 119 ticks.
     */
    private static final int SCATTER_TICKS = 80;
    private static final double SCATTER_RADIUS = 6.0;
    private static final double SCATTER_DISTANCE = 5.0;
    /**
     * Used for tempting and, through isFood, for feeding; it is narrower than the list a mouse
     * will steal.
     */
    private static final Ingredient FOOD = Ingredient.of(
            Items.WHEAT_SEEDS,
            Items.PUMPKIN_SEEDS,
            Items.MELON_SEEDS
    );

    /**
     * Synced entity data, so client and server read the same variant.
     */
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(MouseEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache geckoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * A random start staggers the first theft roll across mice spawned together.
     */
    private int foodTheftCooldown = this.random.nextInt(FOOD_THEFT_INTERVAL_TICKS);
    /**
     * Set by another mouse through scatterFrom; cleared when the timer runs out or the threat
     * dies.
     */
    @Nullable
    private LivingEntity scatterThreat;
    private int scatterTicks;

    public MouseEntity(EntityType<? extends MouseEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, DEFAULT_VARIANT);
    }

    public static AttributeSupplier.Builder createMouseAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.MOVEMENT_SPEED, 0.32)
                .add(Attributes.ATTACK_DAMAGE, 1.0);
    }

    public static boolean checkMouseSpawnRules(
            EntityType<? extends Animal> entityType,
            LevelAccessor level,
            EntitySpawnReason spawnReason,
            BlockPos pos,
            RandomSource random
    ) {
        // Spawn eggs, spawners and breeding use only the default animal rules; the limits below
        // apply to natural spawns only.
        if (spawnReason != EntitySpawnReason.NATURAL) {
            return Animal.checkAnimalSpawnRules(entityType, level, spawnReason, pos, random);
        }

        if (pos.getY() <= MIN_NATURAL_SPAWN_Y || level.getMaxLocalRawBrightness(pos) > MAX_NATURAL_SPAWN_LIGHT) {
            return false;
        }

        // The animal rule is checked only outside basements, so a basement spot skips it. For
        // example, at Y 64 with light 3, a basement spot returns true at once, while any other
        // spot must pass the animal rule and then the one-in-nine roll.
        if (!isLikelyBasement(level, pos) && !Animal.checkAnimalSpawnRules(entityType, level, spawnReason, pos, random)) {
            return false;
        }

        return isLikelyBasement(level, pos) || random.nextInt(NON_BASEMENT_SPAWN_CHANCE) == 0;
    }

    // A spot counts as a basement if there is a ceiling within three blocks and enough building blocks around it.
    private static boolean isLikelyBasement(LevelAccessor level, BlockPos pos) {
        boolean hasLowCeiling = false;
        int nearbyBuildingBlocks = 0;

        // Looks one to three blocks above and stops at the first solid block.
        for (int y = 1; y <= 3; y++) {
            if (level.getBlockState(pos.above(y)).isSolid()) {
                hasLowCeiling = true;
                break;
            }
        }

        if (!hasLowCeiling) {
            return false;
        }

        // Scans a 5 by 4 by 5 box of 100 positions, from one below to two above the spot,
        // including the spot itself.
        for (BlockPos nearbyPos : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 2, 2))) {
            BlockState state = level.getBlockState(nearbyPos);
            if (isCommonBasementBlock(state)) {
                nearbyBuildingBlocks++;
            }
        }

        // For example, 8 stone blocks in the box are enough; 7 are not.
        return nearbyBuildingBlocks >= 8;
    }

    /**
     * Matches exact blocks only, so birch planks or deepslate do not count.
     */
    private static boolean isCommonBasementBlock(BlockState state) {
        return state.is(Blocks.STONE)
                || state.is(Blocks.COBBLESTONE)
                || state.is(Blocks.STONE_BRICKS)
                || state.is(Blocks.BRICKS)
                || state.is(Blocks.OAK_PLANKS)
                || state.is(Blocks.SPRUCE_PLANKS)
                || state.is(Blocks.DARK_OAK_PLANKS);
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(
            ServerLevelAccessor level,
            DifficultyInstance localDifficulty,
            EntitySpawnReason spawnReason,
            @Nullable SpawnGroupData groupData
    ) {
        // The parent setup runs first; the variant roll then gives ginger about 30% of the time.
        SpawnGroupData spawnGroupData = super.finalizeSpawn(level, localDifficulty, spawnReason, groupData);
        this.setVariant(this.random.nextDouble() < GINGER_VARIANT_CHANCE
                ? GINGER_VARIANT
                : DEFAULT_VARIANT);
        return spawnGroupData;
    }

    public boolean isGingerVariant() {
        return this.entityData.get(VARIANT) == GINGER_VARIANT;
    }

    private void setVariant(int variant) {
        // Any value other than ginger is stored as default, so a saved value of 5 loads as a plain
        // mouse.
        this.entityData.set(VARIANT, variant == GINGER_VARIANT ? GINGER_VARIANT : DEFAULT_VARIANT);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt(VARIANT_TAG, this.entityData.get(VARIANT));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key loads as the default variant.
        this.setVariant(input.getIntOr(VARIANT_TAG, DEFAULT_VARIANT));
    }

    @Override
    protected void registerGoals() {
        // Lower numbers have higher priority. The melee goal acts on the target that
        // HurtByTargetGoal sets, so the mouse that was struck fights back.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.25, true));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.15, FOOD, false));
        this.goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, LivingEntity.class, 5.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    public void tick() {
        super.tick();
        SnowWalking.standOnSnow(this, true);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only food items reach the parent interaction, which handles feeding; anything else
        // returns PASS here.
        if (this.isFood(stack)) {
            return super.mobInteract(player, hand);
        }

        return InteractionResult.PASS;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return FOOD.test(stack);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        this.updateScattering();

        // Decrements before testing, so the timer counts down one step per server AI step and
        // reaches the reset when it hits zero.
        if (--this.foodTheftCooldown > 0) {
            return;
        }

        // The timer is reset before the chance roll, so a failed roll still waits 24000 to 35999
        // ticks.
        this.foodTheftCooldown = FOOD_THEFT_INTERVAL_TICKS + this.random.nextInt(FOOD_THEFT_INTERVAL_TICKS / 2);
        // Only about 5% of rolls continue to the theft.
        if (this.random.nextDouble() > FOOD_THEFT_CHANCE) {
            return;
        }

        this.tryStealFoodFromNearbyContainer(level);
    }

    private void tryStealFoodFromNearbyContainer(ServerLevel level) {
        BlockPos origin = this.blockPosition();
        // Checks the 27 positions in a 3 by 3 by 3 cube around the mouse's block and stops after
        // the first container that loses an item, so each theft takes at most one item.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-1, -1, -1), origin.offset(1, 1, 1))) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof Container container && this.stealOneFoodItem(container)) {
                return;
            }
        }
    }

    private boolean stealOneFoodItem(Container container) {
        // Takes one item from the first matching slot; setChanged marks the container as modified.
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (!isStealableFood(stack)) {
                continue;
            }

            stack.shrink(1);
            container.setChanged();
            return true;
        }

        return false;
    }

    /**
     * A wider list than FOOD: mice steal bread, crops and beetroot seeds that they will not
     * follow.
     */
    private static boolean isStealableFood(ItemStack stack) {
        return stack.is(Items.WHEAT_SEEDS)
                || stack.is(Items.PUMPKIN_SEEDS)
                || stack.is(Items.MELON_SEEDS)
                || stack.is(Items.BEETROOT_SEEDS)
                || stack.is(Items.BREAD)
                || stack.is(Items.COOKIE)
                || stack.is(Items.APPLE)
                || stack.is(Items.CARROT)
                || stack.is(Items.POTATO);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        boolean hurt = super.hurtServer(level, damageSource, amount);
        // Alerts only when the damage was applied and the source entity is living.
        if (hurt && damageSource.getEntity() instanceof LivingEntity attacker) {
            this.alertNearbyMice(level, attacker);
        }

        return hurt;
    }

    private void alertNearbyMice(ServerLevel level, LivingEntity attacker) {
        for (MouseEntity mouse : level.getEntitiesOfClass(
                MouseEntity.class,
                this.getBoundingBox().inflate(SCATTER_RADIUS)
        )) {
            // Skips the hurt mouse itself, so it keeps its retaliation target while the others
            // flee.
            if (mouse == this || !mouse.isAlive()) {
                continue;
            }

            mouse.scatterFrom(attacker);
        }
    }

    private void scatterFrom(LivingEntity threat) {
        this.scatterThreat = threat;
        this.scatterTicks = SCATTER_TICKS + this.random.nextInt(SCATTER_TICKS / 2);
        // Clearing the target and stopping navigation keeps an attack or wander path from
        // overriding the flight at once.
        this.setTarget(null);
        this.getNavigation().stop();
    }

    private void updateScattering() {
        // An expired timer also drops the threat reference.
        if (this.scatterTicks <= 0) {
            this.scatterThreat = null;
            return;
        }

        this.scatterTicks--;

        if (this.scatterThreat == null || !this.scatterThreat.isAlive()) {
            this.scatterThreat = null;
            this.scatterTicks = 0;
            return;
        }

        // Re-plan the flight path every 10 ticks or once the current path is finished.
        if (this.scatterTicks % 10 != 0 && !this.getNavigation().isDone()) {
            return;
        }

        // Points from the threat to the mouse. When the two are less than 0.1 blocks apart, a
        // random horizontal direction is used, because normalizing a near-zero vector gives no
        // usable direction.
        Vec3 away = this.position().subtract(this.scatterThreat.position());
        if (away.lengthSqr() < 0.01) {
            away = new Vec3(this.random.nextDouble() - 0.5, 0.0, this.random.nextDouble() - 0.5);
        }

        // Aims 5 blocks out at the mouse's own Y. For example, a mouse at (10,64,10) with a threat
        // at (7,64,6) gives away (3,0,4), length 5, unit (0.6,0,0.8), and a destination of
        // (13,64,14).
        Vec3 destination = this.position().add(away.normalize().scale(SCATTER_DISTANCE));
        this.getNavigation().moveTo(destination.x, this.getY(), destination.z, 1.45);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);

        // This is an extra 30% roll on top of the normal death loot.
        if (this.random.nextDouble() < RAW_MOUSE_DROP_CHANCE) {
            this.spawnAtLocation(level, Untitled.RAW_MOUSE);
        }
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Always creates a mouse, whatever the other parent is.
        return Untitled.MOUSE.create(level, EntitySpawnReason.BREEDING);
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.BAT_AMBIENT;
    }

    @Nullable
    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.BAT_HURT;
    }

    @Nullable
    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.BAT_DEATH;
    }

    /**
     * No controllers are registered, so GeckoLib plays no animations for this entity.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geckoCache;
    }
}

// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class LivingEntity extends Entity {
    private static final double GRAVITY = 0.08D;
    private static final double FRICTION = 0.6D;
    private static final double JUMP_POWER = 0.42D;
    private static final double STEP_HEIGHT = 0.6D;

    private final AttributeSupplier attributes;
    private final Map<String, MobEffectInstance> effects = new HashMap<>();
    private float health;
    public float yBodyRot;
    public float yHeadRot;
    protected boolean jumping;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = this.getMaxHealth();
    }

    public double getAttributeValue(String attribute) {
        return this.attributes.values().get(attribute);
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return this.health;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && this.health > 0.0F;
    }

    public boolean isBaby() {
        return false;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        // A new instance replaces any current one of the same effect; Minecraft merges them,
        // keeping the stronger or longer one.
        this.effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(String effect) {
        return this.effects.containsKey(effect);
    }

    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    public LivingEntity getLastHurtMob() {
        return this.lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return this.lastHurtMobTimestamp;
    }

    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        if (!this.isAlive()) {
            return false;
        }
        // Takes the full amount at once, with no armor, resistance or hurt cooldown as in
        // Minecraft.
        this.health -= amount;
        if (damageSource.getEntity() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = this.tickCount;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.tickCount;
        }
        if (this.health <= 0.0F) {
            // Minecraft passes whether a player hit it recently; here only a player's killing blow
            // counts.
            this.dropCustomDeathLoot(level, damageSource, damageSource.getEntity() instanceof Player);
            // Removed at once, skipping the twenty-tick death animation Minecraft plays.
            this.discard();
        }
        return true;
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
    }

    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    @Override
    public void tick() {
        super.tick();
        this.effects.values().removeIf(effect -> !effect.tick());
        this.aiStep();
    }

    protected void aiStep() {
        if (this.jumping && this.onGround()) {
            this.jumpFromGround();
        }
        this.travel();
    }

    public void jumpFromGround() {
        this.setDeltaMovement(this.getDeltaMovement().x, JUMP_POWER, this.getDeltaMovement().z);
    }

    // A block at the feet whose collision shape rises more than the step height above them stops a sideways move there.
    public boolean isBlockedAt(double x, double z) {
        BlockPos pos = BlockPos.containing(x, this.getY(), z);
        VoxelShape shape = this.level().getBlockState(pos).getCollisionShape(this.level(), pos);
        return pos.getY() + shape.max(Direction.Axis.Y) > this.getY() + STEP_HEIGHT;
    }

    // Moves by the movement vector, unless blocked sideways, falling onto the collision shape below.
    private void travel() {
        Vec3 motion = this.getDeltaMovement();
        if (this.isBlockedAt(this.getX() + motion.x, this.getZ() + motion.z)) {
            motion = new Vec3(0.0D, motion.y, 0.0D);
        }
        if (!this.onGround()) {
            motion = motion.add(0.0D, -GRAVITY, 0.0D);
        }
        double y = this.getY() + motion.y;
        BlockPos feet = BlockPos.containing(this.getX() + motion.x, y, this.getZ() + motion.z);
        BlockState state = this.level().getBlockState(feet);
        VoxelShape shape = state.getCollisionShape(this.level(), feet);
        if (motion.y < 0.0D && !shape.isEmpty()) {
            y = Math.max(y, feet.getY() + shape.max(Direction.Axis.Y));
            motion = new Vec3(motion.x, 0.0D, motion.z);
        }
        this.setPos(this.getX() + motion.x, y, this.getZ() + motion.z);
        // Horizontal speed keeps 0.6 each tick, on ground or in air, and vertical speed has no
        // drag; Minecraft uses block friction times 0.91 and 0.98 vertical drag.
        this.setDeltaMovement(motion.x * FRICTION, motion.y, motion.z * FRICTION);
    }
}

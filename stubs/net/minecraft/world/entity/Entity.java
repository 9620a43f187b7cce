// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB boundingBox;
    private float yRot;
    private Component customName;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0.0D, 0.0D, 0.0D);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void tick() {
        this.tickCount++;
        if (this.getY() < this.level.getMinY() - 64) {
            this.discard();
        }
    }

    public int getId() {
        return this.id;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public Vec3 position() {
        return this.position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(this.getX(), this.getY(), this.getZ());
    }

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.refreshDimensions();
    }

    public void refreshDimensions() {
        this.boundingBox = this.makeBoundingBox(this.position);
    }

    protected AABB makeBoundingBox(Vec3 position) {
        // Size comes from the type alone, so babies get a full-size box; Minecraft scales it by
        // pose and age.
        double halfWidth = this.type.getWidth() / 2.0D;
        return new AABB(position.x - halfWidth, position.y, position.z - halfWidth,
                position.x + halfWidth, position.y + this.type.getHeight(), position.z + halfWidth);
    }

    public AABB getBoundingBox() {
        return this.boundingBox;
    }

    public float getBbWidth() {
        return this.type.getWidth();
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        // Worked out from the block just under the feet on each call, unlike Minecraft's flag set
        // by collision during movement.
        BlockPos below = BlockPos.containing(this.getX(), this.getY() - 0.01D, this.getZ());
        return !this.level.getBlockState(below).getCollisionShape(this.level, below).isEmpty();
    }

    public double distanceToSqr(Entity other) {
        return this.distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 point) {
        return this.position.distanceToSqr(point);
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public Component getCustomName() {
        return this.customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void discard() {
        this.removed = true;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, Item item) {
        ItemEntity drop = new ItemEntity(level, this.getX(), this.getY(), this.getZ(), new ItemStack(item));
        level.addFreshEntity(drop);
        return drop;
    }

    /**
     * Only the subclass data is written; Minecraft also saves position, motion, rotation and the
     * UUID.
     */
    public void saveWithoutId(ValueOutput output) {
        this.addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        this.readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }
}

// Stand-in for Minecraft's Level: blocks, block entities, entities, one biome, light and day time.
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;
    private static final int DAY_LENGTH = 24000;
    private static final int NIGHT_START = 13000;
    private static final int NIGHT_END = 23000;
    private static final int NIGHT_SKY_DARKEN = 11;
    private static final int FULL_SKY_LIGHT = 15;
    private static final int[][] NEIGHBOURS = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final ResourceKey<Biome> biome;
    protected long dayTime;

    protected Level(ResourceKey<Biome> biome) {
        this.biome = biome;
    }

    public boolean isClientSide() {
        return false;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Stores the state only, with no neighbour updates, and a block entity at the spot stays;
        // Minecraft removes the block entity when the block changes.
        this.blocks.put(pos, state);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        this.blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return new Holder<>(this.biome);
    }

    public int getMinY() {
        return MIN_Y;
    }

    public int getMaxY() {
        return MAX_Y;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public int getSkyDarken() {
        // Darkening here jumps straight between 0 and 11; Minecraft's rises and falls gradually
        // with the sun's angle and grows in rain and thunder.
        long time = this.dayTime % DAY_LENGTH;
        return time >= NIGHT_START && time < NIGHT_END ? NIGHT_SKY_DARKEN : 0;
    }

    // Sky light is full where no solid block stands above; under a roof it is full less the fewest steps through
    // non-solid blocks to such a spot, and none past 15 steps. There is no block light.
    @Override
    public int getRawBrightness(BlockPos pos, int skyDarken) {
        Map<BlockPos, Integer> steps = new HashMap<>(Map.of(pos, 0));
        ArrayDeque<BlockPos> queue = new ArrayDeque<>(List.of(pos));
        while (!queue.isEmpty()) {
            BlockPos spot = queue.poll();
            int step = steps.get(spot);
            int y = spot.getY() + 1;
            while (y < MAX_Y && !this.getBlockState(new BlockPos(spot.getX(), y, spot.getZ())).isSolid()) {
                y++;
            }
            if (y >= MAX_Y) {
                return Math.max(0, FULL_SKY_LIGHT - step - skyDarken);
            }
            for (int[] offset : NEIGHBOURS) {
                BlockPos next = spot.offset(offset[0], offset[1], offset[2]);
                if (step + 1 < FULL_SKY_LIGHT && !this.getBlockState(next).isSolid() && steps.putIfAbsent(next, step + 1) == null) {
                    queue.add(next);
                }
            }
        }
        return 0;
    }

    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return this.getRawBrightness(pos, this.getSkyDarken());
    }

    public boolean addFreshEntity(Entity entity) {
        // Adds even an entity already in the list; Minecraft refuses one whose UUID is already in
        // the level.
        this.entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return this.getEntitiesOfClass(type, area, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return this.entities.stream()
                .filter(entity -> !entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(area))
                .map(type::cast)
                .filter(filter)
                .toList();
    }

    public <T extends Entity> T getNearestEntity(Class<T> type, Entity from, double distance, Predicate<? super T> filter) {
        return this.getEntitiesOfClass(type, from.getBoundingBox().inflate(distance),
                        entity -> entity != from && entity.distanceToSqr(from) <= distance * distance && filter.test(entity))
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(from)))
                .orElse(null);
    }

    public Player getNearestPlayer(Entity from, double distance) {
        // Spectators count here; Minecraft's version of this call skips them.
        return this.getNearestEntity(Player.class, from, distance, player -> true);
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }
}

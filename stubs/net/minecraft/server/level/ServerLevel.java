// Stand-in for Minecraft's ServerLevel: ticks its entities and runs the natural spawner.
package net.minecraft.server.level;

import java.util.List;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final double SPAWN_COUNT_RANGE = 128.0D;
    private static final int MIN_SPAWN_DISTANCE = 8;
    private static final int MAX_SPAWN_DISTANCE = 32;

    private final RandomSource random = RandomSource.create();

    public ServerLevel(ResourceKey<Biome> biome) {
        super(biome);
    }

    public List<ServerPlayer> players() {
        return this.entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(this.entities);
    }

    /**
     * Draws nothing and returns the count asked for; Minecraft sends the particles to players and
     * returns how many got them.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        return count;
    }

    public void tick() {
        this.dayTime++;
        for (ServerPlayer player : this.players()) {
            this.spawnCategoryFor(player, MobCategory.CREATURE);
            this.spawnCategoryFor(player, MobCategory.AMBIENT);
        }
        for (Entity entity : this.getAllEntities()) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        this.entities.removeIf(Entity::isRemoved);
    }

    // One try: a random column near the player, a weighted pick of the biome's spawns, its rule, then its group.
    private void spawnCategoryFor(ServerPlayer player, MobCategory category) {
        List<BiomeModifications.Spawn> spawns = BiomeModifications.getSpawns(this.biome, category);
        int count = this.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(SPAWN_COUNT_RANGE),
                mob -> mob.getType().getCategory() == category).size();
        // Counts this category within 128 blocks of the player against the per-chunk maximum;
        // Minecraft scales a level-wide cap by spawnable chunks.
        if (spawns.isEmpty() || count >= category.getMaxInstancesPerChunk()) {
            return;
        }
        double angle = this.random.nextDouble() * 2.0D * Math.PI;
        // Spawn columns fall 8 to 32 blocks from the player, while Minecraft refuses spots closer
        // than 24 blocks.
        double distance = MIN_SPAWN_DISTANCE + this.random.nextDouble() * (MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);
        int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
        int z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
        int y = this.getMaxY();
        while (y > this.getMinY() && this.getBlockState(new BlockPos(x, y - 1, z)).isAir()) {
            y--;
        }
        BlockPos pos = new BlockPos(x, y, z);
        int roll = this.random.nextInt(spawns.stream().mapToInt(BiomeModifications.Spawn::weight).sum());
        int picked = 0;
        while ((roll -= spawns.get(picked).weight()) >= 0) {
            picked++;
        }
        BiomeModifications.Spawn spawn = spawns.get(picked);
        if (!SpawnPlacements.checkSpawnRules(spawn.type(), this, EntitySpawnReason.NATURAL, pos, this.random)) {
            return;
        }
        int groupSize = spawn.minGroupSize() + this.random.nextInt(spawn.maxGroupSize() - spawn.minGroupSize() + 1);
        for (int i = 0; i < groupSize; i++) {
            spawn.type().spawn(this, pos, EntitySpawnReason.NATURAL);
        }
    }
}

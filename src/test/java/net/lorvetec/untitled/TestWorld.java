/*
 * Provides the test world used by the other tests. The constructor loads the mod through Launcher,
 * asks it for a level with the given biome and time of day, takes that level's first player, and
 * wraps the level in a server that can advance it. Tests then place mobs on the surface row, step
 * the server one tick at a time, and filter or diff the level's entity list to see what changed.
 */
package net.lorvetec.untitled;

import java.util.List;
import net.fabricmc.loader.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

// The mod booted through the launcher's loader, and one flat level run by a server, as the start makes it.
public final class TestWorld {
    /**
     * Spawn height is one block above the ground height Launcher reports.
     */
    public static final int SURFACE_Y = Launcher.GROUND_Y + 1;
    /**
     * Values for dayTime in the constructor; tests compare DAY results against NIGHT results.
     */
    public static final long DAY = 1000L;
    public static final long NIGHT = 18000L;

    public final ServerLevel level;
    public final ServerPlayer player;
    private final MinecraftServer server;

    /**
     * Launcher.load runs before createLevel so the level is built with the mod loaded.
     * players().get(0) expects the new level to already hold a player and throws if it holds none.
     */
    public TestWorld(String biome, long dayTime) {
        Launcher.load();
        this.level = Launcher.createLevel(biome, dayTime);
        this.player = this.level.players().get(0);
        this.server = new MinecraftServer(List.of(this.level));
    }

    /**
     * Each pass is one server tick, so a count of zero or less does nothing.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.server.tick();
        }
    }

    /**
     * Aims at block (x, SURFACE_Y, z). What comes back when placement fails is decided by
     * EntityType.spawn.
     */
    public <T extends Entity> T spawn(EntityType<T> type, int x, int z, EntitySpawnReason reason) {
        return type.spawn(this.level, new BlockPos(x, SURFACE_Y, z), reason);
    }

    // The player uses the stack on the mob; returns what that added to the level.
    public List<Entity> use(ItemStack stack, Mob mob) {
        // The snapshot is taken before the item is used so the later list can be compared with it.
        // Filtering by contains keeps the level's entity order.
        List<Entity> before = this.level.getAllEntities();
        this.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        this.player.interactOn(mob, InteractionHand.MAIN_HAND);
        return this.all(Entity.class).stream().filter(e -> !before.contains(e)).toList();
    }

    /**
     * Matches subclasses too. For example, all(Mob.class) returns every mob in the order the level
     * lists them.
     */
    public <T extends Entity> List<T> all(Class<T> type) {
        return this.level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}

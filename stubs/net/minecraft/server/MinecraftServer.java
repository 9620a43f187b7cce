// Stand-in for Minecraft's MinecraftServer: its levels, ticked one server tick at a time.
package net.minecraft.server;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final List<ServerLevel> levels;

    public MinecraftServer(List<ServerLevel> levels) {
        this.levels = levels;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return this.levels;
    }

    public void tick() {
        this.levels.forEach(ServerLevel::tick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}

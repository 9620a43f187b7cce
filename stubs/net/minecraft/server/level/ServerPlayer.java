// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /**
     * Only instabuild follows the mode here; Minecraft also sets flight and invulnerability.
     */
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        this.getAbilities().instabuild = gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isCreative() {
        return this.gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return this.gameMode == GameType.SPECTATOR;
    }
}

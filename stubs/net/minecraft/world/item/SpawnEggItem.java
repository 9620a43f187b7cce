// Stand-in for Minecraft's SpawnEggItem: used on a block, spawns its type on top of it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) {
        super(properties);
        this.type = properties.spawnEggType;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    @Override
    public InteractionResult useOn(Player player, BlockPos pos, ItemStack stack) {
        // Always spawns on top of the block; Minecraft uses the clicked face and can retype a
        // spawner.
        this.type.spawn((ServerLevel) player.level(), pos.above(), EntitySpawnReason.SPAWN_EGG);
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}

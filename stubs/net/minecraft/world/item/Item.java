// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class Item {
    public Item(Properties properties) {
    }

    public InteractionResult useOn(Player player, BlockPos pos, ItemStack stack) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        EntityType<?> spawnEggType;

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEggType = type;
            return this;
        }

        /**
         * The key is dropped; Minecraft's item stores it and needs it when the item is made.
         */
        public Properties setId(ResourceKey<Item> key) {
            return this;
        }
    }
}

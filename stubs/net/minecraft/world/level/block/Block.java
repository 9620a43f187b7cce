// Stand-in for Minecraft's Block: one state each.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    /**
     * Takes solidity and height, not Minecraft's Properties.
     */
    public Block(boolean solid, double collisionHeight) {
        this.defaultState = new BlockState(this, solid, collisionHeight);
    }

    public BlockState defaultBlockState() {
        return this.defaultState;
    }
}

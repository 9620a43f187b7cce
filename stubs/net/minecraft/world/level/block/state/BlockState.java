// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block, boolean solid, double collisionHeight) {
    public boolean is(Block other) {
        return this.block == other;
    }

    public boolean isAir() {
        return this.block == Blocks.AIR;
    }

    public boolean isSolid() {
        return this.solid;
    }

    /**
     * Ignores level and position, unlike Minecraft, which asks the block for its shape there.
     */
    public VoxelShape getCollisionShape(LevelAccessor level, BlockPos pos) {
        return new VoxelShape(this.collisionHeight);
    }
}

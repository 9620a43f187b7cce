// Stand-in for Minecraft's LevelAccessor: what spawn rules read.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);

    int getRawBrightness(BlockPos pos, int skyDarken);

    int getMaxLocalRawBrightness(BlockPos pos);
}

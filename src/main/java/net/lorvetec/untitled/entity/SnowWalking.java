/*
 * Pushes an entity up to the surface of a snow layer, or optionally powder snow, found at its own
 * block or the block below. Callers run it after movement each tick.
 */
package net.lorvetec.untitled.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

// Lifts an entity onto the top of snow layers (and optionally powder snow) instead of sinking in.
final class SnowWalking {
    private SnowWalking() {
    }

    static void standOnSnow(Entity entity, boolean includePowderSnow) {
        BlockPos pos = entity.blockPosition();
        standOnSnowAt(entity, includePowderSnow, pos);
        standOnSnowAt(entity, includePowderSnow, pos.below());
    }

    private static void standOnSnowAt(Entity entity, boolean includePowderSnow, BlockPos pos) {
        BlockState state = entity.level().getBlockState(pos);
        if (!state.is(Blocks.SNOW) && (!includePowderSnow || !state.is(Blocks.POWDER_SNOW))) {
            return;
        }

        // Powder snow counts as a full block, so its top is the block's Y plus one. A snow layer
        // uses its collision height: a shape reaching 0.25 at Y 64 gives 64.25, and an empty shape
        // gives 64.
        double topY = state.is(Blocks.POWDER_SNOW) ? pos.getY() + 1.0D : snowLayerTop(entity, pos, state);
        if (entity.getY() < topY) {
            entity.setPos(entity.getX(), topY, entity.getZ());
            // Downward speed is clamped to zero so the entity does not sink again on the next
            // tick; upward speed is kept.
            entity.setDeltaMovement(entity.getDeltaMovement().x, Math.max(0.0D, entity.getDeltaMovement().y), entity.getDeltaMovement().z);
        }
    }

    private static double snowLayerTop(Entity entity, BlockPos pos, BlockState state) {
        VoxelShape shape = state.getCollisionShape(entity.level(), pos);
        return shape.isEmpty() ? pos.getY() : pos.getY() + shape.max(Direction.Axis.Y);
    }
}

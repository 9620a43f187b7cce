// Stand-in for Minecraft's VoxelShape: a box over the whole block, of some height.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public record VoxelShape(double height) {
    public boolean isEmpty() {
        return this.height <= 0.0D;
    }

    public double max(Direction.Axis axis) {
        return axis == Direction.Axis.Y ? this.height : 1.0D;
    }
}

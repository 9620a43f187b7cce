// Stand-in for Minecraft's Direction: only its axes.
package net.minecraft.core;

public final class Direction {
    public enum Axis { X, Y, Z }
}

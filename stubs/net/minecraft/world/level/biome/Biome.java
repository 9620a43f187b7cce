// Stand-in for Minecraft's Biome: only its keys are used here.
package net.minecraft.world.level.biome;

public final class Biome {
}

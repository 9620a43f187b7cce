// Stand-in for Minecraft's MobCategory: how many of each the natural spawner allows.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE(10),
    AMBIENT(15),
    MISC(0);

    private final int max;

    MobCategory(int max) {
        this.max = max;
    }

    public int getMaxInstancesPerChunk() {
        return this.max;
    }
}

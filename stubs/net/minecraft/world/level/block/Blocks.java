// Stand-in for Minecraft's Blocks: the ones the mod and the flat level name.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false, 0.0D);
    public static final Block STONE = new Block(true, 1.0D);
    public static final Block GRASS_BLOCK = new Block(true, 1.0D);
    public static final Block COBBLESTONE = new Block(true, 1.0D);
    public static final Block STONE_BRICKS = new Block(true, 1.0D);
    public static final Block BRICKS = new Block(true, 1.0D);
    public static final Block OAK_PLANKS = new Block(true, 1.0D);
    public static final Block SPRUCE_PLANKS = new Block(true, 1.0D);
    public static final Block DARK_OAK_PLANKS = new Block(true, 1.0D);
    /**
     * Minecraft gives one snow layer no collision; this gives an eighth of a block.
     */
    public static final Block SNOW = new Block(false, 0.125D);
    public static final Block SNOW_BLOCK = new Block(true, 1.0D);
    public static final Block POWDER_SNOW = new Block(false, 0.0D);
}

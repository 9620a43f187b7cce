// Stand-in for Minecraft's CreativeModeTabs: the tabs the mod fills.
package net.minecraft.world.item;

public final class CreativeModeTabs {
    public static final CreativeModeTab SPAWN_EGGS = new CreativeModeTab();
    public static final CreativeModeTab FOOD_AND_DRINKS = new CreativeModeTab();
}

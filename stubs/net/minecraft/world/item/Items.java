// Stand-in for Minecraft's Items: the ones the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item WHEAT_SEEDS = register("wheat_seeds");
    public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds");
    public static final Item MELON_SEEDS = register("melon_seeds");
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds");
    public static final Item BREAD = register("bread");
    public static final Item COOKIE = register("cookie");
    public static final Item APPLE = register("apple");
    public static final Item CARROT = register("carrot");
    public static final Item POTATO = register("potato");
    public static final Item CHICKEN = register("chicken");
    public static final Item RABBIT = register("rabbit");
    public static final Item COD = register("cod");
    public static final Item SALMON = register("salmon");
    public static final Item BROWN_MUSHROOM = register("brown_mushroom");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item SWEET_BERRIES = register("sweet_berries");
    public static final Item GLOW_BERRIES = register("glow_berries");

    /**
     * Every item gets bare properties, so none carries the food settings Minecraft gives it.
     */
    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}

// Stand-in for Minecraft's CreativeModeTab: its contents are what the tab events put in.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;

public class CreativeModeTab {
    public List<Item> getDisplayItems() {
        List<Item> items = new ArrayList<>();
        CreativeModeTabEvents.modifyOutputEvent(this).invoker().modifyOutput(items::add);
        return items;
    }
}

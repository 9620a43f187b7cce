// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Unlike Minecraft (air when empty), gives the stored item, null for EMPTY.
     */
    public Item getItem() {
        return this.item;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEmpty() {
        return this.count <= 0;
    }

    public boolean is(Item other) {
        return !this.isEmpty() && this.item == other;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }
}

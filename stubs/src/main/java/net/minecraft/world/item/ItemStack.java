// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;
    private int count = 1;

    public ItemStack(ItemLike item) {
        this.item = item.asItem();
    }

    public void grow(int amount) {
        count += amount;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public String getDescriptionId() {
        return item.getDescriptionId();
    }
}

// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final String name;
    private final List<ItemStack> inventory = new ArrayList<>();

    protected Player(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public abstract Level level();

    public boolean addItem(ItemStack stack) {
        // Always true and never merges stacks; Minecraft's inventory can refuse when full.
        return inventory.add(stack);
    }

    public List<ItemStack> getInventory() {
        return inventory;
    }
}

// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
// The item registry holds a few vanilla items.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(ResourceLocation.parse("air"));

    static {
        for (String id : List.of("air", "apple", "bread", "diamond", "iron_ingot", "oak_log", "stone", "stone_sword", "torch")) {
            ITEM.register(ResourceLocation.parse(id), new Item(ResourceLocation.parse(id)));
        }
    }
}

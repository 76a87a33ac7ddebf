// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ItemArgument implements ArgumentType<ItemInput> {
    public static ItemArgument item(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static <S> ItemInput getItem(CommandContext<S> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    /** An item id of the registry; without a namespace it is a minecraft one. */
    @Override
    public ItemInput parse(String word) throws CommandSyntaxException {
        // Reads a bare id only; the game also accepts item components in brackets.
        ResourceLocation id = ResourceLocation.parse(word);
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        return new ItemInput(BuiltInRegistries.ITEM.get(id));
    }
}

/*
 * Registers the /linperms gift subcommands when the novice gift is enabled in Config, and renders
 * the gift list for the caller. Add and remove parse an item and an integer amount, then hand the
 * context to LPInfoManager. List reads stored item ids and amounts through LPInfoCheckHelper and
 * sends them as one chat message. Each subcommand carries its own LPGiftCommandPermsCheck
 * predicate.
 */
package com.jalroren.lin_perms.commands;

import com.jalroren.lin_perms.Config;
import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.check_perms.command.LPGiftCommandPermsCheck;
import com.jalroren.lin_perms.info_manager.LPInfoManager;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "lin_perms")
public class LPGiftCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Config.noviceGift is read only when commands are registered, so changing it later has no
        // effect until the next registration.
        if (Config.noviceGift) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            // Brigadier merges literals of the same name, so this linperms root joins any other
            // registration of it.
            dispatcher.register(Commands.literal("linperms")
                    .then(Commands.literal("gift")
                            .then(Commands.literal("add")
                                    .requires(LPGiftCommandPermsCheck::hasPermAddItemToNoviceGift)
                                    .then(Commands.argument("item", ItemArgument.item(event.getBuildContext()))
                                            .then(Commands.argument("amount", IntegerArgumentType.integer())
                                                    .executes(LPInfoManager::addItemToNoviceGift))))
                            .then(Commands.literal("remove")
                                    .requires(LPGiftCommandPermsCheck::hasPermRemoveItemFromNoviceGift)
                                    .then(Commands.argument("item", ItemArgument.item(event.getBuildContext()))
                                            .suggests(LPGiftCommandSuggests.REMOVE_ITEM_SUGGESTIONS_PROVIDER)
                                            .then(Commands.argument("amount", IntegerArgumentType.integer())
                                                    .executes(LPInfoManager::removeItemFromNoviceGift))))
                            .then(Commands.literal("list")
                                    .requires(LPGiftCommandPermsCheck::hasPermListNoviceGift)
                                    .executes(LPGiftCommands::sendNoviceGiftList))));
        }
    }

    /**
     * Builds one multi-line message: a header line, then one "name x amount" line per stored id,
     * in the order getNoviceGiftItems returns them.
     */
    private static int sendNoviceGiftList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws for a non-player source, so the console cannot list the gift even though it may
        // pass the requires check as a command admin.
        ServerPlayer executePlayer = context.getSource().getPlayerOrException();
        List<String> items = LPInfoCheckHelper.getNoviceGiftItems();
        MutableComponent message = Component.literal("新手礼包目前的东西有：\n");

        for (String item : items) {
            // Stored entries are namespaced id strings; a malformed one makes parse throw and ends
            // the command before anything is sent.
            ItemStack itemStack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)));
            // The amount is looked up separately for each id, so a list of three items makes three
            // amount lookups.
            int amount = LPInfoCheckHelper.getNoviceGiftItemAmount(item);
            // translated on the receiving client, so this also works on a dedicated server
            message.append(Component.translatable(itemStack.getDescriptionId())).append(" x " + amount + "\n");
        }

        // Only the executing player receives the list.
        executePlayer.sendSystemMessage(message);
        // SINGLE_SUCCESS is 1, the value Brigadier reports as the command result.
        return Command.SINGLE_SUCCESS;
    }
}

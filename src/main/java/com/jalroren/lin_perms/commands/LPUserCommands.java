/*
 * Registers the linperms users command tree, which adds, removes or lists the permission nodes and
 * groups of one online player chosen by the "player" argument. Add and remove are delegated to
 * LPInfoManager, with completions from LPUserCommandSuggests, and each leaf is gated by a
 * predicate from LPUserPermsCheck. The two list branches are answered here: they read
 * LPInfoCheckHelper by the target's name and message the calling player. The root literal is
 * shared with LPGroupCommands, which registers the same name.
 */
package com.jalroren.lin_perms.commands;

import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.check_perms.command.LPUserPermsCheck;
import com.jalroren.lin_perms.info_manager.LPInfoManager;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

/**
 * The event bus discovers the static handler below through this annotation and subscribes it for
 * the lin_perms mod without any explicit call.
 */
@EventBusSubscriber(modid = "lin_perms")
public class LPUserCommands {

    /**
     * This can run again whenever the dispatcher is rebuilt, so it only declares nodes and holds
     * no state between calls.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> commandDispatcher = event.getDispatcher();
        // Paths under linperms users <player>: permission add|remove <permission>, permission
        // list, group add|remove <group> and group list. EntityArgument.player() accepts a name or
        // selector that must match exactly one online player, so offline players cannot be
        // targeted. The requires predicates sit only on the add, remove and list literals, leaving
        // <player>, permission and group open to any source. The providers in
        // LPUserCommandSuggests read the target back under the key "player", so that argument name
        // ties this tree to them.
        commandDispatcher.register(
                literal("linperms")
                        .then(
                                literal("users")
                                        .then(
                                                argument("player", EntityArgument.player())
                                                        .then(
                                                                literal("permission")
                                                                        .then(
                                                                                literal("add")
                                                                                        .requires(LPUserPermsCheck::hasPermsAddPerms)
                                                                                        .then(
                                                                                                argument("permission", StringArgumentType.word())
                                                                                                        .suggests(LPUserCommandSuggests.USER_PERMISSION_ADD_SUGGESTIONS_PROVIDER)
                                                                                                        .executes(LPInfoManager::addUserPermission)
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                literal("remove")
                                                                                        .requires(LPUserPermsCheck::hasPermsRemovePerms)
                                                                                        .then(
                                                                                                argument("permission", StringArgumentType.word())
                                                                                                        .suggests(LPUserCommandSuggests.USER_PERMISSION_REMOVE_SUGGESTIONS_PROVIDER)
                                                                                                        .executes(LPInfoManager::removeUserPermission)
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                literal("list")
                                                                                        .requires(LPUserPermsCheck::hasPermsListPerms)
                                                                                        .executes(LPUserCommands::sendUserPermissionsList)
                                                                        )
                                                        )
                                                        .then(
                                                                literal("group")
                                                                        .then(
                                                                                literal("add")
                                                                                        .requires(LPUserPermsCheck::hasPermsAddGroups)
                                                                                        .then(
                                                                                                argument("group", StringArgumentType.word())
                                                                                                        .suggests(LPUserCommandSuggests.USER_GROUP_ADD_SUGGESTIONS_PROVIDER)
                                                                                                        .executes(LPInfoManager::addUserGroup)
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                literal("remove")
                                                                                        .requires(LPUserPermsCheck::hasPermsRemoveGroups)
                                                                                        .then(
                                                                                                argument("group", StringArgumentType.word())
                                                                                                        .suggests(LPUserCommandSuggests.USER_GROUP_REMOVE_SUGGESTIONS_PROVIDER)
                                                                                                        .executes(LPInfoManager::removeUserGroup)
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                literal("list")
                                                                                        .requires(LPUserPermsCheck::hasPermsListGroups)
                                                                                        .executes(LPUserCommands::sendUserGroupsList)
                                                                        )
                                                        )

                                        )
                        )
        );
    }

    // 发送组列表
    private static int sendUserGroupsList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // The selector is evaluated at this call; if it does not match exactly one online player,
        // a CommandSyntaxException ends the command before anything is sent.
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        // The reply goes to the executing player; a console or command-block source throws here
        // instead.
        ServerPlayer player = context.getSource().getPlayerOrException();
        // Groups are looked up by the target's name string, the same key LPUserCommandSuggests
        // uses, and the List<String> prints in List.toString form, e.g. "[admin, builder]", or
        // "[]" when the player has none.
        player.sendSystemMessage(Component.literal("玩家 " + targetPlayer.getName().getString() + " 的组列表：\n" + LPInfoCheckHelper.getUserGroups(targetPlayer.getName().getString())));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * 发送权限列表
     *
     * @param context 指令上下文
     */
    public static int sendUserPermissionsList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Resolution and failure behave as in sendUserGroupsList; only the lookup that follows
        // differs.
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        ServerPlayer player = context.getSource().getPlayerOrException();
        // The remove provider offers the same getUserPermissions result as completions, so this
        // list and those suggestions show the same nodes.
        player.sendSystemMessage(Component.literal("玩家 " + targetPlayer.getName().getString() + " 的权限列表：\n" + LPInfoCheckHelper.getUserPermissions(targetPlayer.getName().getString())));
        // Returns 1 as Brigadier's success count; failures exit through CommandSyntaxException
        // instead.
        return Command.SINGLE_SUCCESS;
    }
}

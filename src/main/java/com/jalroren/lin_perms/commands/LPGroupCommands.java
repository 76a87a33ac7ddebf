/*
 * Builds the /linperms groups command tree when the command-registration event fires, and answers
 * its read-only branches itself. Each leaf action sits behind a requires predicate from
 * LPGroupPermsCheck, so a source that fails the predicate is neither offered that node nor able to
 * run it. Arguments get their completions from the providers in LPGroupCommandSuggests. Branches
 * that change data (rename, parents, users, permissions, default group, create and delete) pass
 * the command context to LPInfoManager. The list and get branches query LPInfoCheckHelper and
 * reply to the calling player in chat.
 */
package com.jalroren.lin_perms.commands;

import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.check_perms.command.LPGroupPermsCheck;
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
 * With this annotation the event bus finds the static onRegisterCommands below and subscribes it
 * for the lin_perms mod, so no other code has to call it.
 */
@EventBusSubscriber(modid = "lin_perms")
public class LPGroupCommands {

    /**
     * The registration event can fire more than once in a server's life, for example when data is
     * reloaded, and each time it fills a fresh dispatcher, so this method only adds nodes and
     * keeps no state of its own.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Brigadier merges a literal registered under an existing name into the node already
        // there, so this linperms root and the one in LPUserCommands become one node with groups
        // and users beneath it. The argument names given here ("group", "parent", "user",
        // "permission", "newGroupName") are the keys the executing methods read back from the
        // context, so renaming one breaks every reader of that key.
        CommandDispatcher<CommandSourceStack> commandDispatcher = event.getDispatcher();
        // Paths under linperms groups: modify <group> then name <newGroupName>, parent add|remove
        // <parent>, parent list, user add|remove <user>, user list, permission add|remove
        // <permission> and permission list; then default set <group>, default get, create <group>,
        // delete <group> and list. The requires predicates sit on the action literals, not on
        // modify, parent, user, permission or default, so those words stay typeable and only the
        // gated leaves run. User add keeps EntityArgument's own online-player completion, delete
        // reuses the modify group provider, and create offers none because its name is new.
        commandDispatcher.register(
                literal("linperms")
                        .then(
                                literal("groups")
                                        .then(
                                                literal("modify")
                                                        .then(
                                                                argument("group", StringArgumentType.word())
                                                                        .suggests(LPGroupCommandSuggests.GROUP_MODIFY_SUGGESTIONS_PROVIDER)
                                                                        .then(
                                                                                literal("name")
                                                                                        .requires(LPGroupPermsCheck::hasPermModifyGroupName)
                                                                                        .then(
                                                                                                argument("newGroupName", StringArgumentType.word())
                                                                                                        .executes(LPInfoManager::modifyGroupName)
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                literal("parent")
                                                                                        .then(
                                                                                                literal("add")
                                                                                                        .requires(LPGroupPermsCheck::hasPermAddParentToGroup)
                                                                                                        .then(
                                                                                                                argument("parent", StringArgumentType.word())
                                                                                                                        .suggests(LPGroupCommandSuggests.PARENT_ADD_SUGGESTIONS_PROVIDER)
                                                                                                                        .executes(LPInfoManager::addGroupParent)
                                                                                                        )
                                                                                        )
                                                                                        .then(
                                                                                                literal("remove")
                                                                                                        .requires(LPGroupPermsCheck::hasPermRemoveParentFromGroup)
                                                                                                        .then(
                                                                                                                argument("parent", StringArgumentType.word())
                                                                                                                        .suggests(LPGroupCommandSuggests.PARENT_REMOVE_SUGGESTIONS_PROVIDER)
                                                                                                                        .executes(LPInfoManager::removeGroupParent)
                                                                                                        )
                                                                                        )
                                                                                        .then(
                                                                                                literal("list")
                                                                                                        .requires(LPGroupPermsCheck::hasPermListParentsOfGroup)
                                                                                                        .executes(LPGroupCommands::sendGroupParentsList)
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                literal("user")
                                                                                        .then(
                                                                                                literal("add")
                                                                                                        .requires(LPGroupPermsCheck::hasPermAddUserToGroup)
                                                                                                        .then(
                                                                                                                argument("user", EntityArgument.player())
                                                                                                                        .executes(LPInfoManager::addGroupUser)
                                                                                                        )
                                                                                        )
                                                                                        .then(
                                                                                                literal("remove")
                                                                                                        .requires(LPGroupPermsCheck::hasPermRemoveUserFromGroup)
                                                                                                        .then(
                                                                                                                argument("user", EntityArgument.player())
                                                                                                                        .suggests(LPGroupCommandSuggests.USER_REMOVE_SUGGESTIONS_PROVIDER)
                                                                                                                        .executes(LPInfoManager::removeGroupUser)
                                                                                                        )
                                                                                        )
                                                                                        .then(
                                                                                                literal("list")
                                                                                                        .requires(LPGroupPermsCheck::hasPermListUsersOfGroup)
                                                                                                        .executes(LPGroupCommands::sendGroupUsersList)
                                                                                        )
                                                                        )
                                                                        .then(
                                                                                literal("permission")
                                                                                        .then(
                                                                                                literal("add")
                                                                                                        .requires(LPGroupPermsCheck::hasPermAddPermsToGroup)
                                                                                                        .then(
                                                                                                                argument("permission", StringArgumentType.word())
                                                                                                                        .suggests(LPGroupCommandSuggests.PERMISSION_ADD_SUGGESTIONS_PROVIDER)
                                                                                                                        .executes(LPInfoManager::addGroupPermission)
                                                                                                        )
                                                                                        )
                                                                                        .then(
                                                                                                literal("remove")
                                                                                                        .requires(LPGroupPermsCheck::hasPermRemovePermsFromGroup)
                                                                                                        .then(
                                                                                                                argument("permission", StringArgumentType.word())
                                                                                                                        .suggests(LPGroupCommandSuggests.PERMISSION_REMOVE_SUGGESTIONS_PROVIDER)
                                                                                                                        .executes(LPInfoManager::removeGroupPermission)
                                                                                                        )
                                                                                        )
                                                                                        .then(
                                                                                                literal("list")
                                                                                                        .requires(LPGroupPermsCheck::hasPermListPermsOfGroup)
                                                                                                        .executes(LPGroupCommands::sendGroupPermsList)
                                                                                        )
                                                                        )
                                                        )
                                        )
                                        .then(
                                                literal("default")
                                                        .then(
                                                                literal("set")
                                                                        .requires(LPGroupPermsCheck::hasPermSetDefaultGroup)
                                                                        .then(
                                                                                argument("group", StringArgumentType.word())
                                                                                        .suggests(LPGroupCommandSuggests.SET_DEFAULT_GROUP_SUGGESTIONS_PROVIDER)
                                                                                        .executes(LPInfoManager::setDefaultGroup)
                                                                        )
                                                        )
                                                        .then(
                                                                literal("get")
                                                                        .requires(LPGroupPermsCheck::hasPermDefaultLook)
                                                                        .executes(LPGroupCommands::sendDefaultGroup)
                                                        )
                                        )
                                        .then(
                                                literal("create")
                                                        .requires(LPGroupPermsCheck::hasPermCreateGroup)
                                                        .then(
                                                                argument("group", StringArgumentType.word())
                                                                        .executes(LPInfoManager::createGroup)
                                                        )
                                        )
                                        .then(
                                                literal("delete")
                                                        .requires(LPGroupPermsCheck::hasPermDeleteGroup)
                                                        .then(
                                                                argument("group", StringArgumentType.word())
                                                                        .suggests(LPGroupCommandSuggests.GROUP_MODIFY_SUGGESTIONS_PROVIDER)
                                                                        .executes(LPInfoManager::deleteGroup)
                                                        )
                                        )
                                        .then(
                                                literal("list")
                                                        .requires(LPGroupPermsCheck::hasPermListGroups)
                                                        .executes(LPGroupCommands::sendGroupList)
                                        )
                        )
        );
    }

    // 发送默认用户组
    private static int sendDefaultGroup(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getPlayerOrException throws CommandSyntaxException when the source is not a player, such
        // as the server console or a command block, so the command fails there with Brigadier's
        // error and no message is built.
        ServerPlayer player = context.getSource().getPlayerOrException();
        // Component.literal shows the text exactly as given, with no translation lookup, and
        // string concatenation turns the default group into text, so its form is whatever
        // LPInfoCheckHelper returns.
        player.sendSystemMessage(Component.literal("默认权限组：" + LPInfoCheckHelper.getDefaultGroup()));
        // SINGLE_SUCCESS is 1, the result count Brigadier reports for a successful run; any
        // failure in this method leaves by exception rather than through a different return value.
        return Command.SINGLE_SUCCESS;
    }

    // 发送权限组的父组列表
    private static int sendGroupParentsList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // "group" is the argument captured under modify; as StringArgumentType.word() it is one
        // unquoted token, so a group name with spaces cannot be typed. Nothing here checks that
        // the group exists, so an unknown name gets whatever LPInfoCheckHelper returns for it.
        String targetGroup = StringArgumentType.getString(context, "group");
        ServerPlayer player = context.getSource().getPlayerOrException();
        // The leading "\n" starts the parents on their own chat line below the header, and
        // concatenation renders the parents value, so its layout comes from that value's toString.
        player.sendSystemMessage(Component.literal("权限组 " + targetGroup + " 的父组列表：\n" + LPInfoCheckHelper.getGroupParents(targetGroup)));
        return Command.SINGLE_SUCCESS;
    }

    // 发送权限组的用户列表
    private static int sendGroupUsersList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // The same "group" argument as every modify branch, reached here through modify <group>
        // user list.
        String targetGroup = StringArgumentType.getString(context, "group");
        ServerPlayer player = context.getSource().getPlayerOrException();
        // Users are shown as LPInfoCheckHelper returns them for this group name. The user add and
        // remove branches that change this list take an online player through EntityArgument
        // rather than a typed string.
        player.sendSystemMessage(Component.literal("权限组" + targetGroup + " 的用户列表：\n" +LPInfoCheckHelper.getGroupUsers(targetGroup)));
        return Command.SINGLE_SUCCESS;
    }

    // 发送权限组的权限列表
    private static int sendGroupPermsList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // "group" comes from the modify <group> permission list path and is passed on unchecked,
        // as in the other list handlers.
        String targetGroup = StringArgumentType.getString(context, "group");
        ServerPlayer player = context.getSource().getPlayerOrException();
        // The text shown is the group's own nodes, without those of its parents.
        player.sendSystemMessage(Component.literal("权限组" + targetGroup + " 的权限列表列表：\n" +LPInfoCheckHelper.getGroupPermissions(targetGroup)));
        return Command.SINGLE_SUCCESS;
    }

    // 发送组列表
    private static int sendGroupList(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // No argument is read because list hangs directly under groups, so the only failure here
        // is a source that is not a player.
        ServerPlayer player = context.getSource().getPlayerOrException();
        // getAllGroups returns a List<String>, as LPUserCommandSuggests uses it, so the message
        // shows it in List.toString form, e.g. "[admin, builder]", or "[]" when no group exists.
        player.sendSystemMessage(Component.literal("已有权限组列表：\n" +LPInfoCheckHelper.getAllGroups()));
        return Command.SINGLE_SUCCESS;
    }
}

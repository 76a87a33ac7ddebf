/*
 * Holds the permission checks for the group-management commands, one static method per action.
 * Each method takes a CommandSourceStack and returns a boolean, so it can serve as a Brigadier
 * requires predicate or be called from a suggestion provider. Every method is an OR of
 * LPCommandAdminCheck.isCommandAdmin and a node lookup keyed by the player's name string, using
 * one LPPermsRegistry constant. No state is kept here, so the checks may run in any order and any
 * number of times.
 */
package com.jalroren.lin_perms.check_perms.command;

import com.jalroren.lin_perms.LPPermsRegistry;
import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;

import net.minecraft.commands.CommandSourceStack;

/**
 * Each check tries command-admin rights first and falls back to the one group node for that
 * action. Only a player source can hold that node.
 */
public class LPGroupPermsCheck {

    /**
     * Also called by PERMISSION_ADD_SUGGESTIONS_PROVIDER, so a source failing it gets no
     * permission suggestions; the fallback node is GROUP_PERMISSION_ADD.
     */
    public static boolean hasPermAddPermsToGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_PERMISSION_ADD);
    }

    /**
     * Also guards PERMISSION_REMOVE_SUGGESTIONS_PROVIDER; a non-admin player passes only with
     * GROUP_PERMISSION_REMOVE.
     */
    public static boolean hasPermRemovePermsFromGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_PERMISSION_REMOVE);
    }

    /**
     * A non-admin player passes with GROUP_PERMISSION_LIST.
     */
    public static boolean hasPermListPermsOfGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_PERMISSION_LIST);
    }

    /**
     * The fallback node is GROUP_PARENT_ADD; a console source that is not an admin fails.
     */
    public static boolean hasPermAddParentToGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_PARENT_ADD);
    }

    /**
     * The fallback node is GROUP_PARENT_REMOVE.
     */
    public static boolean hasPermRemoveParentFromGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_PARENT_REMOVE);
    }

    /**
     * The fallback node is GROUP_PARENT_LIST.
     */
    public static boolean hasPermListParentsOfGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_PARENT_LIST);
    }

    /**
     * The fallback node is GROUP_USER_ADD.
     */
    public static boolean hasPermAddUserToGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_USER_ADD);
    }

    /**
     * The fallback node is GROUP_USER_REMOVE.
     */
    public static boolean hasPermRemoveUserFromGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_USER_REMOVE);
    }

    /**
     * The fallback node is GROUP_USER_LIST.
     */
    public static boolean hasPermListUsersOfGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_USER_LIST);
    }

    /**
     * The fallback node is GROUP_CREATE.
     */
    public static boolean hasPermCreateGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_CREATE);
    }

    /**
     * The fallback node is GROUP_DELETE.
     */
    public static boolean hasPermDeleteGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_DELETE);
    }

    /**
     * The fallback node is GROUP_SET_DEFAULT.
     */
    public static boolean hasPermSetDefaultGroup(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_SET_DEFAULT);
    }

    /**
     * The fallback node is GROUP_LIST.
     */
    public static boolean hasPermListGroups(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_LIST);
    }

    /**
     * The fallback node is GROUP_MODIFY_NAME.
     */
    public static boolean hasPermModifyGroupName(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_MODIFY_NAME);
    }

    /**
     * The fallback node is GROUP_DEFAULT_LOOK.
     */
    public static boolean hasPermDefaultLook(CommandSourceStack source) {
        return LPCommandAdminCheck.isCommandAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GROUP_DEFAULT_LOOK);
    }

}

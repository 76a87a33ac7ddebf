/*
 * Gates the user permission and user group commands. Each check first calls
 * PermissionNodeManager.loadPlayerPermissions, then passes if a player source holds the matching
 * USER_ node, or else if the source is a command admin. The load runs on every call, for console
 * sources too and even when the answer is false.
 */
package com.jalroren.lin_perms.check_perms.command;

import com.jalroren.lin_perms.LPPermsRegistry;
import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.permssion_nodes.PermissionNodeManager;

import net.minecraft.commands.CommandSourceStack;

public class LPUserPermsCheck {

    public static boolean hasPermsAddPerms(CommandSourceStack source) {
        // The load comes before the lookup, so the node check below runs after it; it also runs
        // when the source will pass only as an admin.
        PermissionNodeManager.loadPlayerPermissions();

        // isPlayer guards getPlayer, so a console source skips the node lookup and depends on the
        // admin check alone.
        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.USER_PERMISSION_ADD)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

    public static boolean hasPermsRemovePerms(CommandSourceStack source) {
        PermissionNodeManager.loadPlayerPermissions();

        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.USER_PERMISSION_REMOVE)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

    public static boolean hasPermsListPerms(CommandSourceStack source) {
        PermissionNodeManager.loadPlayerPermissions();

        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.USER_PERMISSION_LIST)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

    /**
     * The group variants check USER_GROUP_ nodes instead of USER_PERMISSION_ ones but keep the
     * same load-then-check order.
     */
    public static boolean hasPermsAddGroups(CommandSourceStack source) {
        PermissionNodeManager.loadPlayerPermissions();

        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.USER_GROUP_ADD)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

    public static boolean hasPermsRemoveGroups(CommandSourceStack source) {
        PermissionNodeManager.loadPlayerPermissions();

        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.USER_GROUP_REMOVE)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

    public static boolean hasPermsListGroups(CommandSourceStack source) {
        PermissionNodeManager.loadPlayerPermissions();

        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.USER_GROUP_LIST)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

}

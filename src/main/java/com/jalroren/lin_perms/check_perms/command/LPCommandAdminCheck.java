/*
 * Decides whether a command source counts as a command admin, the override every other command
 * check in this package falls back on.
 */
package com.jalroren.lin_perms.check_perms.command;

import com.jalroren.lin_perms.LPPermsRegistry;
import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.check_perms.LinGeneralPermsCheck;

import net.minecraft.commands.CommandSourceStack;

public class LPCommandAdminCheck {

    public static boolean isCommandAdmin(CommandSourceStack source) {
        // The operator precedence groups this as A || B || (isPlayer && node), so the checks stop
        // at the first true one and getPlayer is reached only for a player source.
        return LinGeneralPermsCheck.isAdmin(source) || LinGeneralPermsCheck.isLinPermsAdmin(source) || source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.COMMAND_ADMIN);
    }

}

package com.jalroren.lin_perms.check_perms;

import com.jalroren.lin_perms.LPPermsRegistry;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class LinGeneralPermsCheck {
    public static boolean isAdmin(CommandSourceStack source) {
        // Level 4 is the top vanilla operator level, separate from lin_perms groups.
        return source.hasPermission(Commands.LEVEL_OWNERS);
    }

    public static boolean isLinPermsAdmin(CommandSourceStack source) {
        // getPlayer() is null for non-player sources such as the console, which hold no nodes.
        return source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.ADMIN);
    }
}

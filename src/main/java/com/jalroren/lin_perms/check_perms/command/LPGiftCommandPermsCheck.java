/*
 * Gates the novice-gift add, remove and list commands. Each check passes if a player source holds
 * the matching gift node, or else if the source is a command admin.
 */
package com.jalroren.lin_perms.check_perms.command;

import com.jalroren.lin_perms.LPPermsRegistry;
import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;

import net.minecraft.commands.CommandSourceStack;

public class LPGiftCommandPermsCheck {

    public static boolean hasPermAddItemToNoviceGift(CommandSourceStack source) {
        // The player's own node is tried first, so isCommandAdmin runs only when the source is not
        // a player or lacks the node.
        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GIFT_NOVICE_ITEM_ADD)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

    public static boolean hasPermRemoveItemFromNoviceGift(CommandSourceStack source) {
        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GIFT_NOVICE_ITEM_REMOVE)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

    public static boolean hasPermListNoviceGift(CommandSourceStack source) {
        return (source.isPlayer() && LPInfoCheckHelper.hasPermission(source.getPlayer().getName().getString(), LPPermsRegistry.GIFT_NOVICE_ITEM_LIST)) || LPCommandAdminCheck.isCommandAdmin(source);
    }

}

/*
 * Declares the mod's permission nodes as constants through two factories that both use the prefix
 * "lin_perms": GENERAL holds the catch-all ADMIN node, and COMMAND holds one node per command
 * action for users, groups and the novice gift. Every node is created while the class initialises,
 * and registerPermissions then calls register on each factory, COMMAND first.
 */
package com.jalroren.lin_perms;

import com.jalroren.lin_perms.permssion_nodes.PermissionNode;
import com.jalroren.lin_perms.permssion_nodes.PermissionNodeFactory;

public class LPPermsRegistry {
    //general permission
    private static final PermissionNodeFactory GENERAL = new PermissionNodeFactory("lin_perms");
    /**
     * ADMIN is the node LinGeneralPermsCheck.isLinPermsAdmin tests for;
     * LPInfoCheckHelper.hasPermission matches node names exactly, so holding it does not satisfy
     * other nodes through that check.
     */
    public static final PermissionNode ADMIN = GENERAL.create("all");




    //command permission
    private static final PermissionNodeFactory COMMAND = new PermissionNodeFactory("lin_perms");
    public static final PermissionNode COMMAND_ADMIN = COMMAND.create("command.all");
    //user permission
    public static final PermissionNode USER_GROUP_ADD = COMMAND.create("command.user.group.add");
    public static final PermissionNode USER_GROUP_REMOVE = COMMAND.create("command.user.group.remove");
    /**
     * A trailing true is passed to create for every list node here except GROUP_LIST, and also for
     * GROUP_DEFAULT_LOOK; its meaning is set by PermissionNodeFactory.
     */
    public static final PermissionNode USER_GROUP_LIST = COMMAND.create("command.user.group.list", true);
    public static final PermissionNode USER_PERMISSION_ADD = COMMAND.create("command.user.permission.add");
    public static final PermissionNode USER_PERMISSION_REMOVE = COMMAND.create("command.user.permission.remove");
    public static final PermissionNode USER_PERMISSION_LIST = COMMAND.create("command.user.permission.list",true);
    //group permission
    public static final PermissionNode GROUP_LIST = COMMAND.create("command.group.list");
    public static final PermissionNode GROUP_SET_DEFAULT = COMMAND.create("command.group.set_default");
    public static final PermissionNode GROUP_CREATE = COMMAND.create("command.group.create");
    public static final PermissionNode GROUP_DELETE = COMMAND.create("command.group.delete");
    public static final PermissionNode GROUP_PARENT_ADD = COMMAND.create("command.group.parent.add");
    public static final PermissionNode GROUP_PARENT_REMOVE = COMMAND.create("command.group.parent.remove");
    public static final PermissionNode GROUP_PARENT_LIST = COMMAND.create("command.group.parent.list",true);
    public static final PermissionNode GROUP_USER_ADD = COMMAND.create("command.group.user.add");
    public static final PermissionNode GROUP_USER_REMOVE = COMMAND.create("command.group.user.remove");
    public static final PermissionNode GROUP_USER_LIST = COMMAND.create("command.group.user.list", true);
    public static final PermissionNode GROUP_PERMISSION_ADD = COMMAND.create("command.group.permission.add");
    public static final PermissionNode GROUP_PERMISSION_REMOVE = COMMAND.create("command.group.permission.remove");
    public static final PermissionNode GROUP_PERMISSION_LIST = COMMAND.create("command.group.permission.list",true);
    public static final PermissionNode GROUP_DEFAULT_LOOK = COMMAND.create("command.group.default_look", true);
    public static final PermissionNode GROUP_MODIFY_NAME = COMMAND.create("command.group.modify_name");
    //gift permission
    public static final PermissionNode GIFT_NOVICE_ITEM_ADD = COMMAND.create("command.gift.novice_item.add");
    public static final PermissionNode GIFT_NOVICE_ITEM_REMOVE = COMMAND.create("command.gift.novice_item.remove");
    public static final PermissionNode GIFT_NOVICE_ITEM_LIST = COMMAND.create("command.gift.novice_item.list", true);
    /**
     * This is the only node created with two flags, false then true.
     */
    public static final PermissionNode CAN_GET_NOVICE_GIFT = COMMAND.create("command.get_novice_gift",false, true);
    /**
     * Calling this static method first runs class initialisation, so every create call above has
     * already run before either register call.
     */
    public static void registerPermissions() {
        COMMAND.register();
        GENERAL.register();
    }
}

/*
 * Turns each permission edit into one static call that forwards to LPModifyConfFolAndFiHelper with
 * a fixed file, JSON key and add/remove flag: user edits go to users.json, group edits to
 * groups.json and gift edits to novice_gift.json. The string constants here are also the keys the
 * helper reads and writes. Membership is stored on both sides, but each call edits only one file,
 * so adding a group to a user does not add that user to the group. The files must exist before any
 * edit, because the helper reads them first and either does nothing or throws when they are
 * missing.
 */
package com.jalroren.lin_perms.config_file;

import com.jalroren.lin_perms.permssion_nodes.PermissionNodeManager;

import java.util.List;

public class ConfigInitializer {

    public final static String USERS_FILE = "users.json";
    public final static String GROUPS_FILE = "groups.json";
    /**
     * USERS, GROUPS, PARENTS and PERMISSIONS name list-valued keys inside each user or group
     * entry; GROUP_NAME is never stored, and the helper treats it as a request to rename the
     * entry's key.
     */
    public final static String USERS = "users";
    public final static String GROUPS = "groups";
    public final static String PARENTS = "parents";
    public final static String PERMISSIONS = "permissions";
    public final static String GROUP_NAME = "groupName";


    //用户文件
    public static void createUsersFile() {
        LPModifyConfFolAndFiHelper.createConfigFolderAndFile(USERS_FILE);
    }

    //权限组文件
    public static void createGroupsFile() {
        LPModifyConfFolAndFiHelper.createConfigFolderAndFile(GROUPS_FILE);
    }

    //向用户添加权限组
    public static void addGroupToUser(String playerName,String groups) {
        // A user with no entry yet gets one, since the helper creates missing users.json entries;
        // a group already in the list is not added twice.
        LPModifyConfFolAndFiHelper.modifyFileInfo(USERS_FILE,playerName,GROUPS, groups, true);
    }

    //从用户移除权限组
    public static void removeGroupFromUser(String playerName,String groups) {
        // Removing from an unknown user still writes a new entry for that user with an empty
        // groups list.
        LPModifyConfFolAndFiHelper.modifyFileInfo(USERS_FILE, playerName, GROUPS, groups, false);
    }

    //给用户设置权限
    public static void addPermissionToUser(String playerName,String permission) {
        LPModifyConfFolAndFiHelper.modifyFileInfo(USERS_FILE, playerName, PERMISSIONS, permission, true);
    }

    //从用户移除权限
    public static void removePermissionFromUser(String playerName,String permission) {
        LPModifyConfFolAndFiHelper.modifyFileInfo(USERS_FILE, playerName, PERMISSIONS, permission, false);
    }

    //创建权限组
    public static void createGroup(String groupName) {
        LPModifyConfFolAndFiHelper.createOrDeleteGroup(groupName,true,false);
    }

    //创建默认权限组
    public static void createGroupWithDefault(String groupName) {
        // The default flag is set only if the group is new, but the default permissions are added
        // either way, each as a separate read and write of groups.json. Unlike setGroupIsDefault,
        // other groups keep their default flag.
        LPModifyConfFolAndFiHelper.createOrDeleteGroup(groupName,true,true);
        List<String> defaultPermissions = PermissionNodeManager.getRegisteredPermissionNamesWithGroupDefault();
        for (String defaultPermission : defaultPermissions) {
            addPermissionToGroup(groupName, defaultPermission);
        }
    }

    //删除权限组
    public static void deleteGroup(String groupName) {
        LPModifyConfFolAndFiHelper.createOrDeleteGroup(groupName,false,false);
    }

    //向权限组加入父级权限组
    public static void addParentToGroup(String groupName,String parentName) {
        // The parent name is stored as given; nothing checks that such a group exists.
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, groupName, PARENTS, parentName, true);
    }

    //从权限组移除父级权限组
    public static void removeParentFromGroup(String groupName,String parentName) {
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, groupName, PARENTS, parentName, false);
    }

    //向权限组加入用户
    public static void addUserToGroup(String groupName,String playerName) {
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, groupName, USERS, playerName, true);
    }

    //从权限组移除用户
    public static void removeUserFromGroup(String groupName,String playerName) {
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, groupName, USERS, playerName, false);
    }

    //向权限组加入权限节点
    public static void addPermissionToGroup(String groupName,String permission) {
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, groupName, PERMISSIONS, permission, true);
    }

    //从权限组移除权限节点
    public static void removePermissionFromGroup(String groupName,String permission) {
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, groupName, PERMISSIONS, permission, false);
    }

    //设置默认权限组
    public static void setGroupIsDefault(String groupName) {
        // The type "isDefault" makes the helper clear the default flag on the first group found
        // holding it and then set it on this group; the info argument is ignored for this type. If
        // the group does not exist nothing changes, and the permission additions below are also
        // skipped, because groups.json entries are never created by modifyFileInfo.
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, groupName, "isDefault", "isDefault", true);
        List<String> defaultPermissions = PermissionNodeManager.getRegisteredPermissionNamesWithGroupDefault();
        for (String defaultPermission : defaultPermissions) {
            addPermissionToGroup(groupName, defaultPermission);
        }
    }

    //修改权限组名称
    public static void modifyGroupName(String oldGroupName,String newGroupName) {
        // Renaming also rewrites the old name in every group's parents list and every user's
        // groups list; an unknown old name changes nothing.
        LPModifyConfFolAndFiHelper.modifyFileInfo(GROUPS_FILE, oldGroupName, GROUP_NAME, newGroupName, true);
    }

    //修改新手礼包物品
    public static void modifyOrAddNoviceGiftItem(String item,int amount) {
        // An existing item's amount is replaced, not added to, and novice_gift.json must already
        // exist or a RuntimeException is thrown.
        LPModifyConfFolAndFiHelper.modifyNoviceFile(item, true, amount);
    }

    //删除新手礼包
    public static void removeNoviceGiftItem(String item) {
        // The amount 0 is not used on removal; removing an absent item still rewrites the file.
        LPModifyConfFolAndFiHelper.modifyNoviceFile(item, false, 0);
    }


}

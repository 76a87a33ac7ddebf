/*
 * Answers permission questions for commands by wrapping LPGetTargetInfo: user and group lookups
 * map onto getTargetInfo with the matching file and key. Effective permissions combine an entry's
 * own list with everything inherited through parents via getGroupsPermissions. Group-wide
 * questions (the default group, all groups and a group's children) are answered by scanning every
 * key of groups.json, and hasPermission compares a node's full name against the merged list.
 */
package com.jalroren.lin_perms.check_perms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jalroren.lin_perms.LinPerms;
import com.jalroren.lin_perms.permssion_nodes.PermissionNode;
import com.jalroren.lin_perms.permssion_nodes.PermissionNodeManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

public class LPInfoCheckHelper {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();


    public static List<String> getAllUser() {
        return LPGetTargetInfo.getAllUser();
    }
    // 用户权限相关的方法
    public static List<String> getUserGroups(String playerName) {
        return LPGetTargetInfo.getTargetInfo("users.json", playerName, "groups");
    }

    public static List<String> getUserPermissions(String playerName) {
        return LPGetTargetInfo.getTargetInfo("users.json", playerName, "permissions");
    }

    /**
     * Direct permissions come first, then those of every group the user is in and their ancestors;
     * a node held both directly and through a group appears twice, since only the inherited part
     * is deduplicated.
     */
    public static List<String> getUserAllPermissions(String playerName) {
        List<String> playerPermissions = LPGetTargetInfo.getTargetInfo("users.json",playerName,"permissions");
        List<String> userGroups = getUserGroups(playerName);
        //把用户所有组的权限加到用户权限中
        playerPermissions.addAll(getGroupsPermissions(userGroups));
        return playerPermissions;
    }

    // 组权限相关的方法
    public static boolean getGroupIsDefault(String groupName) {
        return LPGetTargetInfo.isGroupDefault(groupName);
    }



    /**
     * Returns the first key, in groups.json order, whose default flag is true, or null if none is
     * or the file cannot be read; isGroupDefault re-reads the file for each key it checks.
     */
    public static String getDefaultGroup() {
        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve("groups.json");

        try {
            // 读取群组配置文件
            String content = Files.readString(configFile);
            JsonObject groupsJson = gson.fromJson(content, JsonObject.class);

            // 遍历所有群组，检查是否是默认的
            for (String groupKey : groupsJson.keySet()) {
                if (getGroupIsDefault(groupKey)) {
                    return groupKey;  // 返回默认群组名称
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static List<String> getGroupParents(String groupName) {
        return LPGetTargetInfo.getTargetInfo("groups.json",groupName,"parents");
    }

    public static List<String> getGroupUsers(String groupName) {
        return LPGetTargetInfo.getTargetInfo("groups.json",groupName,"users");
    }
    public static List<String> getGroupPermissions(String groupName) {
        return LPGetTargetInfo.getTargetInfo("groups.json",groupName,"permissions");
    }

    /**
     * Returns the group's own permissions plus those of all ancestors; e.g. G with [a] and parents
     * P [b] and Q [c] gives [a] followed by b and c in HashSet order.
     */
    public static List<String> getGroupAllPermissions(String groupName) {
        List<String> groupPermissions = getGroupPermissions(groupName);
        List<String> groupParents = getGroupParents(groupName);
        //把组所有父组的权限加到组权限中
        groupPermissions.addAll(getGroupsPermissions(groupParents));
        return groupPermissions;
    }

    // 获取所有群组
    public static List<String> getAllGroups() {
        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve("groups.json");

        JsonObject groupsJson;
        try {
            String content = Files.readString(configFile);
            groupsJson = gson.fromJson(content, JsonObject.class);
            return new ArrayList<>(groupsJson.keySet());
        } catch (IOException ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }
    //获得除了指定群组之外的所有群组
    public static List<String> getAllGroupsExcept(String groupName) {
        List<String> allGroups = getAllGroups();
        // Object keys are unique, so removing the first match drops the group entirely; an unknown
        // name leaves the list unchanged.
        allGroups.remove(groupName);
        return allGroups;
    }

    //获得组的所有子组
    public static Set<String> getGroupChildren(String groupName) {
        // Finds only direct children, the groups that list groupName among their parents; each
        // candidate costs one read of groups.json.
        Set<String> groupChildren = new HashSet<>();
        List<String> allGroups = getAllGroupsExcept(groupName);
        for (String group : allGroups) {
            List<String> groupParents = getGroupParents(group);
            if (groupParents.contains(groupName)) {
                groupChildren.add(group);
            }
        }
        return groupChildren;
    }

    //私有方法，获取多个组（含其父组）的所有权限
    private static Set<String> getGroupsPermissions(List<String> groups) {
        Set<String> groupsPermissions = new HashSet<>();
        // One visited set spans all starting groups, so an ancestor shared by two of them is read
        // only once.
        Set<String> visitedGroups = new HashSet<>(); // 用来跟踪已访问的组，避免重复

        for (String groupName : groups) {
            LPGetTargetInfo.collectGroupPermissions(groupName, groupsPermissions, visitedGroups);
        }

        return groupsPermissions;
    }

    // 检查玩家是否有特定的权限
    public static boolean hasPermission(String playerName, PermissionNode permissionNode)
    {
        // 获取玩家的所有权限
        List<String> playerPermissions = getUserAllPermissions(playerName);
        // The check below is an exact string match of the node's full name against the merged
        // list, with no wildcard or ADMIN handling in this method.
        PermissionNodeManager.loadPlayerPermissions();
        // 检查是否包含指定的权限节点
        return playerPermissions.contains(permissionNode.getFullName());
    }

    //返回所有的礼包物品
    public static List<String> getNoviceGiftItems() {
        return LPGetTargetInfo.getNoviceGiftItems();
    }

    //获得指定的礼包物品的数量
    public static int getNoviceGiftItemAmount(String item) {
        return LPGetTargetInfo.getNoviceGiftItemAmount(item);
    }
}

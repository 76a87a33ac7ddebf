/*
 * Keeps one static list of permission nodes, shared by all callers, which other code fills through
 * registerPermissionNode and which the query methods read by each node's full name. Queries return
 * every name, the names flagged as group or user defaults, or the single node with a given name.
 * The loader reads the current world's users.json and walks each player's permission list.
 */
package com.jalroren.lin_perms.permssion_nodes;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jalroren.lin_perms.LinPerms;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class PermissionNodeManager
{
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Registration order is kept, and registering the same node twice stores it twice.
     */
    private static final List<PermissionNode> registeredPermissions = new ArrayList<>(); // 所有已注册的权限节点

    /**
     * <p> 注册权限节点 </p>
     * @param permissionNode 权限节点
     */
    public static void registerPermissionNode(PermissionNode permissionNode)
    {
        registeredPermissions.add(permissionNode);
    }

    /**
     * <p> 获取所有已注册的权限名称 </p>
     * @return 所有已注册的权限节点名称
     */
    public static List<String> getRegisteredPermissionNames()
    {
        // A new list is built on every call, so a caller can change it without touching the
        // registry.
        List<String> permissionNames = new ArrayList<>();
        for (var permission : registeredPermissions)
        {
            permissionNames.add(permission.getFullName());
        }
        return permissionNames;
    }

    /**
     * <p> 获取所有权限组默认权限节点名称 </p>
     * @return 所有权限组默认权限节点名称
     */
    public static List<String> getRegisteredPermissionNamesWithGroupDefault()
    {
        List<String> permissionNames = new ArrayList<>();
        for (var permission : registeredPermissions)
        {
            // Only nodes marked as group defaults are kept, in registration order.
            if (permission.isDefaultGroupPerm())
            {
                permissionNames.add(permission.getFullName());
            }
        }
        return permissionNames;
    }

    /**
     * <p> 获取所有用户默认权限节点名称 </p>
     * @return 所有用户默认权限节点名称
     */
    public static List<String> getRegisteredPermissionNamesWithUserDefault()
    {
        List<String> permissionNames = new ArrayList<>();
        for (var permission : registeredPermissions)
        {
            if (permission.isDefaultUserPerm())
            {
                permissionNames.add(permission.getFullName());
            }
        }
        return permissionNames;
    }

    /**
     * <p> 获取权限节点 </p>
     * @param permissionName 权限名称
     * @return 权限节点
     */
    public static PermissionNode getPermissionNode(String permissionName)
    {
        // A linear scan returns the first node whose full name matches exactly, so case matters;
        // for an unregistered name the loop ends and null is returned.
        for (var permission : registeredPermissions)
        {
            if (permission.getFullName().equals(permissionName))
            {
                return permission;
            }
        }
        return null;
    }

    /**
     * <p> 加载玩家权限节点 </p>
     */
    public static void loadPlayerPermissions()
    {
        // The file resolves to the game directory, then saves, then the world named by
        // LinPerms.WORLD_NAME, then lin_perms; a missing file is skipped without error.
        var configDir = FMLPaths.GAMEDIR.get()
                .resolve("saves")
                .resolve(LinPerms.WORLD_NAME)
                .resolve("lin_perms");
        var configFile = configDir.resolve("users.json");

        try
        {
            // 读取文件
            if (Files.exists(configFile))
            {
                var content = Files.readString(configFile);
                // A blank file is parsed as an empty object, so the loop below finds no players.
                JsonObject usersJson = gson.fromJson(content.isBlank() ? "{}" : content, JsonObject.class);

                // 使用keySet()遍历
                for (var playerName : usersJson.keySet())
                {
                    // Each top-level key is a player name whose value must be a JSON object.
                    JsonObject playerJson = usersJson.getAsJsonObject(playerName);

                    if (playerJson.has("permissions"))
                    {
                        // The Guava TypeToken keeps the generic List<String> type so Gson can read
                        // the array into strings.
                        List<String> permissions = gson.fromJson(playerJson.get("permissions"),
                                new TypeToken<List<String>>(){}.getType());
                    }
                }
            }
        } catch (IOException e)
        {
            // Read failures are only printed, and the method still returns normally.
            e.printStackTrace();
        }
    }
}

/*
 * Reads the mod's JSON data straight from disk on every call, with no caching: users.json and
 * groups.json from the current world's saves/<world>/lin_perms folder, and novice_gift.json from
 * the game config folder. A generic lookup returns the string array stored under one key of one
 * named entry. The group helpers read the default flag or walk a group's parents recursively,
 * collecting permissions into caller-supplied sets. Missing entries or keys give empty lists,
 * false or 0; read failures are printed and give the same, except in isGroupDefault, which
 * rethrows them unchecked.
 */
package com.jalroren.lin_perms.check_perms;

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
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

public class LPGetTargetInfo {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Looks up file, then entry name, then key, where the key must hold a JSON array of strings;
     * for example ("users.json", "player1", "groups") on {"player1":{"groups":["vip"]}} returns
     * [vip].
     */
    public static List<String> getTargetInfo(String fileName,String name, String type)
    {

        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");

        Path configFile = configDir.resolve(fileName);

        JsonObject playerOrGroupJson;
        try {
            String content = Files.readString(configFile);
            // A blank file is treated as {} because Gson returns null for empty input, which would
            // then fail on the has call.
            playerOrGroupJson = gson.fromJson(content.isBlank() ? "{}" : content, JsonObject.class);

            if (!playerOrGroupJson.has(name)) {
                return new ArrayList<>();
            }

            JsonObject targetJson = playerOrGroupJson.getAsJsonObject(name);

            if (!targetJson.has(type)) {
                return new ArrayList<>();
            }

            // Gson builds an ArrayList for List<String>, so callers such as getUserAllPermissions
            // can addAll onto the result.
            return gson.fromJson(targetJson.get(type), new TypeToken<List<String>>() {
            }.getType());
        } catch (IOException ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * A group counts as default only if its entry has a "default" field holding true; an absent
     * group or field gives false.
     */
    public static boolean isGroupDefault(String groupName) {
        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve("groups.json");

        try {
            // 读取群组配置文件
            String content = Files.readString(configFile);
            JsonObject groupsJson = gson.fromJson(content, JsonObject.class);

            // 检查群组是否存在
            if (!groupsJson.has(groupName)) {
                return false;
            }

            // 获取群组对象
            JsonObject groupObject = groupsJson.getAsJsonObject(groupName);

            // 检查是否存在 default 字段并判断
            if (groupObject != null && groupObject.has("default")) {
                return groupObject.get("default").getAsBoolean();
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        return false;
    }

    /**
     * Walks a group and its ancestors depth-first. visitedGroups is shared by the whole recursion
     * and by every call the caller makes with it, so each group is read once and cycles end: A
     * with parent B and B with parent A adds A's then B's permissions, and stops when B's parent A
     * is found already visited.
     */
    public static void collectGroupPermissions(String groupName, Set<String> groupPermissions, Set<String> visitedGroups) {
        // 如果组已被访问，跳过以避免重复处理
        if (visitedGroups.contains(groupName)) {
            return;
        }
        // The group is marked before the file is read, so even a group missing from groups.json is
        // not looked up again.
        visitedGroups.add(groupName); // 将当前组标记为已访问

        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve("groups.json");

        try {
            // 读取群组配置文件
            String content = Files.readString(configFile);
            JsonObject groupsJson = gson.fromJson(content, JsonObject.class);

            // 检查群组是否存在
            if (!groupsJson.has(groupName)) {
                return;
            }

            // 获取当前群组对象
            JsonObject groupJson = groupsJson.getAsJsonObject(groupName);
            // 添加该组的权限到 groupPermissions 中
            if (groupJson.has("permissions")) {
                List<String> permissions = gson.fromJson(groupJson.get("permissions"), new TypeToken<List<String>>(){}.getType());
                groupPermissions.addAll(permissions);
            }
            // 检查该组的父组并递归调用
            if (groupJson.has("parents")) {
                List<String> parents = gson.fromJson(groupJson.get("parents"), new TypeToken<List<String>>(){}.getType());
                for (String parent : parents) {
                    collectGroupPermissions(parent, groupPermissions, visitedGroups); // 递归调用父组
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    // 获取所有的礼包物品
    public static List<String> getNoviceGiftItems() {
        // Gift items live in the shared config folder rather than per world; item ids are the keys
        // of the items object, e.g. {"items":{"minecraft:bread":16}} gives [minecraft:bread].
        Path configDir = FMLPaths.CONFIGDIR.get().resolve("lin_perms");
        Path configFile = configDir.resolve("novice_gift.json");

        JsonObject noviceGiftJson;
        try {
            String content = Files.readString(configFile);
            noviceGiftJson = gson.fromJson(content, JsonObject.class);

            if (!noviceGiftJson.has("items")) {
                return new ArrayList<>();
            }

            JsonObject itemsJson = noviceGiftJson.getAsJsonObject("items");
            return new ArrayList<>(itemsJson.keySet());
        } catch (IOException ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    //获取礼包物品的指定数量
    public static int getNoviceGiftItemAmount(String item) {
        Path configDir = FMLPaths.CONFIGDIR.get().resolve("lin_perms");
        Path configFile = configDir.resolve("novice_gift.json");

        JsonObject noviceGiftJson;
        try {
            String content = Files.readString(configFile);
            noviceGiftJson = gson.fromJson(content, JsonObject.class);

            if (!noviceGiftJson.has("items")) {
                return 0;
            }

            JsonObject itemsJson = noviceGiftJson.getAsJsonObject("items");
            if (!itemsJson.has(item)) {
                return 0;
            }

            // The amount must be a JSON number; a missing items object, a missing item and a read
            // failure all return 0, so 0 alone does not tell them apart.
            return itemsJson.get(item).getAsInt();
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    // 获取所有用户
    public static List<String> getAllUser() {
        // Each top-level key of users.json is one user; a blank file counts as having none.
        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve("users.json");

        JsonObject usersJson;
        try {
            String content = Files.readString(configFile);
            usersJson = gson.fromJson(content.isBlank() ? "{}" : content, JsonObject.class);
            return new ArrayList<>(usersJson.keySet());
        } catch (IOException ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }
}

/*
 * Reads, edits and rewrites the mod's JSON config files through one shared pretty-printing Gson.
 * novice_gift.json lives under the loader's config directory, while users.json and groups.json
 * live in the current world's save folder, named by LinPerms.WORLD_NAME. Each edit method reads
 * the whole file, changes the parsed JsonObject in memory and writes all of it back, with no
 * locking between calls. The create methods seed the files and must run before the edits. Group
 * deletes and renames walk both files so that parents lists and user group lists follow the
 * change.
 */
package com.jalroren.lin_perms.config_file;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalroren.lin_perms.LinPerms;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class LPModifyConfFolAndFiHelper {

    /**
     * Pretty printing keeps the rewritten files readable by hand; Gson instances are thread-safe,
     * so one is shared by every method.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();


    /**
     * Ensures novice_gift.json exists and holds an object with an "items" member. If creating the
     * folder fails, that error is only printed, and the file creation that follows then fails and
     * is rethrown as a RuntimeException; read or write errors on an existing file propagate as
     * IOException.
     */
    public static void createNoviceGiftFile() throws IOException {
        // The gift file sits under the loader's config directory rather than a world save, so it
        // is shared by every world.
        Path configDir = FMLPaths.CONFIGDIR.get().resolve("lin_perms");
        Path configFile = configDir.resolve("novice_gift.json");

        // 如果配置文件夹不存在，则创建它
        if (!Files.exists(configDir)) {
            try {
                Files.createDirectories(configDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 如果 novice_gift.json 配置文件不存在，则创建它
        if (!Files.exists(configFile)) {
            try {
                // The file starts as "{}" and then gets an empty "items" object, so a fresh file
                // holds {"items": {}}, the item-to-amount map that every reader expects.
                Files.createFile(configFile);

                // 写入初始数据到文件
                Files.writeString(configFile, "{}");

                // 读取文件内容
                String content = Files.readString(configFile);

                // 将读取到的内容转换为 JsonObject
                JsonObject noviceGiftJson = gson.fromJson(content, JsonObject.class);

                // 判断是否已存在 "items" 字段，如果不存在则创建
                if (!noviceGiftJson.has("items")) {
                    noviceGiftJson.add("items", new JsonObject());
                }

                // 将更新后的 JsonObject 写回文件
                Files.writeString(configFile, gson.toJson(noviceGiftJson));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            // 如果文件存在，检查是否需要添加 "items" 字段
            if (Files.exists(configFile)) {
                // 读取文件内容
                String content = Files.readString(configFile);

                // 将读取到的内容转换为 JsonObject
                JsonObject noviceGiftJson = gson.fromJson(content, JsonObject.class);

                // 判断是否已存在 "items" 字段，如果不存在则创建
                if (!noviceGiftJson.has("items")) {
                    // Only a missing "items" is added and existing items are kept; the file is
                    // rewritten pretty-printed even when nothing changed.
                    noviceGiftJson.add("items", new JsonObject());
                }

                // 将更新后的 JsonObject 写回文件
                Files.writeString(configFile, gson.toJson(noviceGiftJson));
            }

        }

    }


    /**
     * 修改新手礼包配置文件
     *
     * @param item   物品名称
     * @param add    是否添加或删除
     * @param amount 物品数量
     */
    public static void modifyNoviceFile(String item, Boolean add, int amount) {
        Path configDir = FMLPaths.CONFIGDIR.get().resolve("lin_perms");
        Path configFile = configDir.resolve("novice_gift.json");

        // A missing file or any I/O error becomes a RuntimeException, so createNoviceGiftFile has
        // to run first.
        try {
            // 读取文件内容
            String content = Files.readString(configFile);

            // 将读取到的内容转换为 JsonObject
            JsonObject noviceGiftJson = gson.fromJson(content, JsonObject.class);

            // 如果 "items" 字段不存在或不是对象，则创建
            if (!noviceGiftJson.has("items") || !noviceGiftJson.get("items").isJsonObject()) {
                // "items" is an object mapping item to amount; any other value is replaced, and
                // anything it held is lost.
                noviceGiftJson.add("items", new JsonObject());
            }

            JsonObject itemsJson = noviceGiftJson.getAsJsonObject("items");

            // 如果添加物品
            if (add) {
                // addProperty replaces an existing key, so adding stone with 5 and then stone with
                // 3 leaves 3, not 8.
                itemsJson.addProperty(item,amount);
            } else {
                // 如果存在该物品则删除
                if (itemsJson.has(item)) {
                    itemsJson.remove(item);
                }
            }

            // 将更新后的物品列表写回 JsonObject
            noviceGiftJson.add("items", itemsJson);

            // 将更新后的 JsonObject 写回文件
            Files.writeString(configFile, gson.toJson(noviceGiftJson),StandardOpenOption.TRUNCATE_EXISTING);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * The folder depends on LinPerms.WORLD_NAME at call time, so the same file name maps to a
     * separate file for each world.
     */
    public static void createConfigFolderAndFile(String fileName) {
        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve(fileName);

        // 如果配置文件夹不存在，则创建它
        if (!Files.exists(configDir)) {
            try {
                // Failures here are only printed; the file steps below then fail and are printed
                // too, and the caller gets no signal.
                Files.createDirectories(configDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 如果配置文件不存在，则创建它
        if (!Files.exists(configFile)) {
            try {
                Files.createFile(configFile);
                // 将一个空的 JSON 对象写入文件作为初始内容
                Files.writeString(configFile, "{}");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // 如果文件已经存在，检查其内容是否为空
            try {
                String content = Files.readString(configFile);
                // Whitespace-only content counts as empty, while any other content, including
                // malformed JSON, is left as it is.
                if (content == null || content.trim().isEmpty()) {
                    // 如果文件内容为空，将一个空的 JSON 对象写入文件
                    Files.writeString(configFile, "{}");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds or removes one top-level group key in groups.json and always rewrites that file; a read
     * or write failure becomes a RuntimeException.
     */
    public static void createOrDeleteGroup(String groupName,boolean create,boolean isDefault) {
        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve(ConfigInitializer.GROUPS_FILE);
        Path userFile = configDir.resolve(ConfigInitializer.USERS_FILE);

        try {
            // 读取文件内容
            String content = Files.readString(configFile);

            // 将读取到的内容转换为 JsonObject
            JsonObject groupsJson = gson.fromJson(content, JsonObject.class);
            if (create) {
                // Creating an existing group changes nothing, so its fields and default flag are
                // kept, and isDefault never clears another group's default flag.
                if (!groupsJson.has(groupName)) {
                    groupsJson.add(groupName, new JsonObject());
                    if (isDefault) {
                        JsonObject newGroup = groupsJson.getAsJsonObject(groupName);
                        newGroup.addProperty("default",true);
                        groupsJson.add(groupName, newGroup);
                    }
                }
            } else {
                if (groupsJson.has(groupName)) {
                    // The key is removed first, so the parents scan below visits only the
                    // remaining groups.
                    groupsJson.remove(groupName);

                    // 更新 users.json 中的引用
                    String usersContent = Files.readString(userFile);
                    // A blank users.json is read as {}, but the file itself must exist: if this
                    // read fails, the delete stops before either file is written.
                    JsonObject usersJson = gson.fromJson(usersContent.isBlank() ? "{}" : usersContent, JsonObject.class);

                    // 从所有 parents 列表中移除该权限组
                    for (String groupKey : groupsJson.keySet()) {
                        // Every group value must be a JSON object. A parents list is rewritten
                        // only if it held the deleted name, and List.remove drops only the first
                        // occurrence.
                        JsonObject group = groupsJson.getAsJsonObject(groupKey);
                        if (group.has(ConfigInitializer.PARENTS)) {
                            List<String> parents = gson.fromJson(group.get(ConfigInitializer.PARENTS), new TypeToken<List<String>>() {
                            }.getType());
                            if (parents.remove(groupName)) {
                                group.add(ConfigInitializer.PARENTS, gson.toJsonTree(parents));
                            }
                        }
                    }

                    // 从所有用户的 groups 列表中移除该权限组
                    for (String userKey : usersJson.keySet()) {
                        JsonObject user = usersJson.getAsJsonObject(userKey);
                        if (user.has(ConfigInitializer.GROUPS)) {
                            List<String> groups = gson.fromJson(user.get(ConfigInitializer.GROUPS), new TypeToken<List<String>>() {
                            }.getType());
                            // The same cleanup runs on each user's groups list, so no user keeps a
                            // reference to the deleted group.
                            if (groups.remove(groupName)) {
                                user.add(ConfigInitializer.GROUPS, gson.toJsonTree(groups));
                            }
                        }
                    }


                    // 将更新后的 JsonObject 写回文件
                    Files.writeString(userFile, gson.toJson(usersJson), StandardOpenOption.TRUNCATE_EXISTING);
                }

            }
            // 将更新后的 JsonObject 写回文件
            Files.writeString(configFile, gson.toJson(groupsJson), StandardOpenOption.TRUNCATE_EXISTING);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * 工具函数，用于修改指定类型的文件信息。
     *
     * @param fileName 文件名。
     * @param name     用户名或权限组名。
     * @param type     要修改的类型（如 "groups", "parents", "users", "permissions"）。
     * @param info     要添加或移除的信息。
     * @param add      是否添加信息。
     */
    public static void modifyFileInfo(String fileName, String name, String type, String info, boolean add) {
        // 定义配置文件路径
        Path configDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(LinPerms.WORLD_NAME).resolve("lin_perms");
        Path configFile = configDir.resolve(fileName);

        // I/O errors are only printed here, unlike in createOrDeleteGroup, so a missing file
        // leaves everything unchanged without telling the caller.
        try {
            // 读取文件内容
            String content = Files.readString(configFile);

            // 将文件内容解析为 JsonObject
            JsonObject targetsJson = gson.fromJson(content.isBlank() ? "{}" : content, JsonObject.class);

            // 如果是修改 users.json 且用户名不存在，则创建新用户。
            if (fileName.equals(ConfigInitializer.USERS_FILE) && !targetsJson.has(name)) {
                // Only users are created on demand; an edit to an unknown group falls through
                // every branch below and writes nothing.
                targetsJson.add(name, new JsonObject());
            }

            // 如果 fileName 是 groups.json 并且修改类型是组名，则更新所有的引用
            if (fileName.equals(ConfigInitializer.GROUPS_FILE) && type.equals(ConfigInitializer.GROUP_NAME)) {
                // The group object is moved to the new key, replacing any group already stored
                // under that name, and it moves to the end of the file's key order because
                // JsonObject keeps insertion order.
                if (targetsJson.has(name)) {
                    // 获取组信息
                    JsonObject targetJson = targetsJson.getAsJsonObject(name);
                    // 移除旧的组名key值
                    targetsJson.remove(name);
                    // 添加新的组名key值
                    targetsJson.add(info, targetJson);

                    // 更新 groups.json 中的引用
                    for (String groupKey : targetsJson.keySet()) {
                        // The renamed group's own parents list is scanned too, since it now sits
                        // under the new key. The old name is removed and the new one appended, so
                        // with parents [a, old, b] the list becomes [a, b, new].
                        JsonObject group = targetsJson.getAsJsonObject(groupKey);
                        if (group.has(ConfigInitializer.PARENTS)) {
                            List<String> parents = gson.fromJson(group.get(ConfigInitializer.PARENTS), new TypeToken<List<String>>() {
                            }.getType());
                            if (parents.contains(name)) {
                                parents.remove(name);
                                parents.add(info);
                                group.add(ConfigInitializer.PARENTS, gson.toJsonTree(parents));
                            }
                        }
                    }

                    // 更新 users.json 中的引用
                    Path userConfigFile = configDir.resolve(ConfigInitializer.USERS_FILE);
                    // If reading users.json fails, the IOException is printed and groups.json is
                    // never written, so neither file changes.
                    String userContent = Files.readString(userConfigFile);
                    JsonObject usersJson = gson.fromJson(userContent.isBlank() ? "{}" : userContent, JsonObject.class);

                    for (String userKey : usersJson.keySet()) {
                        JsonObject user = usersJson.getAsJsonObject(userKey);
                        if (user.has(ConfigInitializer.GROUPS)) {
                            List<String> groups = gson.fromJson(user.get(ConfigInitializer.GROUPS), new TypeToken<List<String>>() {
                            }.getType());
                            // users.json is rewritten after each matching user rather than once;
                            // the last write holds every change.
                            if (groups.contains(name)) {
                                groups.remove(name);
                                groups.add(info);
                                user.add(ConfigInitializer.GROUPS, gson.toJsonTree(groups));
                                // 将更新后的 JsonObject 写回文件
                                Files.writeString(userConfigFile, gson.toJson(usersJson), StandardOpenOption.TRUNCATE_EXISTING);
                            }
                        }
                    }

                    // 将更新后的 JsonObject 写回文件
                    Files.writeString(configFile, gson.toJson(targetsJson), StandardOpenOption.TRUNCATE_EXISTING);

                    // Returning here skips the list edit and key reordering below, so a renamed
                    // group keeps its fields in their existing order, including any extra keys.
                    return; // 完成修改后直接返回
                }
            }

            // 检查要修改的用户或权限组是否存在
            if (targetsJson.has(name)) {
                // 获取目标用户或权限组的 JSON 对象
                JsonObject targetJson = targetsJson.getAsJsonObject(name);

                // 如果是修改权限组名，则修改 name（key值）[(这部分代码应该永远不会执行）]
                if (fileName.equals(ConfigInitializer.GROUPS_FILE) && type.equals(ConfigInitializer.GROUP_NAME)) {
                    // 移除旧的name（key值）
                    targetsJson.remove(name);
                    // 添加新的name（key值）
                    targetsJson.add(info, targetJson);
                }

                // 创建一个列表来存储目标类型（例如 groups, parents, users, permissions）
                List<String> infos = null;
                // GROUP_NAME is fully handled above, so only list-type fields reach here.
                if (!type.equals(ConfigInitializer.GROUP_NAME)) {
                    // 如果目标 JSON 对象不包含指定的类型，则添加一个空的 JsonArray
                    if (!targetJson.has(type)) {
                        // A missing list starts empty, so removing from an absent list still
                        // stores an empty list.
                        targetJson.add(type, gson.toJsonTree(new ArrayList<>()));
                    }

                    // 将 JSON 数组转换为字符串列表
                    infos = gson.fromJson(targetJson.get(type), new TypeToken<List<String>>() {}.getType());

                    //上面已经确保了infos不为null

                    //如果是设置默认权限组，先去除目前存在的默认组，再设置默认
                    if (type.equals("isDefault")) {
                        // Only the first group in key order with default true is cleared, and the
                        // loop then stops; if that group is the target itself, the line after the
                        // loop sets the flag again.
                        for (String groupKey : targetsJson.keySet()) {
                            JsonObject group = targetsJson.getAsJsonObject(groupKey);
                            if (group.has("default") && group.get("default").getAsBoolean()) {
                                // 移除其他组的default属性
                                group.remove("default");
                                break;
                            }
                        }
                        targetJson.addProperty("default", true);
                    }

                    // 根据 add 标志添加或移除指定的信息
                    if (!type.equals("isDefault")) {
                        // Adds skip names already present and removes drop one matching entry, so
                        // a list with no duplicates stays that way.
                        if (add) {
                            if (!infos.contains(info)) {
                                infos.add(info);
                            }
                        } else {
                            if (infos.contains(info)) {
                                infos.remove(info);
                            }
                        }
                    }
                    // For "isDefault" this stores an empty "isDefault" list on the target, but the
                    // groups.json reordering below copies only default, parents, users and
                    // permissions, so that list never reaches the file.
                    targetJson.add(type, gson.toJsonTree(infos));
                }

                // 创建一个有序映射来存储排序后的玩家字段
                LinkedHashMap<String, JsonElement> sortedTargetMap = null;
                // 根据文件类型指定各组字段顺序
                if (fileName.equals(ConfigInitializer.USERS_FILE)) {
                    // The entry is rebuilt from a fixed key list: groups then permissions for
                    // users. This gives the file a stable key order and drops every other key the
                    // entry held.
                    sortedTargetMap = new LinkedHashMap<>();
                    if (targetJson.has(ConfigInitializer.GROUPS)) {
                        sortedTargetMap.put(ConfigInitializer.GROUPS, targetJson.get(ConfigInitializer.GROUPS));
                    }
                    if (targetJson.has(ConfigInitializer.PERMISSIONS)) {
                        sortedTargetMap.put(ConfigInitializer.PERMISSIONS, targetJson.get(ConfigInitializer.PERMISSIONS));
                    }
                } else if (fileName.equals(ConfigInitializer.GROUPS_FILE)) {
                    sortedTargetMap = new LinkedHashMap<>();
                    if (targetJson.has("default")) {
                        sortedTargetMap.put("default", targetJson.get("default"));
                    }
                    if (targetJson.has(ConfigInitializer.PARENTS)) {
                        sortedTargetMap.put(ConfigInitializer.PARENTS, targetJson.get(ConfigInitializer.PARENTS));
                    }
                    if (targetJson.has(ConfigInitializer.USERS)) {
                        sortedTargetMap.put(ConfigInitializer.USERS, targetJson.get(ConfigInitializer.USERS));
                    }
                    if (targetJson.has(ConfigInitializer.PERMISSIONS)) {
                        sortedTargetMap.put(ConfigInitializer.PERMISSIONS, targetJson.get(ConfigInitializer.PERMISSIONS));
                    }
                }

                // 将排序后的字段转换为 JsonObject
                JsonObject sortedTargetJson = new JsonObject();
                // sortedTargetMap is non-null only for users.json or groups.json. Any other file
                // name throws a NullPointerException here.
                sortedTargetMap.forEach(sortedTargetJson::add);

                // 更新用户或权限组的信息
                targetsJson.add(name, sortedTargetJson);

                // 将更新后的内容写入文件，覆盖原始内容
                Files.writeString(configFile, gson.toJson(targetsJson), StandardOpenOption.TRUNCATE_EXISTING);
            }
        } catch (IOException e) {
            // Callers such as ConfigInitializer cannot tell whether the edit was saved, because
            // the error is printed and not rethrown.
            e.printStackTrace();
        }
    }
}

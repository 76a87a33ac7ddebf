/*
 * Holds the Brigadier command handlers that edit user groups and permissions, group settings, the
 * group list and the novice gift. Each handler reads its arguments by name from the command
 * context and validates them against LPInfoCheckHelper lookups. It writes changes through
 * ConfigInitializer, reports the outcome in chat to the executing player, and returns 0 when
 * rejected or Command.SINGLE_SUCCESS when done. Membership changes update the user side and the
 * group side together. After some writes, PermissionNodeManager.loadPlayerPermissions is called so
 * that loaded permissions follow the stored config.
 */
package com.jalroren.lin_perms.info_manager;

import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.config_file.ConfigInitializer;
import com.jalroren.lin_perms.permssion_nodes.PermissionNode;
import com.jalroren.lin_perms.permssion_nodes.PermissionNodeManager;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PermissionsChangedEvent;

public class LPIInfoManagerHelper {
    /**
     * Takes a "player" argument; isGroup selects a "group" or a "permission" argument, and add
     * selects adding or removing. For example, with isGroup true, add false and group "vip", it
     * checks that the target's group list contains vip, removes both sides of the link and reloads
     * permissions.
     */
    public static int modifyUserInfo(CommandContext<CommandSourceStack> context, boolean add, boolean isGroup) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // getPlayerOrException throws CommandSyntaxException when the source is not a player, such
        // as the server console, so only players can run these commands.
        ServerPlayer executePlayer = source.getPlayerOrException();
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        String targetName = targetPlayer.getName().getString();

        // 处理权限组修改逻辑
        if (isGroup) {
            String groupName = StringArgumentType.getString(context, "group");
            if (add) {
                // 添加权限组
                if (!LPInfoCheckHelper.getAllGroups().contains(groupName)) {
                    executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 不存在"));
                    return 0;
                }

                // A duplicate add is rejected before any write, so the group lists never hold the
                // same group twice through this path.
                if (LPInfoCheckHelper.getUserGroups(targetName).contains(groupName)) {
                    executePlayer.sendSystemMessage(Component.literal("玩家 " + targetName + " 已经在用户组 " + groupName + " 中"));
                    return 0;
                }

                // Both sides are written so that LPInfoCheckHelper.getUserGroups and the group's
                // user list stay mirrored.
                ConfigInitializer.addGroupToUser(targetName, groupName);
                ConfigInitializer.addUserToGroup(groupName, targetName);
                executePlayer.sendSystemMessage(Component.literal("成功将用户组 " + groupName + " 添加到玩家 " + targetName));
                // Reloaded after the writes so that the change takes effect without waiting for
                // another load.
                PermissionNodeManager.loadPlayerPermissions();

            } else {
                // 移除权限组
                if (!LPInfoCheckHelper.getUserGroups(targetName).contains(groupName)) {
                    executePlayer.sendSystemMessage(Component.literal("玩家 " + targetName + " 不在用户组 " + groupName + " 中"));
                    return 0;
                }

                ConfigInitializer.removeGroupFromUser(targetName, groupName);
                ConfigInitializer.removeUserFromGroup(groupName, targetName);
                executePlayer.sendSystemMessage(Component.literal("成功从玩家 " + targetName + " 移除用户组 " + groupName));
                PermissionNodeManager.loadPlayerPermissions();
            }
        } else {
            // 处理权限节点修改逻辑
            String permissionName = StringArgumentType.getString(context, "permission");
            // Returns null when no node is registered under that name; the add branch reports this
            // instead of writing an unknown name.
            PermissionNode permissionNode = PermissionNodeManager.getPermissionNode(permissionName);

            if (add) {
                // 添加权限节点
                if (permissionNode != null) {
                    // If hasPermission already reports the node for the target, nothing is written
                    // and 0 is returned.
                    if (LPInfoCheckHelper.hasPermission(targetName, permissionNode)) {
                        executePlayer.sendSystemMessage(Component.literal("玩家 " + targetName + " 已经拥有权限节点 " + permissionName));
                        return 0;
                    }
                    ConfigInitializer.addPermissionToUser(targetName, permissionName);
                    executePlayer.sendSystemMessage(Component.literal("成功将权限节点 " + permissionName + " 添加到玩家 " + targetName));
                    PermissionNodeManager.loadPlayerPermissions();
                } else {
                    executePlayer.sendSystemMessage(Component.literal("权限节点： " + permissionName + " 没有被找到"));
                    return 0;
                }
            } else {
                // 移除权限节点
                if (!LPInfoCheckHelper.hasPermission(targetName, permissionNode)) {
                    executePlayer.sendSystemMessage(Component.literal("玩家 " + targetName + " 没有权限节点 " + permissionName));
                    return 0;
                }

                // The removal writes only the user's own permission entry and does not touch any
                // group's permissions.
                ConfigInitializer.removePermissionFromUser(targetName, permissionName);
                executePlayer.sendSystemMessage(Component.literal("成功从玩家 " + targetName + " 移除权限节点 " + permissionName));
                PermissionNodeManager.loadPlayerPermissions();
            }
        }

        return Command.SINGLE_SUCCESS;
    }

    /**
     * fieldType picks the operation: users, permissions, parents, modifyName or setDefault. Each
     * case reads its own argument ("user", "permission", "parent" or "newGroupName"). Every case
     * requires the named group to exist first.
     */
    public static int modifyGroupInfo(CommandContext<CommandSourceStack> context, boolean add, String fieldType) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer executePlayer = source.getPlayerOrException();
        String groupName = StringArgumentType.getString(context, "group"); // 获取权限组名称

        // 通用检查：判断权限组是否存在
        if (!LPInfoCheckHelper.getAllGroups().contains(groupName)) {
            executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 不存在"));
            return 0;
        }

        // 根据字段类型分别处理
        switch (fieldType) {
            case "users":
                // The user is taken from an entity argument, so it must resolve to a player when
                // the command runs; the stored key is that player's name.
                String infoName = EntityArgument.getPlayer(context, "user").getName().getString(); // 获取用户名

                if (add) {
                    // 检查是否需要添加用户
                    if (!LPInfoCheckHelper.getGroupUsers(groupName).contains(infoName)) {
                        // Membership is written on both the group and the user, matching
                        // modifyUserInfo, so either command can undo the other.
                        ConfigInitializer.addUserToGroup(groupName, infoName); // 添加用户到权限组
                        ConfigInitializer.addGroupToUser(infoName, groupName); // 设置用户所属权限组
                        executePlayer.sendSystemMessage(Component.literal("成功将 用户 " + infoName + " 添加到用户组 " + groupName));
                    } else {
                        executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 已经包含 用户 " + infoName));
                        return 0;
                    }
                } else {
                    // 检查是否需要移除用户
                    if (LPInfoCheckHelper.getGroupUsers(groupName).contains(infoName)) {
                        ConfigInitializer.removeUserFromGroup(groupName, infoName); // 从权限组移除用户
                        ConfigInitializer.removeGroupFromUser(infoName, groupName); // 从用户移除权限组
                        executePlayer.sendSystemMessage(Component.literal("成功从用户组 " + groupName + " 移除 用户 " + infoName));
                    } else {
                        executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 不包含 用户 " + infoName));
                        return 0;
                    }
                }
                break;

            case "permissions":
                String newPermission = StringArgumentType.getString(context, "permission"); // 获取权限节点名称

                if (add) {
                    // Only adding needs a registered node; removing below works on any name
                    // already in the group's list.
                    PermissionNode permissionNode = PermissionNodeManager.getPermissionNode(newPermission);
                    // 检查权限节点是否存在
                    if (permissionNode != null) {
                        // 检查是否需要添加权限节点
                        if (!LPInfoCheckHelper.getGroupPermissions(groupName).contains(newPermission)) {
                            ConfigInitializer.addPermissionToGroup(groupName, newPermission); // 添加权限节点
                            executePlayer.sendSystemMessage(Component.literal("成功将 权限 " + newPermission + " 添加到用户组 " + groupName));
                            // Posted on the game bus, and the player permissions are reloaded as
                            // in the user branch.
                            NeoForge.EVENT_BUS.post(new PermissionsChangedEvent(executePlayer, 1, 1));
                            // After the event is posted, permissions are reloaded.
                            PermissionNodeManager.loadPlayerPermissions();
                        } else {
                            executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 已经包含 权限 " + newPermission));
                            return 0;
                        }
                    } else {
                        executePlayer.sendSystemMessage(Component.literal("权限节点： " + newPermission + " 没有被找到"));
                        return 0;
                    }
                } else {
                    // 检查是否需要移除权限节点
                    if (LPInfoCheckHelper.getGroupPermissions(groupName).contains(newPermission)) {
                        ConfigInitializer.removePermissionFromGroup(groupName, newPermission); // 移除权限节点
                        executePlayer.sendSystemMessage(Component.literal("成功从用户组 " + groupName + " 移除 权限 " + newPermission));
                    } else {
                        return 0;
                    }
                }
                break;
            case "parents":
                String parentGroup = StringArgumentType.getString(context, "parent"); // 获取父组名称

                if (add) {
                    // 检查父组是否存在
                    if (LPInfoCheckHelper.getAllGroups().contains(parentGroup)) {
                        // 禁止父子组互换
                        if (groupName.equals(parentGroup)) {
                            executePlayer.sendSystemMessage(Component.literal("禁止将权限组本身添加为自己的父组！"));
                            return 0;
                        } else if (LPInfoCheckHelper.getGroupChildren(groupName).contains(parentGroup)) {
                            executePlayer.sendSystemMessage(Component.literal("禁止将目标的子组设置为目标的父组，请先将" + groupName + "从" + parentGroup + "的父组中移除后再执行本命令！"));
                            return 0;
                        }
                        // 检查用户组是否已经包含父组
                        if (!LPInfoCheckHelper.getGroupParents(groupName).contains(parentGroup)) {
                            // The parent link is stored on the child group only.
                            ConfigInitializer.addParentToGroup(groupName, parentGroup);
                            executePlayer.sendSystemMessage(Component.literal("成功将 父组 " + parentGroup + " 添加到用户组 " + groupName));
                        } else {
                            executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 已经包含 父组 " + parentGroup));
                            return 0;
                        }
                    } else {
                        executePlayer.sendSystemMessage(Component.literal("名为『" + parentGroup + "』" + "的用户组不存在，不能将其添加为『" + groupName + "』的父组"));
                            return 0;
                    }
                } else {
                    // 检查是否需要移除父组
                    if (LPInfoCheckHelper.getGroupParents(groupName).contains(parentGroup)) {
                        ConfigInitializer.removeParentFromGroup(groupName, parentGroup); // 移除父组
                        executePlayer.sendSystemMessage(Component.literal("成功从用户组 " + groupName + " 移除 父组 " + parentGroup));
                    } else {
                        executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 不包含 父组 " + parentGroup));
                        return 0;
                    }
                }
                break;

            case "modifyName":
                String newGroupName = StringArgumentType.getString(context, "newGroupName");
                // 检查新名称是否与旧名称相同
                if (groupName.equals(newGroupName)) {
                    executePlayer.sendSystemMessage(Component.literal("新用户组名称不能与旧用户组名称相同"));
                    return 0;
                }else{
                    // Returns directly rather than breaking, as does setDefault, so these cases
                    // skip the shared return at the end.
                    ConfigInitializer.modifyGroupName(groupName, newGroupName);
                    executePlayer.sendSystemMessage(Component.literal("已成功将用户组 " + groupName + " 重命名为 " + newGroupName));
                    return Command.SINGLE_SUCCESS;
                }
            case "setDefault":
                // Rejected when the group already reports itself as default; otherwise
                // ConfigInitializer.setGroupIsDefault does the change.
                if (LPInfoCheckHelper.getGroupIsDefault(groupName)){
                    executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 已经是默认组"));
                    return 0;
                }else {
                    executePlayer.sendSystemMessage(Component.literal("已成功将用户组 " + groupName + " 设置为默认组"));
                    ConfigInitializer.setGroupIsDefault(groupName);
                    return Command.SINGLE_SUCCESS;
                }
            // The case null label lets a null fieldType reach this message instead of the switch
            // throwing NullPointerException.
            case null, default:
                executePlayer.sendSystemMessage(Component.literal("无效的字段类型: " + fieldType));
                return 0;
        }

        // Reached only by the users, permissions and parents cases, after a successful write.
        return Command.SINGLE_SUCCESS;
    }

    /**
     * isCreate chooses between creation, which requires the name to be absent, and deletion, which
     * requires it to be present. The group list is the only check, and the rest of the work
     * belongs to ConfigInitializer.
     */
    public static int creOrDelGroup(CommandContext<CommandSourceStack> context, boolean isCreate) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer executePlayer = source.getPlayerOrException();
            String groupName = StringArgumentType.getString(context, "group");

            if (isCreate) {
                // 创建权限组
                if (LPInfoCheckHelper.getAllGroups().contains(groupName)) {
                    executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 已经存在"));
                    return 0;
                }

                // 创建权限组
                ConfigInitializer.createGroup(groupName);
                executePlayer.sendSystemMessage(Component.literal("成功创建用户组 " + groupName));
            } else {
                // 删除权限组
                if (!LPInfoCheckHelper.getAllGroups().contains(groupName)) {
                    executePlayer.sendSystemMessage(Component.literal("用户组 " + groupName + " 不存在"));
                    return 0;
                }

                // 删除权限组
                ConfigInitializer.deleteGroup(groupName);
                executePlayer.sendSystemMessage(Component.literal("成功删除用户组 " + groupName));
            }

            return Command.SINGLE_SUCCESS;
    }

    /**
     * Applies a net change of +amount when add is true and -amount when add is false. A result of
     * exactly 0 deletes the entry, and a negative result is rejected. For an entry of 5 with add
     * true: -5 removes it, -3 stores 2 and -7 is refused.
     */
    public static int modifyNoviceGift(CommandContext<CommandSourceStack> context, boolean add) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer executePlayer = source.getPlayerOrException();
        Item item = ItemArgument.getItem(context, "item").getItem();
        // This string is the key stored in the gift config, and the login handler later parses it
        // with ResourceLocation.parse.
        String itemID = item.toString(); // 获取道具注册名
        // 获取本地化翻译（需要在客户端或通过Component处理）
        String itemName = Component.translatable(item.getDescriptionId()).getString(); // a dedicated server has no I18n

        int amount = IntegerArgumentType.getInteger(context, "amount"); // 获取修改数量

        if (add) {
            // 添加道具
            if (LPInfoCheckHelper.getNoviceGiftItems().contains(itemID)) {
                if (amount < 0) {
                    // The exact-zero test comes first, so the >= 0 branch below in effect handles
                    // only positive results and stores them.
                    if (LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) + amount == 0) {
                        ConfigInitializer.removeNoviceGiftItem(itemID);
                        executePlayer.sendSystemMessage(Component.literal("成功从新手礼包中移除 " + itemName));

                    } else if (LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) + amount >= 0) {
                        ConfigInitializer.modifyOrAddNoviceGiftItem(itemID, LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) + amount);
                        executePlayer.sendSystemMessage(Component.literal("成功将礼包中" + itemName + " 的数量减少至" + LPInfoCheckHelper.getNoviceGiftItemAmount(itemID)));
                    } else {
                        executePlayer.sendSystemMessage(Component.literal("不能将数量降至0以下！"));
                        return 0;
                    }
                } else {
                    // Covers amount 0 as well, which writes back the same count.
                    ConfigInitializer.modifyOrAddNoviceGiftItem(itemID, LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) + amount);
                    executePlayer.sendSystemMessage(Component.literal("成功将礼包中" + itemName + " 的数量增加至" + LPInfoCheckHelper.getNoviceGiftItemAmount(itemID)));
                }
            } else {
                // A new item starts from 0, so it needs a positive amount.
                if (amount <= 0) {
                    executePlayer.sendSystemMessage(Component.literal("不能将数量降至0以下！"));
                    return 0;
                }
                ConfigInitializer.modifyOrAddNoviceGiftItem(itemID, amount);
                executePlayer.sendSystemMessage(Component.literal("成功将 " + itemName + " x " + amount + " 添加到新手礼包"));
                return Command.SINGLE_SUCCESS;
            }
        } else {
            // 移除道具
            if (LPInfoCheckHelper.getNoviceGiftItems().contains(itemID)) {
                if (amount < 0) {
                    // In remove mode a negative amount is subtracted, so the count rises: 5 with
                    // amount -2 becomes 7.
                    ConfigInitializer.modifyOrAddNoviceGiftItem(itemID, LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) - amount);
                    executePlayer.sendSystemMessage(Component.literal("成功将礼包中" + itemName + " 的数量增加至" + LPInfoCheckHelper.getNoviceGiftItemAmount(itemID)));
                } else {
                    if (LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) - amount >= 0) {
                        // A count that would reach exactly 0 is deleted instead of being stored as
                        // 0, so every stored entry has a positive count.
                        if (LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) - amount == 0) {
                            ConfigInitializer.removeNoviceGiftItem(itemID);
                            executePlayer.sendSystemMessage(Component.literal("成功从新手礼包中移除 " + itemName));
                        } else {
                            ConfigInitializer.modifyOrAddNoviceGiftItem(itemID, LPInfoCheckHelper.getNoviceGiftItemAmount(itemID) - amount);
                            executePlayer.sendSystemMessage(Component.literal("成功将礼包中" + itemName + " 的数量减少至" + LPInfoCheckHelper.getNoviceGiftItemAmount(itemID)));
                        }
                    } else {
                        executePlayer.sendSystemMessage(Component.literal("不能将数量降至0以下！"));
                        return 0;
                    }
                }
            } else {
                // Removing an item that is not in the gift is reported by its id string rather
                // than its translated name.
                executePlayer.sendSystemMessage(Component.literal("新手礼包中不包含 " + itemID));
                return 0;
            }
        }
        return Command.SINGLE_SUCCESS;
    }
}

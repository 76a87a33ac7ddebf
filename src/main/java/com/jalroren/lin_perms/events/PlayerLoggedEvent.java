/*
 * Handles a player's login: a player whose name is not yet in the user list is registered with the
 * default group, every user-default permission and the novice-gift permission, and a known player
 * with an empty group list is given the default group again. When the novice gift is enabled and
 * the player holds the gift permission on a server level, each configured item is given in its
 * configured amount. The gift permission is then removed, so the gift is paid once. It is granted
 * before the gift check, so a brand-new player gets the gift during this same login.
 */
package com.jalroren.lin_perms.events;

import com.jalroren.lin_perms.Config;
import com.jalroren.lin_perms.LPPermsRegistry;
import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.config_file.ConfigInitializer;
import com.jalroren.lin_perms.permssion_nodes.PermissionNodeManager;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Registered on the game event bus under the mod id, so NeoForge calls the static handler without
 * any manual registration.
 */
@EventBusSubscriber(modid = "lin_perms", bus = EventBusSubscriber.Bus.GAME)
public class PlayerLoggedEvent {

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof Player player) {
            Level level = player.level();
            // 如果玩家没有默认权限组，那么就给他添加一个
            if (!LPInfoCheckHelper.getAllUser().contains(player.getName().getString())){
                addDefaultGroupToPlayer(player);
                // The gift permission goes in before the gift block below reads it, which is what
                // lets a first login receive the gift.
                ConfigInitializer.addPermissionToUser(player.getName().getString(), String.valueOf(LPPermsRegistry.CAN_GET_NOVICE_GIFT));
            }
            // 如果玩家有默认权限组，但没有添加到玩家账户中
            if (LPInfoCheckHelper.getUserGroups(player.getName().getString()).isEmpty()){
                addDefaultGroupToPlayer(player);
            }
            // 如果开启了新手礼包，就执行新手礼包功能
            if (Config.noviceGift){
                // 给予玩家新手礼包
                if (LPInfoCheckHelper.hasPermission(player.getName().getString(), LPPermsRegistry.CAN_GET_NOVICE_GIFT)
                && level instanceof ServerLevel serverLevel){
                    // Each entry is an item id string stored by modifyNoviceGift, with its count
                    // looked up separately.
                    List<String> lootItems = LPInfoCheckHelper.getNoviceGiftItems();
                    for (String itemName : lootItems){
                        int amount = LPInfoCheckHelper.getNoviceGiftItemAmount(itemName);
                        // A fresh ItemStack already holds one item, so it grows by one less than
                        // the configured amount: 5 gives a stack of 1 grown by 4, which is 5, and
                        // 1 grows by 0.
                        amount--;
                        ItemStack addItem = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemName)));
                        // 在这里修改遍历到的战利品数量
                        addItem.grow(amount);
                        player.addItem(addItem);
                    }
                    // 领完礼包就禁用权限
                    ConfigInitializer.removePermissionFromUser(player.getName().getString(), String.valueOf(LPPermsRegistry.CAN_GET_NOVICE_GIFT));
                }
            }
        }
    }
    /**
     * Writes the membership in both directions, group on the user and user on the group, so that
     * both lists agree, then grants each registered permission flagged as a user default.
     */
    private static void addDefaultGroupToPlayer(Player player) {
        String defaultGroup = LPInfoCheckHelper.getDefaultGroup(); // 获取默认权限组

        // 将默认权限组添加到玩家账户中
        ConfigInitializer.addGroupToUser(player.getName().getString(), defaultGroup);
        // 将玩家账户添加到默认权限组的用户列表中
        ConfigInitializer.addUserToGroup(defaultGroup, player.getName().getString());
        // 玩家的默认独立权限也设置一下
        List<String> defaultUserPermissions = PermissionNodeManager.getRegisteredPermissionNamesWithUserDefault();
        for (String addPermission : defaultUserPermissions) {
            ConfigInitializer.addPermissionToUser(player.getName().getString(), addPermission);
        }
    }
}

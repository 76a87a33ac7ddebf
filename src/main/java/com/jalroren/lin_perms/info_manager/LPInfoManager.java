package com.jalroren.lin_perms.info_manager;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

/**
 * Each method here is a thin command entry point that forwards to LPIInfoManagerHelper with fixed
 * flags, so the meaning of every command rests on the boolean and string arguments chosen below.
 */
public class LPInfoManager
{
    /**
     * <p> 向新手礼包添加物品 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int addItemToNoviceGift(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyNoviceGift(context, true);
    }

    /**
     * <p> 从新手礼包移除物品 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int removeItemFromNoviceGift(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyNoviceGift(context, false);
    }

    /**
     * <p> 向用户添加权限节点 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int addUserPermission(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        // The second flag selects permission nodes over groups; this call passes true to add and
        // false so the target is a permission node, not a group.
        return LPIInfoManagerHelper.modifyUserInfo(context, true, false);
    }

    /**
     * <p> 从用户移除权限节点 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int removeUserPermission(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyUserInfo(context, false, false);
    }

    /**
     * <p> 向用户添加权限组 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int addUserGroup(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        // Same helper as the user permission commands, with the last flag true so the argument is
        // treated as a group name.
        return LPIInfoManagerHelper.modifyUserInfo(context, true, true);
    }

    /**
     * <p> 从用户移除权限组 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int removeUserGroup(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyUserInfo(context, false, true);
    }

    /**
     * <p> 向权限组添加权限节点 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int addGroupPermission(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        // The string key picks which part of the group is edited; "permissions", "parents" and
        // "users" must match the keys the helper recognises, or the command edits nothing useful.
        return LPIInfoManagerHelper.modifyGroupInfo(context, true, "permissions");
    }

    /**
     * <p> 从权限组移除权限节点 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int removeGroupPermission(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyGroupInfo(context, false, "permissions");
    }

    /**
     * <p> 向权限组添加父权限组 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int addGroupParent(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyGroupInfo(context, true, "parents");
    }

    /**
     * <p> 从权限组移除父权限组 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int removeGroupParent(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyGroupInfo(context, false, "parents");
    }

    /**
     * <p> 向权限组添加用户 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int addGroupUser(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyGroupInfo(context, true, "users");
    }

    /**
     * <p> 从权限组移除用户 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int removeGroupUser(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.modifyGroupInfo(context, false, "users");
    }

    /**
     * <p> 创建权限组 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int createGroup(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        // The flag is true for creation and false for deletion, sharing one helper for both
        // commands.
        return LPIInfoManagerHelper.creOrDelGroup(context, true);
    }

    /**
     * <p> 删除权限组 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int deleteGroup(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        return LPIInfoManagerHelper.creOrDelGroup(context, false);
    }

    /**
     * <p> 设置默认权限组 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int setDefaultGroup(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        // Setting the default group carries no add or remove meaning, so the flag is passed as
        // false and the "setDefault" key alone selects the action.
        return LPIInfoManagerHelper.modifyGroupInfo(context, false, "setDefault");
    }

    /**
     * <p> 修改权限组名称 </p>
     * @param context 指令上下文
     * @return 指令执行结果
     * @throws CommandSyntaxException 指令语法异常
     */
    public static int modifyGroupName(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
    {
        // Renaming also passes false for the add flag; the "modifyName" key decides the behaviour.
        return LPIInfoManagerHelper.modifyGroupInfo(context, false, "modifyName");
    }
}

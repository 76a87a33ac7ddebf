package com.jalroren.lin_perms.permssion_nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 权限节点工厂，用于创建权限节点 </p>
 */
public class PermissionNodeFactory
{
    private final String namespace; // 命名空间
    /**
     * This list is static, so nodes created through every factory instance, whatever their
     * namespace, collect in one shared list.
     */
    private static final List<PermissionNode> registeredPermissions = new ArrayList<>(); // 注册的权限节点

    public PermissionNodeFactory(String namespace)
    {
        this.namespace = namespace;
    }

    /* 创建权限节点方法 */

    /**
     * <p>
     * 创建权限节点，这个版本默认权限组和用户权限都不启用
     * </p>
     * @param name 权限节点名称
     * @return 权限节点
     */
    public PermissionNode create(String name)
    {
        // Both default flags are false, so this node is granted to neither groups nor users by
        // default.
        var permissionNode = new PermissionNode(namespace, name, false, false);
        registeredPermissions.add(permissionNode);
        return permissionNode;
    }

    /**
     * <p>
     * 创建权限节点，这个版本默认用户权限不启用
     * </p>
     * @param name 权限节点名称
     * @param isDefaultPerm 是否默认开启
     * @return 权限节点
     */
    public PermissionNode create(String name, boolean isDefaultPerm)
    {
        var permissionNode = new PermissionNode(namespace, name, isDefaultPerm, false);
        registeredPermissions.add(permissionNode);
        return permissionNode;
    }

    /**
     * <p>
     * 创建权限节点，这个版本可以设置权限组和用户权限是否启用
     * </p>
     * @param name 权限节点名称
     * @param isDefaultPerm 是否默认开启
     * @param isDefaultUserPerm 是否默认开启用户权限
     * @return 权限节点
     */
    public PermissionNode create(String name, boolean isDefaultPerm, boolean isDefaultUserPerm)
    {
        var permissionNode = new PermissionNode(namespace, name, isDefaultPerm, isDefaultUserPerm);
        registeredPermissions.add(permissionNode);
        return permissionNode;
    }

    /**
     * <p> 将创建过的权限节点逐个注册 </p>
     */
    public void register()
    {
        // Because the list is shared, calling register on any factory registers every node created
        // so far, and calling it twice registers each node again.
        for (var permission : registeredPermissions)
        {
            permission.register();
        }
    }
}

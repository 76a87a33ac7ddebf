package com.jalroren.lin_perms.permssion_nodes;

/**
 * <p> 权限节点 </p>
 * Its full name, such as lin_perms.command.group.create, is what users.json and groups.json hold.
 */
public class PermissionNode
{
    private final String namespace; // 命名空间
    private final String name;
    private final boolean isDefaultGroupPerm; // given to the default group
    private final boolean isDefaultUserPerm; // given to each new user

    /**
     * The two flags are separate: a node may go to the default group, to each new user, to both or
     * to neither.
     */
    public PermissionNode(String namespace, String name, boolean isDefaultGroupPerm, boolean isDefaultUserPerm)
    {
        this.namespace = namespace;
        this.name = name;
        this.isDefaultGroupPerm = isDefaultGroupPerm;
        this.isDefaultUserPerm = isDefaultUserPerm;
    }

    public String getFullName()
    {
        // Joins with a dot: namespace lin_perms and name command.group.create give
        // lin_perms.command.group.create.
        return namespace + "." + name;
    }

    public boolean isDefaultGroupPerm()
    {
        return isDefaultGroupPerm;
    }

    public boolean isDefaultUserPerm()
    {
        return isDefaultUserPerm;
    }

    /**
     * <p> 注册到 PermissionNodeManager </p>
     */
    public void register()
    {
        PermissionNodeManager.registerPermissionNode(this);
    }

    @Override
    public String toString()
    {
        // Prints as the full name, the same string the data files store.
        return getFullName();
    }
}

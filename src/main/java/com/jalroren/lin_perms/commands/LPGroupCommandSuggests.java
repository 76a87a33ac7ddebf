/*
 * Supplies Brigadier tab-completion lists for the group commands. Most providers read the
 * already-typed group argument, fetch data from LPInfoCheckHelper or PermissionNodeManager and
 * pass the list to suggest. suggest keeps each entry whose lowercase form starts with the typed
 * text. Both permission providers load player permissions and run the matching group check before
 * offering anything.
 */
package com.jalroren.lin_perms.commands;

import com.google.common.collect.Lists;
import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.check_perms.command.LPGroupPermsCheck;
import com.jalroren.lin_perms.permssion_nodes.PermissionNodeManager;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;

public class LPGroupCommandSuggests {

    public static final SuggestionProvider<CommandSourceStack> PARENT_ADD_SUGGESTIONS_PROVIDER = (context, builder) -> {
        // The command must have an argument named group before this one, or getString throws.
        String groupName = StringArgumentType.getString(context, "group");
        List<String> allGroups = LPInfoCheckHelper.getAllGroupsExcept(groupName);
        List<String> currentParents = LPInfoCheckHelper.getGroupParents(groupName);
        Set<String> children = LPInfoCheckHelper.getGroupChildren(groupName);

        // Drops current parents and children so only unlinked groups are offered; with groups a,
        // b, c, d where b is a's parent and c is returned as a's child, typing for a suggests just
        // d.
        List<String> filteredGroups = allGroups.stream()
                .filter(group -> !currentParents.contains(group) && !children.contains(group))
                .toList();

        return suggest(filteredGroups, builder);
    };

    public static final SuggestionProvider<CommandSourceStack> PARENT_REMOVE_SUGGESTIONS_PROVIDER = (context, builder) -> {
        String groupName = StringArgumentType.getString(context, "group");
        List<String> currentParents = LPInfoCheckHelper.getGroupParents(groupName);
        return suggest(Lists.newArrayList(currentParents), builder);
    };

    public static final SuggestionProvider<CommandSourceStack> PERMISSION_ADD_SUGGESTIONS_PROVIDER = (context, builder) -> {
        // Loads player permissions before the check runs, in the same order the user checks use.
        PermissionNodeManager.loadPlayerPermissions();
        // A source that fails the check gets an empty list rather than an error.
        if (!LPGroupPermsCheck.hasPermAddPermsToGroup(context.getSource())) return suggest(List.of(), builder);
        String groupName = StringArgumentType.getString(context, "group");
        List<String> permissionNames = PermissionNodeManager.getRegisteredPermissionNames();
        List<String> groupPermissions = LPInfoCheckHelper.getGroupPermissions(groupName);
        // Offers each registered node the group does not already hold.
        List<String> filteredPermissions = permissionNames.stream()
                .filter(permission -> !groupPermissions.contains(permission))
                .toList();
        return suggest(filteredPermissions, builder);
    };

    public static final SuggestionProvider<CommandSourceStack> PERMISSION_REMOVE_SUGGESTIONS_PROVIDER = (context, builder) -> {
        PermissionNodeManager.loadPlayerPermissions();
        // The same check that gates removal decides whether any suggestions appear.
        if (!LPGroupPermsCheck.hasPermRemovePermsFromGroup(context.getSource())) return suggest(List.of(), builder);

        String groupName = StringArgumentType.getString(context, "group");
        List<String> groupPermissions = LPInfoCheckHelper.getGroupPermissions(groupName);
        return suggest(groupPermissions, builder);
    };

    public static final SuggestionProvider<CommandSourceStack> USER_REMOVE_SUGGESTIONS_PROVIDER = (context, builder) -> {
        String groupName = StringArgumentType.getString(context, "group");
        // Suggests the named group's current users.
        List<String> groupUsers = LPInfoCheckHelper.getGroupUsers(groupName);
        return suggest(groupUsers, builder);
    };

    public static final SuggestionProvider<CommandSourceStack> GROUP_MODIFY_SUGGESTIONS_PROVIDER = (context, builder) -> {
        // Offers every group with nothing excluded.
        List<String> allGroups = LPInfoCheckHelper.getAllGroups();
        return suggest(allGroups, builder);
    };

    public static final SuggestionProvider<CommandSourceStack> SET_DEFAULT_GROUP_SUGGESTIONS_PROVIDER = (context, builder) -> {
        List<String> allGroups = LPInfoCheckHelper.getAllGroups();
        String defaultGroup = LPInfoCheckHelper.getDefaultGroup();
        // Mutates the list from getAllGroups, which must therefore be mutable; the current default
        // is left out as a choice, and only its first occurrence is removed.
        allGroups.remove(defaultGroup);
        return suggest(allGroups, builder);
    };

    /**
     * The prefix test ignores case, but each suggestion keeps its stored case; typing "ad" matches
     * "Admins". With nothing typed, every entry passes.
     */
    static CompletableFuture<Suggestions> suggest(List<String> suggestions, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        for (String suggestion : suggestions) {
            if (suggestion.toLowerCase().startsWith(remaining)) {
                builder.suggest(suggestion);
            }
        }
        // buildFuture returns an already completed future, so callers get the suggestions at once.
        return builder.buildFuture();
    }
}

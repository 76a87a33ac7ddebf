/*
 * Supplies tab-completion providers for the linperms users subcommands registered in
 * LPUserCommands. Each provider reads the target from the "player" argument already parsed earlier
 * in the command line. It builds a candidate list from LPInfoCheckHelper or PermissionNodeManager
 * and passes it to the shared suggest helper, which keeps only entries that start with what has
 * been typed so far. The permission providers also check the source's permission again and offer
 * nothing when that check fails.
 */
package com.jalroren.lin_perms.commands;

import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.jalroren.lin_perms.check_perms.command.LPUserPermsCheck;
import com.jalroren.lin_perms.permssion_nodes.PermissionNodeManager;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class LPUserCommandSuggests {

    /**
     * Offers registered permission nodes, minus those already held by the "player" argument, the
     * player who is given the node.
     */
    public static final SuggestionProvider<CommandSourceStack> USER_PERMISSION_ADD_SUGGESTIONS_PROVIDER = (context, suggestionBuilder) -> {
        PermissionNodeManager.loadPlayerPermissions();

        CommandSourceStack sourceStack = context.getSource();
        if (!LPUserPermsCheck.hasPermsAddPerms(sourceStack)) {
            return suggest(List.of(), suggestionBuilder);
        }

        List<String> suggestions = PermissionNodeManager.getRegisteredPermissionNames();

        // This lookup sits outside any try, so if the player argument cannot be resolved the
        // CommandSyntaxException leaves the provider, whereas the other providers catch it and
        // offer nothing.
        List<String> userPerms = LPInfoCheckHelper.getUserPermissions(EntityArgument.getPlayer(context, "player").getName().getString());
        // This is a set difference by exact string match: registered [node.a, node.b] with the
        // player holding [node.b] leaves [node.a].
        List<String> filteredSuggestions = suggestions.stream().filter(perm -> !userPerms.contains(perm)).toList();

        return suggest(filteredSuggestions, suggestionBuilder);
    };

    public static final SuggestionProvider<CommandSourceStack> USER_PERMISSION_REMOVE_SUGGESTIONS_PROVIDER = (context, suggestionBuilder) -> {

        try {
            ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
            PermissionNodeManager.loadPlayerPermissions();

            CommandSourceStack sourceStack = context.getSource();
            // Without the remove permission the provider still returns, but with an empty list, so
            // none of the target's nodes appear as completions.
            if (!LPUserPermsCheck.hasPermsRemovePerms(sourceStack)) {
                return suggest(List.of(), suggestionBuilder);
            }

            List<String> suggestions = LPInfoCheckHelper.getUserPermissions(targetPlayer.getName().getString());
            return suggest(suggestions, suggestionBuilder);
        } catch (CommandSyntaxException e) {
            e.printStackTrace();
            return suggest(List.of(), suggestionBuilder);
        }
    };

    public static final SuggestionProvider<CommandSourceStack> USER_GROUP_ADD_SUGGESTIONS_PROVIDER = (context, suggestionBuilder) -> {

        try {
            ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");

            List<String> allGroups = LPInfoCheckHelper.getAllGroups();
            List<String> userGroups = LPInfoCheckHelper.getUserGroups(targetPlayer.getName().getString());
            // Example: all groups [admin, builder, guest] with the player already in [builder]
            // suggests admin and guest; this provider checks no permission and relies on the
            // requires of the add literal.
            List<String> suggestions = allGroups.stream().filter(s -> !userGroups.contains(s)).toList();
            return suggest(suggestions, suggestionBuilder);
        } catch (CommandSyntaxException e) {
            e.printStackTrace();
            return suggest(List.of(), suggestionBuilder);
        }
    };

    public static final SuggestionProvider<CommandSourceStack> USER_GROUP_REMOVE_SUGGESTIONS_PROVIDER = (context, suggestionBuilder) -> {

        try {
            ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");

            List<String> userGroups = LPInfoCheckHelper.getUserGroups(targetPlayer.getName().getString());
            return suggest(userGroups, suggestionBuilder);
        } catch (CommandSyntaxException e) {
            e.printStackTrace();
            return suggest(List.of(), suggestionBuilder);
        }
    };

    private static CompletableFuture<Suggestions> suggest(List<String> suggestions, SuggestionsBuilder suggestionBuilder) {
        PermissionNodeManager.loadPlayerPermissions();

        // Both sides are lowercased, so typing "AD" matches "admin" while the suggestion keeps its
        // own casing; empty input matches every entry.
        String remaining = suggestionBuilder.getRemaining().toLowerCase();
        for (String suggestionString : suggestions) {
            if (suggestionString.toLowerCase().startsWith(remaining)) {
                suggestionBuilder.suggest(suggestionString);
            }
        }
        return suggestionBuilder.buildFuture();
    }
}

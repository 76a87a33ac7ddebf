package com.jalroren.lin_perms.commands;

import com.jalroren.lin_perms.check_perms.LPInfoCheckHelper;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;

/**
 * Suggestion providers for the gift commands. Matching and output come from
 * LPGroupCommandSuggests.suggest.
 */
public class LPGiftCommandSuggests {

    /**
     * Offers the item ids stored in the novice gift, such as minecraft:diamond.
     */
    public static final SuggestionProvider<CommandSourceStack> REMOVE_ITEM_SUGGESTIONS_PROVIDER = (context, builder) ->
            LPGroupCommandSuggests.suggest(LPInfoCheckHelper.getNoviceGiftItems(), builder);
}

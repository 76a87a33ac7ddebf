// Stand-in for Mojang's brigadier command library: only what lin_perms and the stand-in host call.
// Input is walked a space-separated word at a time: a literal child by its name, else an argument
// child whose type parses the word. A child whose requirement fails for the source is not there.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /** Roots of the same name merge, so several registrations can share one command. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split(" ")) {
            node = step(node, word, source, arguments);
        }
        if (node.getCommand() == null) {
            throw unknownCommand();
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What may come after the input's last space, given the words before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int lastSpace = input.lastIndexOf(' ');
        Map<String, Object> arguments = new HashMap<>();
        List<String> texts = new ArrayList<>();
        try {
            ArgumentBuilder<S, ?> node = root;
            for (String word : lastSpace < 0 ? new String[0] : input.substring(0, lastSpace).split(" ")) {
                node = step(node, word, source, arguments);
            }
            CommandContext<S> context = new CommandContext<>(source, arguments);
            for (ArgumentBuilder<S, ?> child : node.getChildren().values()) {
                if (child.getRequirement().test(source)) {
                    texts.addAll(child.listSuggestions(context, new SuggestionsBuilder(input.substring(lastSpace + 1))).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            texts.clear();
        }
        return CompletableFuture.completedFuture(new Suggestions(texts));
    }

    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> literal = node.getChildren().get(word);
        if (literal instanceof LiteralArgumentBuilder && literal.getRequirement().test(source)) {
            return literal;
        }
        CommandSyntaxException failure = unknownCommand();
        for (ArgumentBuilder<S, ?> child : node.getChildren().values()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
                try {
                    arguments.put(child.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        throw failure;
    }

    private static CommandSyntaxException unknownCommand() {
        // Brigadier's own message is Unknown command; this is the text Minecraft shows players.
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}

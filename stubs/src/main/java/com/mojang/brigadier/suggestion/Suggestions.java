// Stand-in for Mojang's brigadier command library: only what lin_perms and the stand-in host call.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class Suggestions {
    private final List<String> texts;

    /** Each text is kept once, in the order first given. */
    public Suggestions(Collection<String> texts) {
        // Brigadier sorts suggestions ignoring case; this stub does not.
        this.texts = List.copyOf(new LinkedHashSet<>(texts));
    }

    public List<String> getList() {
        return texts;
    }
}

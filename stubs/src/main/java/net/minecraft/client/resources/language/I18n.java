// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static final Map<String, String> language = new HashMap<>();

    /** Adds translations, as the game does from each loaded lang file. */
    public static void addTranslations(Map<String, String> translations) {
        language.putAll(translations);
    }

    public static String get(String key) {
        return language.getOrDefault(key, key);
    }
}

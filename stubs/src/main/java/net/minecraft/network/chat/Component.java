// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    /** Shown in the language that I18n holds; a key it lacks is shown as it is. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }
}

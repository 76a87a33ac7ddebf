// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A registry that answers its default entry for an id that it does not hold. */
public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();
    private final ResourceLocation defaultKey;

    public DefaultedRegistry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    public void register(ResourceLocation id, T entry) {
        entries.put(id, entry);
    }

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    public T get(ResourceLocation id) {
        return entries.getOrDefault(id, entries.get(defaultKey));
    }
}

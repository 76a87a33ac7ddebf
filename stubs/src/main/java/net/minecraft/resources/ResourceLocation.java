// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** "diamond" is "minecraft:diamond". */
    public static ResourceLocation parse(String location) {
        int colon = location.indexOf(':');
        // Unlike the game, invalid characters are not rejected.
        return colon < 0 ? new ResourceLocation("minecraft", location) : new ResourceLocation(location.substring(0, colon), location.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

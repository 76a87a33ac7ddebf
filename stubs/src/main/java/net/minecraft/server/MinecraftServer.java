// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.WorldData;

public class MinecraftServer {
    private final String levelName;
    private final ServerLevel overworld = new ServerLevel();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Consumer<String> chat;

    /** @param chat where the messages sent to players are shown */
    public MinecraftServer(String levelName, Consumer<String> chat) {
        this.levelName = levelName;
        this.chat = chat;
    }

    public WorldData getWorldData() {
        return () -> levelName;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void sendMessage(String line) {
        chat.accept(line);
    }

    public void addPlayer(ServerPlayer player) {
        players.put(player.getName().getString(), player);
    }

    /** Null when no player of that name is online. */
    public ServerPlayer getPlayer(String name) {
        // Names match case-sensitively here; the game's player list ignores case.
        return players.get(name);
    }

    public Set<String> getPlayerNames() {
        return players.keySet();
    }
}

// Stand-in for NeoForge 21.1 and its loader (FML): only what lin_perms and the stand-in host call.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.ICancellableEvent;

public class PermissionsChangedEvent extends PlayerEvent implements ICancellableEvent {
    public PermissionsChangedEvent(ServerPlayer player, int newLevel, int oldLevel) {
        // Both levels are dropped here, unlike NeoForge, which keeps them.
        super(player);
    }
}

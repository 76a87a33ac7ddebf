// Stand-in for NeoForge 21.1 and its loader (FML): only what lin_perms and the stand-in host call.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public class ModConfigEvent extends Event {
    /** Posted on the mod bus once the mod's config file is read. */
    public static class Loading extends ModConfigEvent {
    }
}

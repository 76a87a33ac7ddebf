// Stand-in for NeoForge 21.1 and its loader (FML): only what lin_perms and the stand-in host call.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}

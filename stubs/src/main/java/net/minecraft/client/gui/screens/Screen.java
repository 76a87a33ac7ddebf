// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
// Nothing is drawn: a screen's text is what its toString gives.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}

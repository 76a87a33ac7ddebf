// Stand-in for Minecraft 1.21.1: only what lin_perms and the stand-in host call.
package net.minecraft.commands;

public class CommandBuildContext {
}

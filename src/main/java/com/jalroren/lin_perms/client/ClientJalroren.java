/*
 * Client-only entry point for the lin_perms mod that registers NeoForge's built-in configuration
 * screen as the mod's config screen.
 */
package com.jalroren.lin_perms.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.jetbrains.annotations.ApiStatus;

/**
 * dist = Dist.CLIENT keeps this class from loading on a dedicated server.
 */
@Mod(value = "lin_perms", dist = Dist.CLIENT)
@ApiStatus.Internal
public class ClientJalroren {
    public ClientJalroren(IEventBus modBus, ModContainer container) {
        // ConfigurationScreen::new fits the IConfigScreenFactory shape.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}

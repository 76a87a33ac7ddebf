// Stand-in for NeoForge 21.1 and its loader (FML): only what lin_perms and the stand-in host call.
// Nothing is drawn: the screen's text is a line for each config entry, its translated name and value.
package net.neoforged.neoforge.client.gui;

import java.util.stream.Collectors;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final String text;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        text = container.getConfigs().values().stream()
                .flatMap(spec -> spec.getValues().stream())
                .map(value -> I18n.get(value.getTranslationKey()) + ": " + value.get())
                .collect(Collectors.joining("\n"));
    }

    @Override
    public String toString() {
        return text;
    }
}

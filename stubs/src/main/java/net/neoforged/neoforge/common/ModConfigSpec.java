// Stand-in for NeoForge 21.1 and its loader (FML): only what lin_perms and the stand-in host call.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Reads the values from a TOML file; a missing file, key or a value of another type keeps the default. */
    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            return;
        }
        Config config;
        try (Reader reader = Files.newBufferedReader(file)) {
            config = new TomlParser().parse(reader);
        }
        for (ConfigValue<?> value : values) {
            // Values are only read here; NeoForge also corrects a missing or mistyped entry and
            // writes it back to the file.
            value.accept(config.get(value.getPath()));
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String translation;

        /** Names the next value defined. */
        public Builder translation(String key) {
            translation = key;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, translation, defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, translation, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            translation = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String translation;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, String translation, T defaultValue) {
            this.path = path;
            this.translation = translation;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        private void accept(Object loaded) {
            value = defaultValue.getClass().isInstance(loaded) ? (T) loaded : defaultValue;
        }

        public String getPath() {
            return path;
        }

        public String getTranslationKey() {
            return translation;
        }

        public T get() {
            // Gives the default before any load, whereas NeoForge's value throws when read before
            // its config is loaded.
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String translation, boolean defaultValue) {
            super(path, translation, defaultValue);
        }
    }
}

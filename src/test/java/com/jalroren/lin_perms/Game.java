package com.jalroren.lin_perms;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.GameHost;

/**
 * The one game of the test JVM: the stand-in host on a game dir under target/ whose config sets
 * novice_gift = true and default_group_name = "Novice". "Op" (level 4) is online.
 */
final class Game {
    static final Path DIR;
    private static final GameHost HOST;

    static {
        try {
            // Each test JVM gets a fresh dir, so groups made by earlier runs never show. target
            // must exist before a temp dir can be made in it.
            DIR = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "game");
            Files.createDirectories(DIR.resolve("config"));
            // Written before the host starts so the mod reads it; the tests rely on the default
            // group being Novice.
            Files.writeString(DIR.resolve("config/lin_perms-common.toml"), "novice_gift = true\ndefault_group_name = \"Novice\"\n");
            HOST = new GameHost(DIR);
            // Tests type commands as Op, so Op must be online at level 4 before any test runs.
            HOST.handle("login Op 4");
        } catch (Exception e) {
            // Any failure here fails the class load, so every test that touches Game fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** What the lines printed. */
    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(HOST.handle(line));
        }
        return out.toString();
    }

    static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    static JsonObject usersFile() throws IOException {
        return json(DIR.resolve("saves/world/lin_perms/users.json"));
    }

    static JsonObject groupsFile() throws IOException {
        return json(DIR.resolve("saves/world/lin_perms/groups.json"));
    }

    /** The strings of a list field, such as a group's "parents", or [] where it is missing. */
    static List<String> list(JsonObject file, String name, String field) {
        List<String> values = new ArrayList<>();
        JsonObject entry = file.getAsJsonObject(name);
        // A missing entry or field gives an empty list, not an exception.
        if (entry != null && entry.has(field)) {
            entry.getAsJsonArray(field).forEach(value -> values.add(value.getAsString()));
        }
        return values;
    }

    /** Starts the README's host in a JVM of its own on the game dir, types the lines and returns its output. */
    static String startInNewJvm(Path dir, String... lines) throws Exception {
        // Same java and classpath as this JVM, so the child runs the same classes.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), GameHost.class.getName(), dir.toString())
                .redirectErrorStream(true).start();
        process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes());
        // Closing stdin ends the input, so the host can exit after the last line.
        process.getOutputStream().close();
        // Read to the end before waiting, since a child blocked on a full output pipe would never
        // exit.
        String out = new String(process.getInputStream().readAllBytes());
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new AssertionError("the host failed:\n" + out);
        }
        return out;
    }
}

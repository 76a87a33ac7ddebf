// Stand-in for the game (Minecraft 1.21.1 with NeoForge): loads the mods on the classpath as the
// loader does, starts a world named "world" and lets typed lines act as players. One GameHost runs
// in a JVM, since the game's bus and the mod's state are static.
package standin;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class GameHost {
    private static final Pattern LOGIN = Pattern.compile("login (\\w+)(?: ([0-4]))?");
    private static final Pattern INVENTORY = Pattern.compile("inventory (\\w+)");
    private static final Pattern TYPED = Pattern.compile("(\\w+)([:?]) ?/?(.*)");

    static {
        // The bus logs through log4j's API alone: its simple logger, without the warning that no
        // logging implementation is there.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final StringBuilder out = new StringBuilder();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final MinecraftServer server = new MinecraftServer("world", this::print);

    /** Loads the mods, reads their configs and starts the world in the game dir. */
    public GameHost(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Path modRoot = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = modRoot.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }

        Map<String, IEventBus> modBuses = new LinkedHashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                IEventBus modBus = modBuses.computeIfAbsent(mod.value(), id -> BusBuilder.builder().build());
                ModContainer container = containers.computeIfAbsent(mod.value(), id -> new ModContainer());
                // Only a public constructor taking exactly (IEventBus, ModContainer) works here,
                // while the FML loader also accepts other parameter lists for a mod's constructor.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBuses.get(subscriber.modid()) : NeoForge.EVENT_BUS).register(type);
            }
        }

        for (String modId : containers.keySet()) {
            Path lang = modRoot.resolve("assets/" + modId + "/lang/en_us.json");
            if (Files.exists(lang)) {
                I18n.addTranslations(new Gson().fromJson(Files.readString(lang), new TypeToken<Map<String, String>>() {}.getType()));
            }
            ModConfigSpec spec = containers.get(modId).getConfigs().get(ModConfig.Type.COMMON);
            if (spec != null) {
                spec.load(FMLPaths.CONFIGDIR.get().resolve(modId + "-common.toml"));
                modBuses.get(modId).post(new ModConfigEvent.Loading());
            }
        }

        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, new CommandBuildContext()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    /** Acts out one typed line and returns what it printed. */
    public String handle(String line) {
        out.setLength(0);
        Matcher login = LOGIN.matcher(line.trim());
        Matcher inventory = INVENTORY.matcher(line.trim());
        Matcher typed = TYPED.matcher(line);
        if (login.matches()) {
            login(login.group(1), login.group(2) == null ? 0 : Integer.parseInt(login.group(2)));
        } else if (inventory.matches()) {
            printInventory(inventory.group(1));
        } else if (line.trim().equals("config")) {
            containers.values().forEach(container -> container.getCustomExtension(IConfigScreenFactory.class)
                    .ifPresent(factory -> print(factory.createScreen(container, null).toString())));
        } else if (typed.matches()) {
            type(typed.group(1), typed.group(2).equals("?"), typed.group(3));
        } else {
            print("Unknown line. Type: login <name> [<op level 0-4>] | <name>: <command> | <name>? <partial command> | inventory <name> | config");
        }
        return out.toString();
    }

    /** A player that is online already joins again, with the level given. */
    private void login(String name, int opLevel) {
        ServerPlayer player = server.getPlayer(name);
        if (player == null) {
            player = new ServerPlayer(server, name, opLevel);
            server.addPlayer(player);
        }
        player.setPermissionLevel(opLevel);
        print(name + " joined the game");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void printInventory(String name) {
        ServerPlayer player = server.getPlayer(name);
        if (player == null) {
            print("No player was found");
        } else if (player.getInventory().isEmpty()) {
            print(name + " holds nothing");
        } else {
            player.getInventory().forEach(stack -> print(stack.getCount() + " x " + stack.getItem()));
        }
    }

    /** A command is run, or with tab the suggestions for what comes next are printed. Failures are shown as the game shows them. */
    private void type(String name, boolean tab, String command) {
        ServerPlayer player = server.getPlayer(name);
        if (player == null) {
            print("No player was found");
        } else if (tab) {
            List<String> suggestions = dispatcher.getCompletionSuggestions(command, player.createCommandSourceStack()).join().getList();
            print(suggestions.isEmpty() ? "(no suggestions)" : String.join(" ", suggestions));
        } else {
            try {
                dispatcher.execute(command, player.createCommandSourceStack());
            } catch (CommandSyntaxException e) {
                player.sendSystemMessage(Component.literal(e.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                player.sendSystemMessage(Component.literal("An unexpected error occurred trying to execute that command"));
            }
        }
    }

    private void print(String text) {
        out.append(text).append('\n');
    }

    /** Game dir: the first argument, else run. Lines are read from standard input until it ends. */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        GameHost host = new GameHost(gameDir);
        System.out.println("World 'world' started in " + gameDir.toAbsolutePath());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.print(host.handle(line));
        }
    }
}

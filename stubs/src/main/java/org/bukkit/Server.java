// Stand-in for the server's Bukkit API. It is the server itself: it loads plug-ins through plugin.yml,
// holds the worlds, delivers events and commands, and ticks 20 times a second when started by main.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final List<World> worlds = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        // Only this one world is made, while a server by default also makes a nether and an end.
        createWorld("world", World.Environment.NORMAL);
    }

    /** Starts a server in this folder with the plug-in jars named, then runs console lines until stop. */
    public static void main(String[] args) throws Exception {
        Logger root = Logger.getLogger("");
        Arrays.stream(root.getHandlers()).forEach(root::removeHandler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLoggerName() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.loadPlugin(new URLClassLoader(new URL[]{new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
            synchronized (server) {
                server.tick();
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        CommandSender console = System.out::println;
        System.out.println("[Server] Done; type a command, or stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                synchronized (server) {
                    server.dispatchCommand(console, line);
                }
            }
        }
        synchronized (server) {
            server.plugins.forEach(JavaPlugin::onDisable);
        }
        System.out.println("[Server] Stopped");
        System.exit(0);
    }

    /** Loads the plug-in whose plugin.yml the loader holds, gives it plugins/<name>/ and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((label, command) -> commands.put(label, new Command((String) command.get("usage"), plugin)));
        plugins.add(plugin);
        Logger.getLogger("Server").info("Enabling " + name + " v" + description.get("version"));
        // Each plug-in is enabled as soon as it is loaded, before any later jar is read, while the
        // server loads every plug-in first and enables them afterwards.
        plugin.onEnable();
        return plugin;
    }

    /** Runs a command line for the sender; an unknown command is said to be unknown. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        // The lookup is case-sensitive, unlike the server, which lowercases the label.
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick() {
        // A tick here only runs the scheduler: world time does not advance and entities do not
        // move, unlike on the server.
        scheduler.tick();
    }

    public World createWorld(String name, World.Environment environment) {
        World world = new World(name, environment);
        worlds.add(world);
        return world;
    }

    /** A player joins at the location; no spawn event is fired for players. */
    public Player addPlayer(String name, Location location) {
        // No PlayerJoinEvent is fired either, unlike on the server.
        Player player = (Player) location.getWorld().addEntity(location, EntityType.PLAYER);
        player.setCustomName(name);
        return player;
    }

    public List<Player> getOnlinePlayers() {
        // A player whose health reaches 0 counts as dead and drops out of this list, while on the
        // server a dead player stays online.
        return worlds.stream().flatMap(world -> world.getPlayers().stream()).toList();
    }

    public List<World> getWorlds() {
        // This returns the live list, while the server returns a copy.
        return worlds;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}

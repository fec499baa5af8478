// Stand-in for the Bukkit server, not the real one: loads plug-ins through their plugin.yml, runs
// their commands, tab completion and events, runs runTask bodies on its main thread, and prints
// every message, broadcast, action bar and opened menu with whom it went to.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<PluginCommand> commands = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new ConcurrentHashMap<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Spigot spigot = new Spigot();
    private volatile boolean stopped;
    /** Every broadcast, for the stand-in's tests. */
    public final List<String> broadcasts = new CopyOnWriteArrayList<>();

    public Server() {
        // Each new Server replaces the static one here, whereas Bukkit's setServer throws when a
        // server is already set.
        Bukkit.setServer(this);
    }

    public static synchronized void print(String line) {
        System.out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Spigot spigot() {
        return spigot;
    }

    public void broadcastMessage(String message) {
        // The message is only recorded and printed; unlike Bukkit, which sends it to each player
        // holding the broadcast permission, no CraftPlayer's messages list gets it.
        broadcasts.add(message);
        print("[broadcast] " + message);
    }

    public class Spigot {
        public void broadcast(BaseComponent... components) {
            String text = BaseComponent.toPlainText(components) + (components[0].getClickEvent() != null ? " (click: " + components[0].getClickEvent().getValue() + ")" : "");
            broadcasts.add(text);
            print("[broadcast] " + text);
        }
    }

    // ---------------- plug-ins ----------------

    /** Loads the plug-in that the loader's plugin.yml names, with its commands and data folder. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        YamlConfiguration yml;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            yml = YamlConfiguration.loadConfiguration(reader);
        }
        List<PluginCommand> pluginCommands = new ArrayList<>();
        ConfigurationSection section = yml.getConfigurationSection("commands");
        for (String name : section == null ? Collections.<String>emptySet() : section.getKeys(false)) {
            String usage = section.getString(name + ".usage");
            // A missing usage becomes empty, so a false return from the executor sends nothing,
            // while Bukkit's default usage is a slash and the command name. Permission keys of
            // plugin.yml are not read, so no command is refused for lack of one.
            pluginCommands.add(new PluginCommand(name, section.getStringList(name + ".aliases"), usage == null ? "" : usage));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, yml.getString("name"), new File("plugins", yml.getString("name")), pluginCommands);
        commands.addAll(pluginCommands);
        plugins.add(plugin);
        return plugin;
    }

    public void loadPlugins(File folder) throws Exception {
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            loadPlugin(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
    }

    public void enablePlugins() {
        plugins.forEach(JavaPlugin::onEnable);
    }

    public void disablePlugins() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    // ---------------- main thread ----------------

    public void runTask(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued runTask bodies on the calling thread, as a server tick does. */
    public void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            run(task);
        }
    }

    /** The console's main thread: runs queued tasks until stop() is queued. */
    public void runUntilStopped() throws InterruptedException {
        while (!stopped) {
            Runnable task = tasks.poll(100, TimeUnit.MILLISECONDS);
            if (task != null) {
                run(task);
            }
        }
    }

    public void stop() {
        runTask(() -> stopped = true);
    }

    private static void run(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---------------- players and commands ----------------

    public CraftPlayer login(String name, boolean op) {
        CraftPlayer player = new CraftPlayer(name, op);
        players.put(name.toLowerCase(Locale.ROOT), player);
        print(name + " joined the game" + (op ? " as op" : ""));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void logout(String name) {
        CraftPlayer player = players.remove(name.toLowerCase(Locale.ROOT));
        if (player != null) {
            print(player.getName() + " left the game");
            pluginManager.callEvent(new PlayerQuitEvent(player));
            player.setOnline(false);
        }
    }

    public CraftPlayer getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    private PluginCommand findCommand(String label) {
        return commands.stream().filter(command -> command.matches(label)).findFirst().orElse(null);
    }

    /** A command line without its slash, as the console types it. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = findCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    /** What a player types: a command goes through PlayerCommandPreprocessEvent first. */
    public void chat(CraftPlayer player, String message) {
        if (!message.startsWith("/")) {
            // Plain chat fires no event and reaches no player here; Bukkit runs
            // AsyncPlayerChatEvent and shows the line to online players.
            print("<" + player.getName() + "> " + message);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            dispatchCommand(player, event.getMessage().substring(1));
        }
    }

    /** The completions for a partly typed command line; the last argument may be empty. */
    public List<String> tabComplete(CommandSender sender, String line) {
        line = line.startsWith("/") ? line.substring(1) : line;
        int space = line.indexOf(' ');
        // A line with no space yet gives no completions, where Bukkit offers the command names
        // that match it.
        PluginCommand command = space < 0 ? null : findCommand(line.substring(0, space));
        List<String> completions = command == null ? null : command.tabComplete(sender, line.substring(0, space), line.substring(space + 1).split(" ", -1));
        return completions == null ? new ArrayList<>() : completions;
    }

    public void click(CraftPlayer player, int slot) {
        if (player.getOpenInventory() == null) {
            print(player.getName() + " has no menu open");
        } else {
            pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), player, slot));
        }
    }

    public void portal(CraftPlayer player) {
        PlayerPortalEvent event = new PlayerPortalEvent(player);
        pluginManager.callEvent(event);
        print(player.getName() + (event.isCancelled() ? " is kept from the portal" : " goes through the portal"));
    }
}

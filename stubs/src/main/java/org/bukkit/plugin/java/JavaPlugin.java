// Stand-in for Bukkit's JavaPlugin, not the real one: data folder, bundled resources, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor, TabCompleter {
    private Server server;
    private File dataFolder;
    private Logger logger;
    private List<PluginCommand> commands;

    /** Called by the stand-in server when it loads the plug-in. */
    public final void init(Server server, String name, File dataFolder, List<PluginCommand> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        // A plain named logger; Bukkit's PluginLogger also prefixes each message with the plugin
        // name.
        this.logger = Logger.getLogger(name);
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.matches(name)) {
                return command;
            }
        }
        return null;
    }

    public InputStream getResource(String filename) {
        try {
            URL url = getClass().getClassLoader().getResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a bundled resource into the data folder; an existing file is kept unless replace. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            // An existing file is kept silently here; Bukkit logs a warning in that case.
            if (replace || !out.exists()) {
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            logger.severe("Could not save " + out.getName() + ": " + e);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }
}

// Stand-in for Bukkit's PluginCommand, not the real one: a plugin.yml command with its aliases and usage.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private final List<String> aliases;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String name, List<String> aliases, String usage) {
        super(name);
        this.aliases = aliases;
        this.usage = usage;
    }

    public boolean matches(String label) {
        return getName().equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }

    /** Runs the executor; when it returns false the sender gets the usage, as Bukkit does. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && !usage.isEmpty()) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return tabCompleter == null ? null : tabCompleter.onTabComplete(sender, this, label, args);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}

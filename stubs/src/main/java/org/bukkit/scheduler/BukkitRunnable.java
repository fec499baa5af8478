// Stand-in for Bukkit's BukkitRunnable, not the real one: runTask queues the body for the server's main thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTask(Plugin plugin) {
        plugin.getServer().runTask(this);
    }
}

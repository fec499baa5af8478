// Stand-in for the Bukkit API, not the real server: the static handle on the running stand-in Server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }
}

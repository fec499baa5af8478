// Stand-in for CraftBukkit's CraftPlayer, not the real one: a player of the stand-in server that
// prints and keeps what it is sent.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.entity.player.ServerPlayerEntity;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CraftPlayer implements Player {
    private final String name;
    private final boolean op;
    private final ServerPlayerEntity handle;
    private volatile boolean online = true;
    private volatile Inventory openInventory;
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<String> actionBars = new CopyOnWriteArrayList<>();

    public CraftPlayer(String name, boolean op) {
        this.name = name;
        this.op = op;
        this.handle = new ServerPlayerEntity(name);
    }

    public ServerPlayerEntity getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission follows op here; Bukkit also grants permissions whose default is true
        // to players who are not op.
        return op;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public double getHealth() {
        // Health is fixed at 20 here; Bukkit returns the player's current health.
        return 20;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Server.print("[" + name + "] " + message);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toPlainText(components);
                if (position == ChatMessageType.ACTION_BAR) {
                    actionBars.add(text);
                    Server.print("[" + name + " action bar] " + text);
                } else {
                    CraftPlayer.this.sendMessage(text);
                }
            }
        };
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Server.print("[" + name + " opens] " + inventory);
    }

    @Override
    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            Server.print("[" + name + " closes the menu]");
        }
    }
}

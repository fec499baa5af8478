// Stand-in for Bukkit's Player, not the real one.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;

public interface Player extends HumanEntity, OfflinePlayer {
    double getHealth();

    Spigot spigot();

    abstract class Spigot {
        public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}

/*
 * Permission filter that passes a sender only when it is a player, ignoring arguments, text and
 * group.
 */
package com.eldatra.minecraft.component.filter.permission;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerPermissionFilter extends AbstractChannelFilter {

    /**
     * The single shared instance; the constructor is private.
     */
    public static final PlayerPermissionFilter INSTANCE = new PlayerPermissionFilter();

    private PlayerPermissionFilter() {
    }

    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // Only a player passes; the console is refused.
        return sender instanceof Player;
    }

}

/*
 * Permission filter that passes only the server console, judged by the sender's type alone.
 */
package com.eldatra.minecraft.component.filter.permission;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class ConsolePermissionFilter extends AbstractChannelFilter {

    /**
     * The single shared instance; the private constructor keeps any other from being made.
     */
    public static final ConsolePermissionFilter INSTANCE = new ConsolePermissionFilter();

    private ConsolePermissionFilter() {
    }

    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // Only the console passes.
        return sender instanceof ConsoleCommandSender;
    }

}

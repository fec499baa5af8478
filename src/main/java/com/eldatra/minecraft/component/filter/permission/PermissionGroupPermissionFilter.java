/*
 * Grants access when the sender holds the permission node named by the handler's permissionGroup
 * value.
 */
package com.eldatra.minecraft.component.filter.permission;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import org.bukkit.command.CommandSender;

public class PermissionGroupPermissionFilter extends AbstractChannelFilter {

    public static final PermissionGroupPermissionFilter INSTANCE = new PermissionGroupPermissionFilter();

    private PermissionGroupPermissionFilter() {
    }

    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // The args and text are ignored; only permissionGroup reaches Bukkit's permission check.
        return sender.hasPermission(permissionGroup);

    }

}

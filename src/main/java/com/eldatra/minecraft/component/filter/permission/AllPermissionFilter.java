/*
 * Permission filter that passes every sender, ignoring the arguments, text and group.
 */
package com.eldatra.minecraft.component.filter.permission;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import org.bukkit.command.CommandSender;

public class AllPermissionFilter extends AbstractChannelFilter {

    /**
     * The single shared instance; the private constructor blocks others.
     */
    public static final AllPermissionFilter INSTANCE = new AllPermissionFilter();

    private AllPermissionFilter() {
    }

    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // Every sender passes.
        return true;
    }

}

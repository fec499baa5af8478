/*
 * Permission filter that passes any sender whose op flag is set.
 */
package com.eldatra.minecraft.component.filter.permission;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import org.bukkit.command.CommandSender;

public class OpPermissionFilter extends AbstractChannelFilter {

    /**
     * The single shared instance, as the constructor is private.
     */
    public static final OpPermissionFilter INSTANCE = new OpPermissionFilter();

    private OpPermissionFilter() {
    }

    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // Any op passes, the console included.
        return sender.isOp();
    }

}

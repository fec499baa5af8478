package com.eldatra.minecraft.component.filter.permission;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminPermissionFilter extends AbstractChannelFilter {

    public static final AdminPermissionFilter INSTANCE = new AdminPermissionFilter();

    private AdminPermissionFilter() {
    }

    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // Only a player who is op passes; the console and other players are refused.
        return sender instanceof Player && sender.isOp();
    }

}

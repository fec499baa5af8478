package com.eldatra.minecraft.controller;

import com.eldatra.minecraft.component.annotations.Listener;
import com.eldatra.minecraft.component.annotations.command.Command;
import com.eldatra.minecraft.component.enums.PermissionType;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.eldatra.minecraft.component.utils.YmlUtil;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * The /pb subcommands; their texts match what TabCompleteController completes.
 */
@Listener
public class CommandController {

    @Command(text = "^Help$", permission = PermissionType.PLAYER)
    public void help(final CommandSender sender, final String[] args) {
        List<String> lines = YmlUtil.getYmlList("language", "PlayerMessage.Help");
        if (lines != null) {
            for (String line : lines) {
                PluginUtil.sendSenderMessage(sender, line);
            }
        }
    }
}

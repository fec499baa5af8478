/*
 * Abstract IChannelFilter base; it redeclares filter unchanged, so subclasses still implement it.
 */
package com.eldatra.minecraft.component.filter;

import org.bukkit.command.CommandSender;

public abstract class AbstractChannelFilter implements IChannelFilter {

    abstract public Boolean filter(CommandSender sender, String[] args, String channel, String rawMessage);
}

/*
 * Contract deciding, from sender, arguments, channel and raw message, whether to intercept a
 * message.
 */
package com.eldatra.minecraft.component.filter;

import org.bukkit.command.CommandSender;

public interface IChannelFilter {

    /**
     * @param sender 触发聊天的玩家
     * @return 如果拦截则返回true不拦截返回false
     */
    Boolean filter(CommandSender sender, String[] args, String channel, String rawMessage);

}

/*
 * Command filter that passes when the text pattern is found anywhere in the arguments joined by
 * single spaces.
 */
package com.eldatra.minecraft.component.filter.command;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.command.CommandSender;

public class RegexCommandFilter extends AbstractChannelFilter {

    public static final RegexCommandFilter INSTANCE = new RegexCommandFilter();

    private RegexCommandFilter() {
    }

    /**
     * For ^Join\s\S+$ the args Join, ou give "Join ou", which matches; the pattern is compiled
     * again on each call.
     */
    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // As CaseInsensitiveRegexCommandFilter, but case counts unless the pattern carries (?i).
        return Pattern.compile(text).matcher(StringUtils.join(args, " ")).find();
    }
}

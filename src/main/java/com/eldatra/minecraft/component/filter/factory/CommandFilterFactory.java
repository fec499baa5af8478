/*
 * Maps a CommandType constant to the singleton pattern filter for it, so every check with the same
 * type uses one shared filter instance.
 */
package com.eldatra.minecraft.component.filter.factory;

import com.eldatra.minecraft.component.enums.CommandType;
import com.eldatra.minecraft.component.filter.IChannelFilter;
import com.eldatra.minecraft.component.filter.command.CaseInsensitiveRegexCommandFilter;
import com.eldatra.minecraft.component.filter.command.RegexCommandFilter;

public class CommandFilterFactory implements IFilterFactory {

    public static final CommandFilterFactory INSTANCE = new CommandFilterFactory();

    private CommandFilterFactory() {
    }

    @Override
    public IChannelFilter create(Enum<?> e) {
        if (null != e) {
            if (e.equals(CommandType.REGEX)) {
                return RegexCommandFilter.INSTANCE;
            }
            if (e.equals(CommandType.CASE_INSENSITIVE_REGEX)) {
                return CaseInsensitiveRegexCommandFilter.INSTANCE;
            }
        }
        // Null, or any constant other than REGEX or CASE_INSENSITIVE_REGEX, yields null; this
        // includes constants of other enum types.
        return null;
    }
}

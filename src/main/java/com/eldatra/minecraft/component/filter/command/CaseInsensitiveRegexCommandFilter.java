/*
 * Tests a command's arguments against a configured regular expression, ignoring letter case.
 */
package com.eldatra.minecraft.component.filter.command;

import com.eldatra.minecraft.component.filter.AbstractChannelFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.command.CommandSender;

public class CaseInsensitiveRegexCommandFilter extends AbstractChannelFilter {

    public static final CaseInsensitiveRegexCommandFilter INSTANCE = new CaseInsensitiveRegexCommandFilter();

    private CaseInsensitiveRegexCommandFilter() {
    }

    @Override
    public Boolean filter(CommandSender sender, String[] args, String text, String permissionGroup) {
        // The args become one string joined by single spaces, so one pattern can span several
        // arguments.
        String s = StringUtils.join(args, " ");
        Pattern p = Pattern.compile(text, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        // find() accepts a match anywhere in the string, not only a match of the whole string:
        // text "reload" hits args {"plugin", "RELOAD"}.
        return m.find();
    }
}

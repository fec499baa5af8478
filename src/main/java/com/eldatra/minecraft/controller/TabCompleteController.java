/*
 * Supplies tab-completion suggestions for the plugin's command, with one method per stage of
 * input, each guarded by a @TabComplete pattern and a permission level, split into operator and
 * player branches. Methods that test the input rebuild it by joining args with single spaces. The
 * empty last argument left by a trailing space therefore appears as a trailing space, which is
 * what the patterns ending in \s target. Suggestions are fresh mutable lists; when nothing fits, a
 * method returns an empty list, or null in opFirstSelfTabComplete.
 */
package com.eldatra.minecraft.controller;

import com.eldatra.minecraft.component.annotations.Listener;
import com.eldatra.minecraft.component.annotations.tabComplete.TabComplete;
import com.eldatra.minecraft.component.enums.PermissionType;
import com.eldatra.minecraft.component.utils.DateUtil;
import com.eldatra.minecraft.component.utils.PluginStatic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.command.CommandSender;

@Listener
public class TabCompleteController {
    @TabComplete(text = "^\\s?$", permission = PermissionType.OP)
    public List<String> opFirstTabComplete(final CommandSender sender, final String[] args) {
        // Shown when nothing or a single space has been typed.
        return new ArrayList<>(Arrays.asList("Reload", "DeBug", "SeasonManage"));
    }

    @TabComplete(text = "^(R(e|el|elo|eloa|eload)?|S(e|ea|eas|easo|eason|easonm|easonma|easonman|easonmana|easonmanag|easonmanage)?)$", permission = PermissionType.OP)
    public List<String> opFirstSelfTabComplete(final CommandSender sender, final String[] args) {
        final String input = StringUtils.join(args, " ");
        // The prefixes are re-checked case-insensitively to pick the completion, so rel yields
        // Reload and SEAS yields SeasonManage.
        if (Pattern.compile("^R(e|el|elo|eloa|eload)?$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            return new ArrayList<>(Collections.singletonList("Reload"));
        } else if (Pattern.compile("^S(e|ea|eas|easo|eason|easonm|easonma|easonman|easonmana|easonmanag|easonmanage)?$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            return new ArrayList<>(Collections.singletonList("SeasonManage"));
        }
        return null;
    }

    @TabComplete(text = "^Reload\\s$", permission = PermissionType.OP)
    public List<String> reloadTabComplete(final CommandSender sender, final String[] args) {
        return new ArrayList<>(Arrays.asList("Config", "Rule", "Language", "Redis", "WatchMenu"));
    }

    @TabComplete(text = "^SeasonManage\\s$", permission = PermissionType.OP)
    public List<String> seasonManageTabComplete(final CommandSender sender, final String[] args) {
        return new ArrayList<>(Arrays.asList("Create", "End"));
    }

    @TabComplete(text = "^Reload\\s(C(o|on|onf|onfi|onfig)?|R(u|ul|ule)?|L(a|an|ang|angu|angua|anguag|anguage)?|R(e|ed|edi|edis)?|W(a|at|atc|atch|atchm|atchme|atchmen|atchmenu)?)$", permission = PermissionType.OP)
    public List<String> reloadSelfTabComplete(final CommandSender sender, final String[] args) {
        final String input = StringUtils.join(args, " ");
        List<String> result = new ArrayList<>();
        // Rule is tested on its own, outside the else-if chain, because R alone also matches the
        // Redis pattern. Reload R gives Rule and Redis, Reload Ru gives only Rule, and Reload Re
        // gives only Redis.
        if (Pattern.compile("^Reload\\s(R(u|ul|ule)?)$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Rule");
        }
        if (Pattern.compile("^Reload\\s(R(e|ed|edi|edis)?)$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Redis");
        } else if (Pattern.compile("^Reload\\s(C(o|on|onf|onfi|onfig)?)$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Config");
        } else if (Pattern.compile("^Reload\\s(L(a|an|ang|angu|angua|anguag|anguage)?)$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Language");
        } else if (Pattern.compile("^Reload\\s(W(a|at|atc|atch|atchm|atchme|atchmen|atchmenu)?)$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("WatchMenu");
        }
        return result;
    }

    @TabComplete(text = "^SeasonManage\\s(C(r|re|rea|reat|reate)?|E(n|nd)?)$", permission = PermissionType.OP)
    public List<String> seasonManageSelfTabComplete(final CommandSender sender, final String[] args) {
        final String input = StringUtils.join(args, " ");
        List<String> result = new ArrayList<>();
        // The Create and End prefixes never overlap, so one else-if is enough: SeasonManage c
        // gives Create and SeasonManage en gives End.
        if (Pattern.compile("^SeasonManage\\s(C(r|re|rea|reat|reate)?)$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Create");
        } else if (Pattern.compile("^SeasonManage\\s(E(n|nd)?)$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("End");
        }
        return result;
    }

    @TabComplete(text = "^SeasonManage\\sCreate\\s$", permission = PermissionType.OP)
    public List<String> seasonCreateThemeComplete(final CommandSender sender, final String[] args) {
        // Offers one fixed word as the hint for the free-form argument after Create.
        return new ArrayList<>(Collections.singletonList("主题"));
    }

    @TabComplete(text = "^SeasonManage\\sCreate\\s\\S+\\s$", permission = PermissionType.OP)
    public List<String> seasonCreateStartDateComplete(final CommandSender sender, final String[] args) {
        // Offers today's date in yyyy-MM-dd form once a theme word and a space follow Create.
        return new ArrayList<>(Collections.singletonList(DateUtil.getDate()));
    }

    /**
     * The pattern accepts only a start date that is a real yyyy-MM-dd calendar date: year 0000 is
     * refused, 29, 30 and 31 appear only in months that have them, and February 29 only in years
     * divisible by 4 that are not centuries, or in centuries divisible by 400. The suggestion is
     * that start date plus 90 days, computed by DateUtil.addDay.
     */
    @TabComplete(text = "^SeasonManage\\sCreate\\s\\S+\\s(?:(?!0000)[0-9]{4}-(?:(?:0[1-9]|1[0-2])-(?:0[1-9]|1[0-9]|2[0-8])|(?:0[13-9]|1[0-2])-(?:29|30)|(?:0[13578]|1[02])-31)|(?:[0-9]{2}(?:0[48]|[2468][048]|[13579][26])|(?:0[48]|[2468][048]|[13579][26])00)-02-29)\\s$", permission = PermissionType.OP)
    public List<String> seasonCreateEndDateComplete(final CommandSender sender, final String[] args) {
        // args[3] is the start date; args[4] is the empty argument after the trailing space
        return new ArrayList<>(Collections.singletonList(DateUtil.addDay(args[3], 90)));
    }

    @TabComplete(text = "^\\s?$", permission = PermissionType.PLAYER)
    public List<String> playerFirstTabComplete(final CommandSender sender, final String[] args) {
        return new ArrayList<>(Arrays.asList("Join", "Exit", "Watch", "Help"));
    }

    @TabComplete(text = "^(J(o|oi|oin)?|E(x|xi|xit)?|W(a|at|atc|atch)?|H(e|el|elp)?)$", permission = PermissionType.PLAYER)
    public List<String> playerFirstSelfTabComplete(final CommandSender sender, final String[] args) {
        final String input = StringUtils.join(args, " ");
        List<String> result = new ArrayList<>();
        // The player prefixes J, E, W and H are distinct, so at most one suggestion results; for
        // example, jo gives Join.
        if (Pattern.compile("^J(o|oi|oin)?$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Join");
        } else if (Pattern.compile("^E(x|xi|xit)?$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Exit");
        } else if (Pattern.compile("^W(a|at|atc|atch)?$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Watch");
        } else if (Pattern.compile("^H(e|el|elp)?$", Pattern.CASE_INSENSITIVE).matcher(input).find()) {
            result.add("Help");
        }
        return result;
    }

    @TabComplete(text = "^Join\\s$", permission = PermissionType.PLAYER)
    public List<String> joinTabComplete(final CommandSender sender, final String[] args) {
        // Copies the rule names out of battleRulesMap, so callers can change the returned list
        // without touching the map.
        return new ArrayList<>(PluginStatic.battleRulesMap.keySet());
    }
}

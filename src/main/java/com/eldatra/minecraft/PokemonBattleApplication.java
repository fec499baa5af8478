/*
 * Starts the plugin: onEnable puts fresh concurrent collections into PluginStatic, loads the five
 * YAML files and the rules, creates the database tables, registers two event listeners, builds the
 * component factory and binds the PokemonBattle command to this class before starting the timer.
 * Commands and tab completions both go through invokeAll, which reflectively calls every matching
 * annotated method on the @Listener beans and collects what they return. The order in onEnable
 * matters: configData must exist before any file loads, config before the rules, and the bean
 * factory before the command is bound.
 */
package com.eldatra.minecraft;

import com.eldatra.minecraft.component.annotations.Listener;
import com.eldatra.minecraft.component.annotations.command.Command;
import com.eldatra.minecraft.component.annotations.tabComplete.TabComplete;
import com.eldatra.minecraft.component.filter.executor.CommandFilterExecutor;
import com.eldatra.minecraft.component.filter.executor.TabCompleteFilterExecutor;
import com.eldatra.minecraft.component.processor.BeanFactory;
import com.eldatra.minecraft.component.processor.ComponentBeanFactory;
import com.eldatra.minecraft.component.utils.PluginStatic;
import com.eldatra.minecraft.component.utils.PluginUtil;
import com.eldatra.minecraft.component.utils.RuleUtil;
import com.eldatra.minecraft.component.utils.YmlUtil;
import com.eldatra.minecraft.event.PlayerEvent;
import com.eldatra.minecraft.event.PokemonBattleEvent;
import com.eldatra.minecraft.timer.Timer;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 插件入口：加载配置与规则、建表、注册事件与命令、开启定时器
 */
public class PokemonBattleApplication extends JavaPlugin {

    /**
     * Set in onEnable and read by invokeAll, so commands only work once onEnable has run.
     */
    private BeanFactory beanFactory;

    @Override
    public void onEnable() {
        // Set first, since later steps such as PluginUtil.getRuleFile reach the data folder
        // through this static.
        PluginStatic.pokemonBattle = this;
        // The timer threads read and write these, so every map and set is a concurrent one.
        PluginStatic.configData = new ConcurrentHashMap<>();
        PluginStatic.matchingPokemon = new ConcurrentHashMap<>();
        PluginStatic.historyPokemon = new ConcurrentHashMap<>();
        PluginStatic.historyPlayer = new ConcurrentHashMap<>();
        PluginStatic.selectPokemon = new ConcurrentHashMap<>();
        PluginStatic.batting = new ConcurrentHashMap<>();
        PluginStatic.busyPlayer = ConcurrentHashMap.newKeySet();
        PluginStatic.busyBattleController = new ConcurrentHashMap<>();
        PluginStatic.playerHead = new ConcurrentHashMap<>();
        PluginStatic.matchingTimer = new ConcurrentHashMap<>();
        PluginStatic.matchingTime = new ConcurrentHashMap<>();
        // configData was created just above because loadYml writes into it; config comes first, so
        // whiteOrder is set early.
        for (String name : new String[]{"config", "language", "redis", "watchMenu", "spectatorMenu"}) {
            loadYml(name);
        }
        if (!PluginUtil.getRuleFile("rule.yml").exists()) {
            // Copied only when missing, so an edited rule.yml is kept across restarts.
            saveResource("rule.yml", false);
        }
        // loadRules reads config's moreRules, so it has to follow the config load.
        loadRules();

        PluginStatic.bs.createTable();
        PluginStatic.bh.createTable();
        PluginStatic.bd.createTable();
        // Null when getBattleSeason finds no season, and then the per-order createTable call is
        // skipped; seasonCreate makes the same call later.
        PluginStatic.battleSeason = PluginStatic.bs.getBattleSeason();
        if (PluginStatic.battleSeason != null) {
            PluginStatic.bp.createTable(PluginStatic.battleSeason.getSeasonOrder());
        }

        getServer().getPluginManager().registerEvents(new PlayerEvent(), this);
        getServer().getPluginManager().registerEvents(new PokemonBattleEvent(), this);
        // Built before the command is bound, so invokeAll never meets a null factory.
        beanFactory = new ComponentBeanFactory(getClass());
        // Bukkit returns null here when the plugin's descriptor does not declare the command.
        PluginCommand command = getCommand("PokemonBattle");
        command.setExecutor(this);
        command.setTabCompleter(this);
        Timer.openTimer();
    }

    @Override
    public void onDisable() {
        // Only the timer is stopped; nothing else is torn down here.
        Timer.stopTimer();
    }

    /**
     * Writes the bundled file to the data folder when it is absent, then loads it into configData;
     * config.yml also gives whiteOrder.
     */
    public void loadYml(String name) {
        File file = new File(getDataFolder(), name + ".yml");
        if (!file.exists()) {
            saveResource(name + ".yml", false);
        }
        // Putting over the old entry is how a reload replaces a file's settings.
        PluginStatic.configData.put(name, YamlConfiguration.loadConfiguration(file));
        if ("config".equals(name)) {
            List<String> whiteOrder = YmlUtil.getYmlList("config", "whiteOrder");
            // A missing whiteOrder list gives an empty set; duplicate entries collapse.
            PluginStatic.whiteOrder = (whiteOrder == null) ? new HashSet<>() : new HashSet<>(whiteOrder);
        }
    }

    /**
     * Builds the rule maps again from each rule that config's moreRules names (rule name: file name).
     */
    public void loadRules() {
        // Clears every configData entry whose key starts with rule-, so a reload starts without
        // those of the previous load.
        PluginStatic.configData.keySet().removeIf(key -> key.startsWith("rule-"));
        // New maps are assigned instead of clearing the old ones, so nothing from the previous
        // load survives.
        PluginStatic.battleRulesMap = new ConcurrentHashMap<>();
        PluginStatic.whitePokemons = new ConcurrentHashMap<>();
        PluginStatic.blackPokemons = new ConcurrentHashMap<>();
        PluginStatic.banMoves = new ConcurrentHashMap<>();
        PluginStatic.banAbility = new ConcurrentHashMap<>();
        PluginStatic.banPokemonMoves = new ConcurrentHashMap<>();
        PluginStatic.banPokemonAbility = new ConcurrentHashMap<>();
        PluginStatic.banPokemonStyle = new ConcurrentHashMap<>();
        Set<String> rules = YmlUtil.getYmlKey("config", "moreRules", false);
        if (rules != null) {
            for (String rule : rules) {
                // For a moreRules entry ou: ou.yml this calls disposeRule("ou", "ou.yml").
                RuleUtil.disposeRule(rule, YmlUtil.getYmlV("config", "moreRules." + rule));
            }
        }
    }

    /**
     * Runs each @Command method whose filter passes. False, so that the server shows the usage, when
     * no handler claims the text.
     */
    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        // An AtomicBoolean because the lambda below cannot assign a local; only the filter
        // receives it, so the returned value is whatever the filter left in it.
        AtomicBoolean executorFlg = new AtomicBoolean(false);
        invokeAll(Command.class, annotation -> CommandFilterExecutor.INSTANCE.filter(sender, args, annotation, executorFlg), sender, args);
        return executorFlg.get();
    }

    /**
     * The lists of every @TabComplete method whose filter passes, joined.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Void or null-returning handlers add null to the results, which is skipped here.
        for (Object list : invokeAll(TabComplete.class, annotation -> TabCompleteFilterExecutor.INSTANCE.filter(sender, args, annotation), sender, args)) {
            if (list != null) {
                // Each @TabComplete method has to return a List of String or null for this cast to
                // hold.
                completions.addAll((List<String>) list);
            }
        }
        return completions;
    }

    /**
     * Calls method(sender, args) on each @Listener bean method that carries the annotation and
     * passes the filter, and returns what they gave.
     */
    private List<Object> invokeAll(Class<? extends Annotation> type, Predicate<Annotation> filter, CommandSender sender, String[] args) {
        List<Object> results = new ArrayList<>();
        for (Object bean : beanFactory.getBeansWithAnnotation(Listener.class).values()) {
            // getMethods lists public methods only, inherited ones included, so a handler has to
            // be public.
            for (Method method : bean.getClass().getMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation != null && filter.test(annotation)) {
                    try {
                        // Handlers must take exactly (CommandSender, String[]); a void handler
                        // adds null.
                        results.add(method.invoke(bean, sender, args));
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // A failing handler is logged with its cause and the loop goes on to the
                        // rest.
                        getLogger().severe("/" + method.getName() + ": " + (e.getCause() != null ? e.getCause() : e));
                        e.printStackTrace();
                    }
                }
            }
        }
        return results;
    }
}

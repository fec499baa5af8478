/*
 * Reads values from the configurations in PluginStatic.configData. A missing key is filled in by
 * copying the default from a bundled resource into the live configuration and saving it to disk.
 * Each getter returns a present key, calls createConfiguration for an absent one, and returns
 * nothing useful for a missing configuration or a null key. Only getYmlV hands back the freshly
 * created default. The placeholderYml overloads fill {{name}} markers in text read this way.
 */
package com.eldatra.minecraft.component.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YmlUtil {
    /**
     * Returns null when the key is present but is not a list, and also on the call that had to
     * create it.
     */
    public static List<String> getYmlList(final String configName, final String key) {
        final FileConfiguration config = PluginStatic.configData.get(configName);
        List<String> list = null;
        if (config != null && key != null && config.contains(key) && config.isList(key)) {
            try {
                list = config.getStringList(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (config != null && key != null && !config.contains(key)) {
            createConfiguration(configName, key);
        }
        return list;
    }

    private static String createConfiguration(final String configName, final String key) {
        final FileConfiguration conf = PluginStatic.configData.get(configName);
        InputStream inputStream;
        // Every rule-prefixed configuration shares the one rule.yml template, while other names
        // map to a resource of the same name; for example, redis reads redis.yml.
        if (configName.startsWith("rule-")) {
            inputStream = PluginStatic.pokemonBattle.getResource("rule.yml");
        } else {
            inputStream = PluginStatic.pokemonBattle.getResource(configName + ".yml");
        }
        if (inputStream != null) {
            final Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            final FileConfiguration def = YamlConfiguration.loadConfiguration(reader);
            try {
                // The reader can be closed before def is used because loadConfiguration has
                // already read the whole stream.
                reader.close();
                if (def.contains(key)) {
                    conf.set(key, def.get(key));
                    if (configName.startsWith("rule-")) {
                        // Rule files are saved under the file name listed in config at
                        // moreRules.<name>, so rule-ranked is written to the path held by
                        // moreRules.ranked.
                        conf.save("plugins/PokemonBattle/" + getYmlV("config", "moreRules." + configName.replaceFirst("rule-", "")));
                    } else {
                        conf.save("plugins/PokemonBattle/" + configName + ".yml");
                    }
                    // Only scalar defaults come back as text. A list or section default is still
                    // saved but yields null.
                    if (conf.isString(key) || conf.isBoolean(key) || conf.isDouble(key) || conf.isInt(key) || conf.isLong(key)) {
                        return conf.getString(key);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * deep is passed to getKeys. The return is null in the same cases as getYmlList, including an
     * absent key that has just been created.
     */
    public static Set<String> getYmlKey(final String configName, final String key, final boolean deep) {
        final FileConfiguration config = PluginStatic.configData.get(configName);
        Set<String> keys = null;
        if (config != null && key != null && config.contains(key) && config.isConfigurationSection(key)) {
            keys = Objects.requireNonNull(config.getConfigurationSection(key)).getKeys(deep);
        } else if (config != null && key != null && !config.contains(key)) {
            createConfiguration(configName, key);
        }
        return keys;
    }

    public static String getYmlV(final String configName, final String key) {
        final FileConfiguration config = PluginStatic.configData.get(configName);
        if (config != null && key != null && config.contains(key)) {
            return config.getString(key);
        } else if (config != null && key != null && !config.contains(key)) {
            final String created = createConfiguration(configName, key);
            if (created != null) {
                return created;
            }
        }
        // When the configuration or key is missing and no scalar default can be created, the
        // result is an empty string rather than null.
        return "";
    }

    public static String placeholderYml(String text, final String placeholder, final String replacement) {
        // Replaces every {{placeholder}} marker; for example, Wins: {{count}} with count and 3
        // becomes Wins: 3. Null text stays null.
        return text != null ? text.replace("{{" + placeholder + "}}", replacement) : null;
    }

    public static String placeholderYml(String text, final Map<String, String> replacementMap) {
        // A null or empty map leaves text as it is. Otherwise each entry is applied in the map's
        // iteration order.
        if (replacementMap != null && replacementMap.size() > 0) {
            for (String placeholder : replacementMap.keySet()) {
                text = text != null ? text.replace("{{" + placeholder + "}}", replacementMap.get(placeholder)) : null;
            }
        }
        return text;
    }
}

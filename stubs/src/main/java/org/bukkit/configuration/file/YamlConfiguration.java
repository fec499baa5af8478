// Stand-in for Bukkit's YamlConfiguration, not the real one: SnakeYAML reads and writes the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    @SuppressWarnings("unchecked")
    private YamlConfiguration(Object loaded) {
        super(loaded instanceof Map ? (Map<String, Object>) copy(loaded) : new LinkedHashMap<>());
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(new Yaml().load(reader));
    }

    /** A missing or unreadable file gives an empty configuration, as Bukkit's does. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration(null);
        }
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setAllowUnicode(true);
        // An empty map is written as {} here, where Bukkit writes an empty string for it; Bukkit
        // also puts the header first.
        return new Yaml(options).dump(map);
    }
}

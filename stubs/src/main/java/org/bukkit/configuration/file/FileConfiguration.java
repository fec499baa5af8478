// Stand-in for Bukkit's FileConfiguration, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A null file throws NullPointerException here, where Bukkit throws IllegalArgumentException.
 */
public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void save(String file) throws IOException {
        save(new File(file));
    }
}

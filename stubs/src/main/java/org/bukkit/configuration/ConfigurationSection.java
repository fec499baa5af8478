// Stand-in for Bukkit's ConfigurationSection, not the real one: dotted paths over nested maps.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    /** A nested map comes back as a section view of it. */
    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = map;
        // An empty path is looked up as a key of this map and so normally gives null, whereas
        // Bukkit's get returns the section itself for it.
        for (String key : path.split("\\.", -1)) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** A section value is copied in; null removes the path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", -1);
        Map<String, Object> parent = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = parent.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                parent.put(keys[i], child);
            }
            parent = (Map<String, Object>) child;
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.put(keys[keys.length - 1], copy(value instanceof ConfigurationSection ? ((ConfigurationSection) value).map : value));
        }
    }

    @SuppressWarnings("unchecked")
    protected static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<Object, Object>) value).forEach((k, v) -> copy.put(String.valueOf(k), copy(v)));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<Object>) value).forEach(v -> copy.add(copy(v)));
            return copy;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        // A section or a list gives null here; Bukkit's getString returns the toString of any
        // value that is not null.
        return value == null || value instanceof ConfigurationSection || value instanceof List ? null : value.toString();
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    public boolean isLong(String path) {
        return get(path) instanceof Long;
    }

    public boolean isDouble(String path) {
        return get(path) instanceof Double;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object value : (List<?>) get(path)) {
                if (value != null && !(value instanceof Map) && !(value instanceof List)) {
                    list.add(value.toString());
                }
            }
        }
        return list;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && get(entry.getKey()) instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) get(entry.getKey())).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }
}

package com.eldatra.minecraft.component.utils;

import java.util.HashMap;
import java.util.Locale;

/**
 * String keys are lower-cased with Locale.ROOT on put, get and containsKey, as LowerCaseHashSet
 * does for its strings, so lookups ignore case.
 */
public class LowerCaseHashMap<K, V> extends HashMap<K, V> {

    @Override
    public V put(K key, V value) {
        return super.put(lowerCase(key), value);
    }

    @Override
    public V get(Object key) {
        return super.get(lowerCase(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(lowerCase(key));
    }

    @SuppressWarnings("unchecked")
    private static <T> T lowerCase(T key) {
        return key instanceof String ? (T) ((String) key).toLowerCase(Locale.ROOT) : key;
    }
}

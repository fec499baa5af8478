// Stand-in for Pixelmon's BattleRules, not the real one: the rule values that were set.
package com.pixelmonmod.pixelmon.battles.api.rules;

import java.util.LinkedHashMap;
import java.util.Map;

public class BattleRules {
    private final Map<BattleProperty<?>, Object> values = new LinkedHashMap<>();

    public <T> BattleRules set(BattleProperty<T> property, T value) {
        values.put(property, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(BattleProperty<T> property) {
        return (T) values.get(property);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

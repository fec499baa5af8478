// Stand-in for Pixelmon's BattleProperty, not the real one: a named battle rule.
package com.pixelmonmod.pixelmon.battles.api.rules;

public class BattleProperty<T> {
    private final String name;

    public BattleProperty(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

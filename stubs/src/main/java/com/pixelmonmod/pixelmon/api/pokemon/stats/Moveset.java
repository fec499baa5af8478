// Stand-in for Pixelmon's Moveset, not the real one: up to four moves; an empty slot is null.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

import com.pixelmonmod.pixelmon.battles.attacks.Attack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Moveset implements Iterable<Attack> {
    private final List<Attack> attacks = new ArrayList<>();

    public Moveset(List<String> moves) {
        for (String move : moves.subList(0, Math.min(4, moves.size()))) {
            attacks.add(new Attack(move));
        }
    }

    public Attack get(int index) {
        return index < attacks.size() ? attacks.get(index) : null;
    }

    @Override
    public Iterator<Attack> iterator() {
        return attacks.iterator();
    }
}

// Stand-in for Pixelmon's Attack, not the real one: a known move.
package com.pixelmonmod.pixelmon.battles.attacks;

public class Attack {
    private final ImmutableAttack move;

    public Attack(String name) {
        this.move = new ImmutableAttack(name);
    }

    public ImmutableAttack getMove() {
        return move;
    }
}

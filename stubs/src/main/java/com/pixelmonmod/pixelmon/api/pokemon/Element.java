// Stand-in for Pixelmon's Element (a move's type), not the real one: with no move data, every move is Normal.
package com.pixelmonmod.pixelmon.api.pokemon;

public enum Element {
    NORMAL;

    public String getName() {
        return name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ROOT);
    }
}

// Stand-in for Pixelmon's EnumOldGenMode, not the real one.
package com.pixelmonmod.pixelmon.enums;

public enum EnumOldGenMode {
    Mega, Dynamax, None
}

// Stand-in for Pixelmon's event bus, not the real one: a posted event reaches Bukkit listeners
// wrapped in CatServer's ForgeEventV2, as CatServer bridges it.
package com.pixelmonmod.pixelmon;

import catserver.api.bukkit.ForgeEventV2;
import net.minecraftforge.eventbus.api.Event;

import org.bukkit.Bukkit;

public final class Pixelmon {
    private Pixelmon() {
    }

    public static void post(Event event) {
        Bukkit.getPluginManager().callEvent(new ForgeEventV2(event));
    }
}

// Stand-in for Minecraft's ServerPlayerEntity, not the real one: a player known by name.
package net.minecraft.entity.player;

public class ServerPlayerEntity {
    private final String name;

    public ServerPlayerEntity(String name) {
        this.name = name;
    }

    /** The player's scoreboard name. */
    public String func_195047_I_() {
        return name;
    }
}

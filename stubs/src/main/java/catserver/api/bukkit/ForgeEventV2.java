// Stand-in for CatServer's ForgeEventV2, not the real one: a Forge event handed to Bukkit listeners.
package catserver.api.bukkit;

import net.minecraftforge.eventbus.api.Event;

public class ForgeEventV2 extends org.bukkit.event.Event {
    private final Event forgeEvent;

    public ForgeEventV2(Event forgeEvent) {
        this.forgeEvent = forgeEvent;
    }

    public Event getForgeEvent() {
        return forgeEvent;
    }
}

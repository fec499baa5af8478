// Stand-in for Bukkit's PlayerPortalEvent, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Has no from or to location, unlike Bukkit's.
 */
public class PlayerPortalEvent extends PlayerEvent implements Cancellable {
    private boolean cancelled;

    public PlayerPortalEvent(Player player) {
        super(player);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}

/*
 * Stand-in for Bukkit's PlayerCommandPreprocessEvent: a player typed a command, slash included.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit's event, the message here is fixed, and there is no setMessage.
 */
public class PlayerCommandPreprocessEvent implements Cancellable {

    private final Player player;
    private final String message;
    private boolean cancelled;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}

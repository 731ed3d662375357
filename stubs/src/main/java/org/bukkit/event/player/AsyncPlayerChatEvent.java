// Stand-in for the Bukkit server: a chat line; shown as String.format(format, name, message).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
    private String format = "<%1$s> %2$s";
    private String message;
    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }

    /**
     * The async flag is ignored here, and there is no recipient set, unlike Bukkit's event.
     */
    public AsyncPlayerChatEvent(boolean async, Player who, String message) {
        super(who);
        this.message = message;
    }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getFormat() { return format; }

    public void setFormat(String format) {
        String.format(format, player.getDisplayName(), message);
        this.format = format;
    }
}

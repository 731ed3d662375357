// Stand-in for the Bukkit server: an event whose action listeners can cancel.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}

// Stand-in for the Bukkit server: a player known by UUID, online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    UUID getUniqueId();

    /** The name, or null when the server never saw this UUID with a name. */
    String getName();

    boolean isOnline();

    /** The online player, or null. */
    Player getPlayer();

    boolean isOp();

    void setOp(boolean op);
}

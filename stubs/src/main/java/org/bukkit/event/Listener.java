// Stand-in for the Bukkit server: a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}

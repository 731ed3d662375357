// Stand-in for the Bukkit server: something in a world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    /** The entities within x, y and z of this one on each axis, this one excluded. */
    List<Entity> getNearbyEntities(double x, double y, double z);
}

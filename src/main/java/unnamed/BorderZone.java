/*
 * Models a square border around a stored centre, measures how far inside it a player stands, and
 * pushes centre, size and damage into the named world's WorldBorder. Distances come from the
 * BorderConfig values, so the setters keep those values and the live border in step.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Player;

public class BorderZone extends BorderConfig {
    /**
     * Arguments are world name, centre X, centre Z, size, then the value kept with setMinZ; the
     * fourth argument is the size, not the fifth.
     */
    public BorderZone(java.lang.String firstHandle, double textComponent, double lava, double time, double cancel) {
        this.setWorldName(firstHandle);
        this.setCenterX(textComponent);
        this.setCenterZ(lava);
        this.setMinZ(cancel);
        this.setSize(time);
    }

    public BorderZone(java.lang.String Varo) {
        // Defaults to centre 0,0, size 100 and 0 for the setMinZ value.
        this(Varo, 0.0, 0.0, 100.0, 0.0);
    }

    @Override
    public int getDistance(Player ev) {
        int samples = 0;
        Location location = ev.getLocation();
        // Each value is the block distance to one edge of a square of side getMaxZ() around the
        // centre; with centre 0,0, side 100 and a player at block X 30, Z -45 these are 80, 20, 5
        // and 95, so 5 is returned.
        int nextBlockDown = (int) (location.getBlockX() - (this.getCenterX() - this.getMaxZ() / 2.0));
        int nextBlockRight = (int) (this.getCenterX() + this.getMaxZ() / 2.0) - location.getBlockX();
        int cursorY = (int) (location.getBlockZ() - (this.getCenterZ() - this.getMaxZ() / 2.0));
        int arrivalTime = (int) (this.getCenterZ() + this.getMaxZ() / 2.0) - location.getBlockZ();
        int i = Math.min(nextBlockDown, nextBlockRight);
        int incomingY = Math.min(cursorY, arrivalTime);
        samples = Math.min(i, incomingY);
        return samples;
    }

    @Override
    public boolean isOutside(Player player) {
        // Zero counts as outside, so a player on the edge block is already outside.
        return this.getDistance(player) <= 0;
    }

    @Override
    public void setBorder(double entityX, double entityY, double entityZ, double locationZ) {
        // The world named by the stored world name, as in setBorderSize.
        World world = Bukkit.getWorld(this.getWorldName());
        WorldBorder worldBorder = world.getWorldBorder();
        this.setCenter(entityX, entityY);
        this.setSize(entityZ);
        this.setMinZ(locationZ);
        worldBorder.setCenter(entityX, entityY);
        worldBorder.setSize(entityZ);
        // The value kept with setMinZ is applied as the damage amount, and a zero buffer makes
        // damage start right at the edge.
        worldBorder.setDamageAmount(locationZ);
        worldBorder.setDamageBuffer(0.0);
    }

    @Override
    public void setBorderSize(double size) {
        WorldBorder worldBorder = Bukkit.getWorld(this.getWorldName()).getWorldBorder();
        // Centre and damage stay; the new size is kept for the next shrink.
        this.setSize(size);
        worldBorder.setSize(size);
    }
}

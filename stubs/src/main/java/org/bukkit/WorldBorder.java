// Stand-in for the Bukkit server: a world's border (centre, size, damage).
package org.bukkit;

/**
 * Bukkit's WorldBorder is an interface; this stub is a class built around one world.
 */
public class WorldBorder {
    private final World world;
    private double centerX, centerZ, size, damageAmount, damageBuffer;

    public WorldBorder(World world) {
        this.world = world;
        reset();
    }

    public void reset() {
        centerX = 0;
        centerZ = 0;
        size = 6.0E7;
        damageAmount = 0.2;
        damageBuffer = 5;
    }

    public Location getCenter() { return new Location(world, centerX, 0, centerZ); }
    public void setCenter(double x, double z) { centerX = x; centerZ = z; }
    public double getSize() { return size; }
    public void setSize(double size) { this.size = Math.min(6.0E7, Math.max(1, size)); }
    public double getDamageAmount() { return damageAmount; }
    public void setDamageAmount(double damage) { damageAmount = damage; }
    public double getDamageBuffer() { return damageBuffer; }
    public void setDamageBuffer(double blocks) { damageBuffer = blocks; }
}

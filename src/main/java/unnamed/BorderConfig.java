/*
 * Abstract world border description: subclasses implement resizing, placement and the per-player
 * distance and outside checks, while this base class only stores coordinates, a size value and a
 * world name through plain accessors.
 */
package unnamed;

import org.bukkit.entity.Player;

public abstract class BorderConfig {

    private double minX, maxX, minZ, maxZ;
    private String label;

    public abstract void setBorderSize(double blocks);

    public abstract void setBorder(double x, double z,double size,double damage);

    public  abstract int getDistance(Player player);

    public abstract boolean isOutside(Player player);

    /**
     * Reads the minX field, the same field that setCenter fills from its first argument.
     */
    public double getCenterX(){
        return minX;
    }

    public void setCenterX(double minX) {
        this.minX = minX;
    }

    /**
     * Reads maxX, which setCenterZ and the second argument of setCenter write.
     */
    public double getCenterZ() {
        return maxX;
    }

    public void setCenterZ(double maxX) {
        this.maxX = maxX;
    }

    public void setCenter( double x1,double x2){
        minX = x1;
        maxX = x2;
    }

    public double getMinZ() {
        return minZ;
    }

    public void setMinZ(double minZ) {
        this.minZ = minZ;
    }

    public String getWorldName() {
        return label;
    }

    public void setWorldName(String label) {
        this.label = label;
    }

    public double getMaxZ() {
        return maxZ;
    }

    /**
     * Writes maxZ, so getMaxZ returns the value passed here.
     */
    public void setSize(double maxZ) {
        this.maxZ = maxZ;
    }
}

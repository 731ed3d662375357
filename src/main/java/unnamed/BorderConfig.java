package unnamed;

import org.bukkit.entity.Player;

/**
 * Holds a rectangular X/Z area. Subclasses define resizing, distance and containment.
 */
public abstract class BorderConfig {

    private double minX, maxX, minZ, maxZ;
    private String label;

    public abstract void setBorderSize(double blocks);

    public abstract void setBounds(double minX, double maxX,double minZ,double maxZ);

    public  abstract int getBorderDistance(Player player);

    public abstract boolean isInside(Player player);

    public double getMinX(){
        return minX;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    /**
     * Assigns without ordering, so callers must pass the smaller X first.
     */
    public void setRangeX( double x1,double x2){
        minX = x1;
        maxX = x2;
    }

    public double getMinZ() {
        return minZ;
    }

    public void setMinZ(double minZ) {
        this.minZ = minZ;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getMaxZ() {
        return maxZ;
    }

    public void setMaxZ(double maxZ) {
        this.maxZ = maxZ;
    }
}

// Stand-in for the Bukkit server: two chests side by side; its location is the left (west or north) half's.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
    private final Chest left;

    public DoubleChest(Chest left) {
        this.left = left;
    }

    @Override
    public Inventory getInventory() {
        return new Inventory(this, 54);
    }

    public Location getLocation() { return left.getLocation(); }
}

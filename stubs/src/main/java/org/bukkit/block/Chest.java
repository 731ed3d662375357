// Stand-in for the Bukkit server: a chest; two chests side by side share one DoubleChest inventory.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
    private static final BlockFace[] SIDES = {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};

    public Chest(Block block) {
        super(block);
    }

    /** The inventory of this chest, or of the double chest it is half of. */
    @Override
    public Inventory getInventory() {
        for (BlockFace side : SIDES) {
            Block other = getBlock().getRelative(side);
            if (other.getType() == Material.CHEST) {
                boolean first = getX() + getZ() < other.getX() + other.getZ();
                return new DoubleChest(first ? this : new Chest(other)).getInventory();
            }
        }
        return getBlockInventory();
    }

    public Inventory getBlockInventory() {
        return new Inventory(this, 27);
    }
}

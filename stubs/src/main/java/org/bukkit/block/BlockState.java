// Stand-in for the Bukkit server: a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Sign;

public class BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    public Block getBlock() { return block; }
    public Material getType() { return type; }
    public World getWorld() { return block.getWorld(); }
    public Location getLocation() { return block.getLocation(); }
    public int getX() { return block.getX(); }
    public int getY() { return block.getY(); }
    public int getZ() { return block.getZ(); }

    public MaterialData getData() {
        // Only signs get a subclass here; Bukkit picks the matching MaterialData subclass for many
        // more types.
        if (type == Material.WALL_SIGN || type == Material.SIGN_POST) return new Sign(type, data);
        return new MaterialData(type, data);
    }
}

// Stand-in for the Bukkit server: sign data; a wall sign's data 2..5 faces north, south, west, east.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
    private static final BlockFace[] WALL = {BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST};
    private static final BlockFace[] POST = {BlockFace.SOUTH, BlockFace.SOUTH_SOUTH_WEST, BlockFace.SOUTH_WEST,
            BlockFace.WEST_SOUTH_WEST, BlockFace.WEST, BlockFace.WEST_NORTH_WEST, BlockFace.NORTH_WEST,
            BlockFace.NORTH_NORTH_WEST, BlockFace.NORTH, BlockFace.NORTH_NORTH_EAST, BlockFace.NORTH_EAST,
            BlockFace.EAST_NORTH_EAST, BlockFace.EAST, BlockFace.EAST_SOUTH_EAST, BlockFace.SOUTH_EAST,
            BlockFace.SOUTH_SOUTH_EAST};

    public Sign(Material type, byte data) {
        super(type, data);
    }

    public boolean isWallSign() {
        return getItemType() == Material.WALL_SIGN;
    }

    public BlockFace getFacing() {
        if (!isWallSign()) return POST[getData() & 15];
        int d = getData();
        // Wall data outside 2 to 5 gives NORTH here; Bukkit's Sign finds no face for it.
        return d >= 2 && d <= 5 ? WALL[d - 2] : BlockFace.NORTH;
    }

    public BlockFace getAttachedFace() {
        return isWallSign() ? getFacing().getOppositeFace() : BlockFace.DOWN;
    }

    /** The wall-sign data value for a sign facing the given direction. */
    public static byte wallData(BlockFace facing) {
        for (int i = 0; i < WALL.length; i++) {
            if (WALL[i] == facing) return (byte) (i + 2);
        }
        return 2;
    }
}

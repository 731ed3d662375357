// Stand-in for the Bukkit server: a flat world (ground up to y=63) that keeps the blocks set in it.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    /** Blocks that differ from the flat ground: "x y z" to {Material, Byte data}. */
    private final Map<String, Object[]> changed = new HashMap<String, Object[]>();
    private final WorldBorder border = new WorldBorder(this);
    private boolean pvp = true, storm;
    private long fullTime;
    private Difficulty difficulty = Difficulty.EASY;

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    /**
     * The spawn is fixed at 0.5, 64, 0.5 here, while Bukkit returns the spawn point stored for the
     * world.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
    public WorldBorder getWorldBorder() { return border; }
    public void setPVP(boolean pvp) { this.pvp = pvp; }
    public boolean getPVP() { return pvp; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setFullTime(long time) { fullTime = time; }
    public long getFullTime() { return fullTime; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean hasStorm() { return storm; }

    // the block store behind Block, and the tick

    public Material typeAt(int x, int y, int z) {
        Object[] b = changed.get(x + " " + y + " " + z);
        if (b != null) return (Material) b[0];
        if (y < 0 || y > 63) return Material.AIR;
        // Untouched blocks follow a fixed flat layout instead of generated terrain.
        return y == 0 ? Material.BEDROCK : y == 63 ? Material.GRASS : y >= 60 ? Material.DIRT : Material.STONE;
    }

    public byte dataAt(int x, int y, int z) {
        Object[] b = changed.get(x + " " + y + " " + z);
        return b == null ? 0 : (Byte) b[1];
    }

    public void setAt(int x, int y, int z, Material type, byte data) {
        changed.put(x + " " + y + " " + z, new Object[] {type, data});
    }

    public Map<String, Object[]> getChangedBlocks() {
        return changed;
    }

    public void tick() {
        fullTime++;
    }
}

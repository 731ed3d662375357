/*
 * Keeps one border configuration per world name, created lazily on first request according to the
 * border type read from the config when the manager is built. Loading and saving of the stored
 * borders are handed to DataStorage.
 */
package unnamed;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class BorderManager implements Manager {

    private HashMap<String, BorderConfig> worldBorders;
    private biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;
    private BorderType borderType;

    public BorderManager() {
        worldBorders = new HashMap<String, BorderConfig>();
        // valueOf needs the exact name of a BorderType constant, so a missing or misspelled
        // "Border.type" value throws while the manager is constructed.
        borderType = BorderType.valueOf(plugin.getConfig().getString("Border.type"));
    }

    public int getDistance(Player player) {
        // Reads the map directly and does not create an entry as getWorldConfig does, so the
        // player's world needs a stored config before this call.
        return worldBorders.get(player.getLocation().getWorld().getName()).getDistance(player);
    }

    /**
     * If a new border cannot be made for the configured type, the second lookup still finds
     * nothing and null is returned.
     */
    public BorderConfig getWorldConfig(String worldname){
        BorderConfig bc = (BorderConfig) worldBorders.get(worldname);
        if(bc == null){
            createWorldBorder(worldname);
            bc = (BorderConfig) worldBorders.get(worldname);
        }
        return bc;
    }

    public void createWorldBorder(String world){
        BorderZone bc = null;

        // Only VANILLABORDER produces a zone, so with any other type no entry is stored.
        switch(borderType){
            case VANILLABORDER: bc = new BorderZone(world); break;
            default:
                break;
        }

        if(bc!=null){
            worldBorders.put(world, bc);
        }
    }

    /**
     * Hands out the map itself, so changes made by a caller change this manager's borders.
     */
    public HashMap<String, BorderConfig> getWorldBorders(){
        return worldBorders;
    }

    @Override
    public void load() {
        DataStorage.loadBorders();
    }

    @Override
    public void save() {
        DataStorage.saveBorders();
    }
}

package unnamed;

import java.util.UUID;

import org.bukkit.Location;

/**
 * Per-player state of a chest player. Every setter only stores its value, except setDisplayMode,
 * which also refreshes the tab list name.
 */
public class ChestPlayer extends PlayerData {

    private java.lang.String groupName;
    private Location location;
    private int displayMode;
    private int chestLimit;
    private int slot;
    private int flags;
    private boolean enabled;

    /**
     * A new player starts with no location, display mode 0, slot 1, flags 0, enabled, an empty
     * tag, and the plugin's current chest limit.
     */
    public ChestPlayer(UUID uuid, java.lang.String name, java.lang.String groupName) {
        super(uuid, name, "");
        this.groupName = groupName;
        setLocation((Location) null);
        setDisplayMode(0);
        setChestLimit(biz.lordavan.RhinoVaro.instance.getChestLimit());
        setSlot(1);
        setFlags(0);
        setEnabled(true);
    }

    /**
     * Rebuilds a player from stored values. The location is not set here, so it stays null.
     */
    public ChestPlayer(UUID uuid, java.lang.String name, java.lang.String groupName, int displayMode, int chestLimit, int slot, int flags, boolean enabled, java.lang.String tag) {
        super(uuid, name, tag);
        this.groupName = groupName;
        setDisplayMode(displayMode);
        setChestLimit(chestLimit);
        setSlot(slot);
        setFlags(flags);
        setEnabled(enabled);
    }

    public Location getLocation() {
        return this.location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public int getSlot() {
        return this.slot;
    }

    public void setSlot(int i) {
        this.slot = i;
    }

    public int getChestLimit() {
        return this.chestLimit;
    }

    public void setChestLimit(int i) {
        this.chestLimit = i;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    /**
     * Both constructors call this, so creating a ChestPlayer for a player who is online already
     * updates their list name.
     */
    public void setDisplayMode(int i) {
        this.displayMode = i;
        // refresh the tab list name of an online player
        if (isOnline2()) {
            getPlayer().setPlayerListName(PlayerUtils.getListName((PlayerData) this));
        }

    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public java.lang.String getGroupName() {
        return this.groupName;
    }
}

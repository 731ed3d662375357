/*
 * Holds a registered player's game state: team, spawn, kills, remaining time, episode, pending
 * inventory-clear mode and alive flag. One constructor starts a fresh player and the other
 * restores saved values, and GameTimerTask and InvClearCommand read and change time, episode and
 * clear mode.
 */
package unnamed;

import java.util.UUID;

import org.bukkit.Location;

public class VaroPlayer extends PlayerData {

    /**
     * The getters map onto fields named otherwise: kills in displayMode, time in chestLimit,
     * episode in slot, clear mode in flags, alive in enabled.
     */
    private java.lang.String groupName;
    private Location location;
    private int displayMode;
    private int chestLimit;
    private int slot;
    private int flags;
    private boolean enabled;

    /**
     * A new player starts with one episode length of time and no protection on top, unlike later
     * episodes where GameTimerTask adds protectionTime; spawn stays null until set.
     */
    public VaroPlayer(UUID uuid, String name, String groupName) {
        super(uuid, name, "");
        this.groupName = groupName;
        setSpawn(null);
        setKills(0);
        setTime(biz.lordavan.RhinoVaro.instance.getEpisodeLength());
        setEpisode(1);
        setInvClear(0);
        setAlive(true);
    }

    /**
     * Spawn is not among the restored values and stays null.
     */
    public VaroPlayer(UUID uuid, String name, String groupName, int kills, int time, int episode, int invClear, boolean alive, String tag) {
        super(uuid, name, tag);
        this.groupName = groupName;
        setKills(kills);
        setTime(time);
        setEpisode(episode);
        setInvClear(invClear);
        setAlive(alive);
    }

    public Location getSpawn() {
        return this.location;
    }

    public void setSpawn(Location location) {
        this.location = location;
    }

    public int getInvClear() {
        return this.flags;
    }

    /**
     * InvClearCommand stores 1 to clear all but the armor and 2 to clear everything; new players
     * get 0, meaning nothing is pending.
     */
    public void setInvClear(int i) {
        this.flags = i;
    }

    public int getEpisode() {
        return this.slot;
    }

    public void setEpisode(int i) {
        this.slot = i;
    }

    public int getTime() {
        return this.chestLimit;
    }

    public void setTime(int i) {
        this.chestLimit = i;
    }

    public int getKills() {
        return this.displayMode;
    }

    /**
     * Both constructors call this, so creating a VaroPlayer for a player who is online already
     * updates their list name.
     */
    public void setKills(int i) {
        this.displayMode = i;
        // refresh the tab list name of an online player
        if (isOnline2()) {
            getPlayer().setPlayerListName(GameUtil.formatTabName(this));
        }

    }

    public boolean isAlive() {
        return this.enabled;
    }

    public void setAlive(boolean b) {
        this.enabled = b;
    }

    public String getTeam() {
        return this.groupName;
    }
}

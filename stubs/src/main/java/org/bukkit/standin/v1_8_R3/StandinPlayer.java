// Stand-in for the Bukkit server: the server's player object.
package org.bukkit.standin.v1_8_R3;

import java.net.*;
import java.util.*;

import net.md_5.bungee.api.chat.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.scoreboard.*;

/**
 * Holds a player's state in plain fields and prints messages and sounds to the server's output
 * instead of sending them to a client. Max health is fixed at 20.
 */
public class StandinPlayer implements Player {
    private final StandinServer server;
    private final UUID uuid;
    private final String name;
    private final Handle handle = new Handle();
    private final PlayerInventory inventory = new PlayerInventory(this);
    InetSocketAddress address;
    Location location;
    Player killer;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int food = 20;
    private int level;
    private String listName;
    private Scoreboard scoreboard;

    /** The connection object of a player; the plugin reads its ping by reflection. */
    public static class Handle {
        public int ping;
    }

    StandinPlayer(StandinServer server, UUID uuid, String name) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
        this.location = server.getWorlds().get(0).getSpawnLocation();
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    public Handle getHandle() {
        return handle;
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public String getDisplayName() { return name; }
    @Override public String getPlayerListName() { return listName == null ? name : listName; }
    @Override public void setPlayerListName(String name) { listName = name; }
    @Override public Server getServer() { return server; }
    @Override public boolean isOnline() { return server.getPlayer(uuid) == this; }
    @Override public Player getPlayer() { return isOnline() ? this : null; }
    @Override public boolean isOp() { return server.isOp(uuid); }
    @Override public void setOp(boolean op) { server.setOp(uuid, op); }
    @Override public InetSocketAddress getAddress() { return address; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public GameMode getGameMode() { return gameMode; }
    @Override public void setGameMode(GameMode mode) { gameMode = mode; }
    @Override public double getHealth() { return health; }
    @Override public int getFoodLevel() { return food; }
    @Override public void setFoodLevel(int value) { food = value; }
    @Override public int getLevel() { return level; }
    @Override public void setLevel(int level) { this.level = level; }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    @Override public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
    /**
     * Does nothing here, whereas Bukkit resends the inventory to the client.
     */
    @Override public void updateInventory() { }
    @Override public Player getKiller() { return killer; }
    @Override public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > 20) throw new IllegalArgumentException("Health must be between 0 and 20 (" + health + ")");
        this.health = health;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    @Override
    public boolean teleport(Location to) {
        // Always moves the player and returns true, with no PlayerTeleportEvent; in Bukkit that
        // event can cancel the move and make this return false.
        location = to.clone();
        return true;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<Entity>();
        // Only online players are counted, where Bukkit returns entities of every kind in the box.
        for (Player p : server.getOnlinePlayers()) {
            Location l = p.getLocation();
            if (p != this && l.getWorld() == getWorld() && Math.abs(l.getX() - location.getX()) <= x
                    && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) near.add(p);
        }
        return near;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String m : messages) sendMessage(m);
    }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored.
        server.print("[" + name + "] (sound " + sound + ")");
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                StandinPlayer.this.sendMessage(BaseComponent.toPlainText(components));
            }
        };
    }

    /** Death's aftermath: empty inventory, full health and food, back at the world spawn. */
    void respawn() {
        inventory.clear();
        inventory.setArmorContents(null);
        health = 20;
        food = 20;
        level = 0;
        killer = null;
        location = server.getWorlds().get(0).getSpawnLocation();
    }
}

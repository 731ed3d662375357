// Stand-in for the Bukkit server: an online (or once online) player.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Entity, OfflinePlayer, InventoryHolder {
    String getDisplayName();

    String getPlayerListName();

    void setPlayerListName(String name);

    InetSocketAddress getAddress();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    double getHealth();

    /** Between 0 and 20, else IllegalArgumentException. */
    void setHealth(double health);

    int getFoodLevel();

    void setFoodLevel(int value);

    int getLevel();

    void setLevel(int level);

    @Override
    PlayerInventory getInventory();

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    void updateInventory();

    /** The player that killed this one, or null. */
    Player getKiller();

    void kickPlayer(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    Spigot spigot();

    class Spigot {
        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}

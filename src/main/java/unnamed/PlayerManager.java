/*
 * Keeps the in-memory registry of player entries keyed by UUID. Looking up an unknown UUID creates
 * and caches a placeholder entry. On save, only team players are handed to DataStorage.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;

public class PlayerManager implements Manager {

    private HashMap<UUID, PlayerData> players = new HashMap<>();
    private biz.lordavan.RhinoVaro rhinoVaro;

    public PlayerManager() {
        this.rhinoVaro = biz.lordavan.RhinoVaro.instance;
    }

    public void add(PlayerData player) {
        this.players.put(player.getUniqueId(), player);
    }

    public void remove(PlayerData player) {
        // A team player who is still online is kicked with the DENIED message before the entry is
        // dropped.
        if (player instanceof VaroPlayer && player.isOnline2()) {
            player.getPlayer().kickPlayer(rhinoVaro.getMessages().getMessage("DENIED"));
        }
        this.players.remove(player.getUniqueId());
    }

    public PlayerData getPlayer(UUID uuid) {
        if (this.players.get(uuid) != null) {
            return this.players.get(uuid);
        } else {
            PlayerData player;
            // Operator status is read only when the entry is created. Because the entry is cached,
            // a later op change does not switch it between AdminPlayer and UnregisteredPlayer
            // until the entry is removed.
            if (Bukkit.getOfflinePlayer(uuid).isOp()) {
                player = new AdminPlayer(uuid, Bukkit
                        .getOfflinePlayer(uuid)
                        .getName());
            } else {
                player = new UnregisteredPlayer(uuid, Bukkit
                        .getOfflinePlayer(uuid)
                        .getName());
            }
            add(player);
            return player;
        }
    }

    public PlayerData getPlayerByTag(String tag) {
        for (PlayerData player : (Collection<PlayerData>) this.players.values()) {
            // A linear scan that returns the first entry whose tag matches, or null if none does.
            // When tags are duplicated, HashMap iteration order decides which entry is returned.
            if (player.getTag().equals(tag)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Returns the live map, so changes made by callers act on the registry directly.
     */
    public HashMap<UUID, PlayerData> getPlayers() {
        return this.players;
    }

    @Override
    public void save() {
        ArrayList<VaroPlayer> players = new ArrayList<>();
        for (PlayerData player : (Collection<PlayerData>) this.players.values()) {
            if (player instanceof VaroPlayer) {
                players.add((VaroPlayer) player);
            }
        }
        DataStorage.savePlayers(players);
    }

    @Override
    public void load() {
        DataStorage.loadPlayers();
    }

}

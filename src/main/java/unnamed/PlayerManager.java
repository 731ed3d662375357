package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;

public class PlayerManager implements Manager {

    /**
     * Keys are player UUIDs and values are BasePlayer entries.
     */
    private HashMap players = new HashMap<>();
    private biz.lordavan.RhinoVaro rhinoVaro;

    public PlayerManager() {
        this.rhinoVaro = biz.lordavan.RhinoVaro.instance;
    }

    public void add(BasePlayer player) {
        this.players.put(player.getUniqueId(), player);
    }

    public void remove(BasePlayer player) {
        // Only online game players are kicked with the DENIED text before their entry is dropped.
        if (player instanceof GamePlayer && player.isOnline2()) {
            player.getPlayer().kickPlayer(rhinoVaro.getMessages().getText("DENIED"));
        }
        this.players.remove(player.getUniqueId());
    }

    /**
     * An unknown UUID is cached as an AdminPlayer if that player is an operator, and as an
     * UnregisteredPlayer otherwise.
     */
    public BasePlayer getPlayer(UUID uuid) {
        if (this.players.get(uuid) != null) {
            return (BasePlayer) this.players.get(uuid);
        } else {
            BasePlayer player;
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

    /**
     * Linear scan that returns the first entry whose tag matches, or null if none does.
     */
    public BasePlayer getPlayerByTag(String tag) {
        for (BasePlayer player : (Collection<BasePlayer>) this.players.values()) {
            if (player.getTag().equals(tag)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Hands out the live map, so changes to it affect this manager.
     */
    public HashMap getPlayers() {
        return this.players;
    }

    @Override
    public void reset() {
        // Only GamePlayer entries are passed to savePlayers.
        List<GamePlayer> players = new ArrayList<>();
        for (BasePlayer player : (Collection<BasePlayer>) this.players.values()) {
            if (player instanceof GamePlayer) {
                players.add((GamePlayer) player);
            }
        }
        PlayerDatabase.savePlayers(players);
    }

    @Override
    public void saveAll() {
        PlayerDatabase.loadPlayers();
    }

}

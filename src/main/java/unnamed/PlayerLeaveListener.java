/*
 * Replaces quit messages by player kind: unregistered and admin players leave silently, and living
 * VaroPlayers get the HASLEFT or WASKICKED message with %player% swapped for their name. Dead
 * VaroPlayers and any other player keep the default message, and kick leave messages are always
 * cleared.
 */
package unnamed;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener extends BaseListener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        PlayerData playerData = players.getPlayer(player.getUniqueId());

        if (playerData instanceof UnregisteredPlayer || playerData instanceof AdminPlayer)
            event.setQuitMessage(null);

        if (playerData instanceof VaroPlayer) {
            VaroPlayer ply = (VaroPlayer) playerData;

            if (ply.isAlive()) {
                // A player whose time still equals the default plus the protection time left during protection
                if (ply.getTime() != plugin.getEpisodeLength() + plugin.getConfig().getInt("Time.protectionTime")) {
                    event.setQuitMessage(plugin.getMessages().getMessage("HASLEFT").replaceAll("%player%", ply.getName()));
                } else {
                    event.setQuitMessage(plugin.getMessages().getMessage("WASKICKED").replaceAll("%player%", ply.getName()));
                }
            }
        }
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        event.setLeaveMessage(null);

    }
}

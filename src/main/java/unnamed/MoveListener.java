package unnamed;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Before the start, a player whose spawn is set stays on the block of that spawn.
 */
public class MoveListener extends BaseListener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        PlayerData data = players.getPlayer(event.getPlayer().getUniqueId());
        if (!(data instanceof VaroPlayer) || ((VaroPlayer) data).getSpawn() == null) return;
        Location spawn = ((VaroPlayer) data).getSpawn();
        Location to = event.getTo();
        // The state is read from its file, so it is checked only for a move off the block.
        if ((to.getBlockX() != spawn.getBlockX() || to.getBlockY() != spawn.getBlockY() || to.getBlockZ() != spawn.getBlockZ())
                && GameManager.getState() == GameState.STOPPED) {
            event.setCancelled(true);
        }
    }
}

/*
 * One-shot Bukkit task that kicks a single player with the "KICK" message, reached through its
 * owning GameTimerTask's plugin.
 */
package unnamed;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class KickTask extends BukkitRunnable {
    final GameTimerTask owner;
    private final Player player;

    KickTask(GameTimerTask owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    public void run() {
        player.kickPlayer(owner.plugin.getMessages().getMessage("KICK"));
        // Cancelling stops further runs if the task was scheduled to repeat.
        cancel();
    }
}

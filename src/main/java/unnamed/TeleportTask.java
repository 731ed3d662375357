package unnamed;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The countdown starts at 20 and cancel() lets the current run finish, so the player is teleported
 * 21 times (20 down to 0) before the task stops.
 */
class TeleportTask extends BukkitRunnable {
    final MoveListener owner;
    private final Player player;
    int countdown = 20;

    TeleportTask(MoveListener owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void run() {
        // keep the player on their own location until the countdown has run out
        player.teleport(player.getLocation());
        if (countdown == 0) {
            this.cancel();
        }
        countdown--;
    }
}

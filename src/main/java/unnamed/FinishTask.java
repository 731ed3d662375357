package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs every second while the game is FINISHED and gives each online player the game mode a join
 * in FINISHED gives.
 */
public class FinishTask extends BukkitRunnable {

    @Override
    public void run() {
        if (GameManager.getState() != GameState.FINISHED) {
            cancel();
            return;
        }
        PlayerManager players = biz.lordavan.RhinoVaro.instance.getPlayerManager();
        for (Player player : Bukkit.getOnlinePlayers()) {
            PlayerData data = players.getPlayer(player.getUniqueId());
            if (data instanceof VaroPlayer || data instanceof AdminPlayer) {
                player.setGameMode(GameMode.CREATIVE);
            } else if (data instanceof UnregisteredPlayer) {
                player.setGameMode(GameMode.SPECTATOR);
            }
        }
    }
}

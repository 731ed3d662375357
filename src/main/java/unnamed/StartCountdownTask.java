/*
 * Counts down to the game start once a second. It broadcasts the remaining seconds at fixed marks
 * with a click sound. At zero it resets time, weather, PvP and difficulty in every world, sets the
 * state to RUNNING and prepares each online player. Registered players lose operator status,
 * unregistered ones are kicked, and the task cancels itself.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class StartCountdownTask extends BukkitRunnable {

    biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;
    PlayerManager players = plugin.getPlayerManager();
    /**
     * One second is added because each run decrements at the end: a configured 10 starts at 11,
     * announces nothing on the first run, then announces 10 on the second.
     */
    int secondsLeft = plugin.getConfig().getInt("Time.startcountdown") +1;
    @Override
    public void run() {
        if (secondsLeft == 60 || secondsLeft == 30 || secondsLeft == 20 || secondsLeft == 15 || (secondsLeft <= 10 && secondsLeft >= 2)) {
            Bukkit.broadcastMessage(plugin.getMessages().getMessage("VAROSTARTSIN").replaceAll("%sec%", String.valueOf(secondsLeft)));
            GameUtil.playSoundToAll(SoundType.CLICK.getSound());
        }
        if (secondsLeft == 1) {
            String s = plugin.getMessages().getMessage("VAROSTARTSIN").replaceAll("%sec%", String.valueOf(1));
            GameUtil.playSoundToAll(SoundType.CLICK.getSound());
            Bukkit.broadcastMessage(s.substring(0, s.length()-1));
        } if (secondsLeft == 0) {
            Bukkit.broadcastMessage(plugin.getMessages().getMessage("VAROSTART").replaceAll("%varo%",plugin.getMessages().getPrefix()));
            for (World world : Bukkit.getWorlds()) {
                //reset daytimes
                world.setFullTime(0);
                world.setStorm(false);
                world.setPVP(true);
                world.setDifficulty(Difficulty.valueOf(plugin.getConfig().getString("Game.difficulty")));
            }
            GameManager.setState(GameState.RUNNING);

            for (Player player : Bukkit.getOnlinePlayers()) {
                plugin.getServerProtection().check();
                player.setGameMode(GameMode.SURVIVAL);
                player.setHealth(20.0);
                player.setFoodLevel(30);
                GameUtil.playSound(player,SoundType.LEVEL_UP.getSound());
                player.setLevel(0);
                player.getInventory().clear();
                player.getInventory().setArmorContents(null);
                player.updateInventory();
                PlayerData record = players.getPlayer(player.getUniqueId());
                // Players whose record is neither a VaroPlayer nor an UnregisteredPlayer keep
                // their operator status and stay online.
                if(record instanceof VaroPlayer) {
                    if(player.isOp()) {
                        player.setOp(false);
                        player.sendMessage(plugin.getMessages().getMessage("OPREMOVED"));
                    }
                } else if (record instanceof UnregisteredPlayer) {
                    player.kickPlayer(plugin.getMessages().getMessage("DENIED"));
                }
            }
            // Cancelling stops future runs, but the decrement below still executes once in this
            // run.
            cancel();
        }
        secondsLeft--;
    }
}

/*
 * Samples a player's ping on each scheduled run and reports each sample. It finishes with the
 * average, or with a single sample when count is 1.
 */
package unnamed;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PingTask extends BukkitRunnable {

    private Player player;
    private int remaining;
    private int totalPing;
    private int count;

    public PingTask(Player player, int count) {
        this.player = player;
        this.remaining = count;
        this.count = count;
        this.totalPing = 0;
    }

    @Override
    public void run() {
        int ping = GameUtil.getPing(player);
        totalPing += ping;
        if (count == 1) {
            player.sendMessage(biz.lordavan.RhinoVaro.instance.getMessages().getMessage("PING").replaceAll("%ping%", String.valueOf(ping)));
            this.cancel();
        } else if (remaining == 0) {
            // remaining counts down from count to 0, so this branch runs on sample count+1 and
            // divides by all of them. For count 3, pings 40, 50, 60 and 70 give 220 / 4 = 55.
            int result = totalPing / (count + 1);
            player.sendMessage(biz.lordavan.RhinoVaro.instance.getMessages().getMessage("AVGPING").replaceAll("%ping%", String.valueOf(result)));
            this.cancel();
        } else {
            player.sendMessage(biz.lordavan.RhinoVaro.instance.getMessages().getMessage("PING").replaceAll("%ping%", String.valueOf(ping)));
        }
        remaining--;
    }

}

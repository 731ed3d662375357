/*
 * A Bukkit task that shrinks every configured world border once the shrink time has been reached.
 * It reads the configuration and the border manager through the plugin field of its
 * BorderShrinkStarter. Each time it runs on or after endTime, it sets each border's size to that
 * border's maximum Z minus Border.shrinkFor and logs the change.
 */
package unnamed;

import java.time.ZonedDateTime;

import org.bukkit.scheduler.BukkitRunnable;

class WorldBorderShrinkTask extends BukkitRunnable {

    final BorderShrinkStarter plugin;
    private final ZonedDateTime startTime;
    private final ZonedDateTime endTime;

    WorldBorderShrinkTask(BorderShrinkStarter scheduler, ZonedDateTime startTime, ZonedDateTime endTime) {
        this.plugin = scheduler;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void run() {
        // Nothing shrinks before the shrink day.
        if (ZonedDateTime.now(endTime.getZone()).isBefore(endTime)) {
            return;
        }
        final double shrinkMap = plugin.plugin.getConfig().getDouble("Border.shrinkFor");
        for (BorderConfig world : plugin.plugin.getBorderManager().getWorldBorders().values()) {

            // The size is computed from getMaxZ each time the task runs. For example, a maximum Z
            // of 1000 with shrinkFor set to 100 gives a border size of 900.
            world.setBorderSize(world.getMaxZ() - shrinkMap);
        }
        plugin.plugin.getLogger().info("World border shrinked!");
    }
}

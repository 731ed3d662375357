package unnamed;

import java.time.ZonedDateTime;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Shrinks every world border to getMaxZ() minus Border.shrinkFor. For example, maxZ 1000 with
 * shrinkFor 100 gives 900.
 */
class WorldBorderShrinkTask extends BukkitRunnable {

    final BorderScheduler plugin;
    private final ZonedDateTime startTime;
    private final ZonedDateTime endTime;

    WorldBorderShrinkTask(BorderScheduler scheduler, ZonedDateTime startTime, ZonedDateTime endTime) {
        this.plugin = scheduler;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void run() {
        // Both times are fixed at construction, so every run does the same thing.
        if (startTime.isBefore(endTime)) {
            return;
        }
        final double shrinkMap = plugin.plugin.getConfig().getDouble("Border.shrinkFor");
        for (GameWorld world : plugin.plugin.getWorldManager().getWorlds().values()) {

            world.setBorderSize(world.getMaxZ() - shrinkMap);
        }
        plugin.plugin.getLogger().info("World border shrinked!");
    }
}

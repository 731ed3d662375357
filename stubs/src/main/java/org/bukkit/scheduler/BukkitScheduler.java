// Stand-in for the Bukkit server: tasks by server tick; ticks pass only when the console says "wait",
// and async tasks run on that same thread at their tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
    private long currentTick;
    private int nextId = 1;

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, true, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, true, delay, -1); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, true, delay, period); }
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, false, 0, -1); }
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, false, delay, -1); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, false, delay, period); }

    /** A delay of 0 or 1 runs at the next tick; a period of 0 means every tick, below 0 once. */
    private BukkitTask schedule(Plugin plugin, Runnable task, boolean sync, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (task == null) throw new IllegalArgumentException("Task cannot be null");
        BukkitTask t = new BukkitTask(nextId++, plugin, task, sync, currentTick + Math.max(0, delay), period == 0 ? 1 : period);
        tasks.add(t);
        return t;
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask t : tasks) {
            if (t.owner == plugin) t.cancel();
        }
    }

    public void cancelAllTasks() {
        for (BukkitTask t : tasks) t.cancel();
    }

    /** Runs one tick: every task due by now, in order of due tick and then of scheduling. */
    public void tick() {
        currentTick++;
        tasks.removeIf(t -> t.cancelled);
        List<BukkitTask> due = new ArrayList<BukkitTask>();
        for (BukkitTask t : tasks) if (t.nextRun <= currentTick) due.add(t);
        due.sort((a, b) -> a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id));
        for (BukkitTask t : due) {
            if (t.cancelled) continue;
            try {
                t.task.run();
            } catch (Throwable e) {
                t.owner.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + t.owner.getDescription().getFullName()
                        + " generated an exception", e);
            }
            if (t.period > 0) t.nextRun = currentTick + t.period;
            else t.cancel();
        }
    }
}

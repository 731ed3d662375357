// Stand-in for the Bukkit server: a Runnable that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Keeps the task returned by the first scheduling call, so each runnable can be scheduled only
 * once; cancel and getTaskId throw IllegalStateException until it is scheduled.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() {
        getTask().cancel();
    }

    public synchronized int getTaskId() {
        return getTask().getTaskId();
    }

    private BukkitTask getTask() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        return task;
    }

    public synchronized BukkitTask runTask(Plugin plugin) {
        return set(scheduler().runTask(plugin, this));
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        return set(scheduler().runTaskLater(plugin, this, delay));
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return set(scheduler().runTaskTimer(plugin, this, delay, period));
    }

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
        return set(scheduler().runTaskAsynchronously(plugin, this));
    }

    public synchronized BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
        return set(scheduler().runTaskLaterAsynchronously(plugin, this, delay));
    }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return set(scheduler().runTaskTimerAsynchronously(plugin, this, delay, period));
    }

    private BukkitScheduler scheduler() {
        if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        return Bukkit.getScheduler();
    }

    private BukkitTask set(BukkitTask t) {
        task = t;
        return t;
    }
}

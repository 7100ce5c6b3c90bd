// Stand-in for the server's Bukkit API.
package org.bukkit.scheduler;

/**
 * An interface in Bukkit; a class here.
 */
public class BukkitTask {

    final Runnable task;
    final long period;
    long due;
    private boolean cancelled;

    BukkitTask(Runnable task, long due, long period) {
        this.task = task;
        this.due = due;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

// Stand-in for the server's Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task once, on the next tick. */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    /** Runs the task after the delay, at the soonest on the next tick, then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** Runs what is due, in the order it was scheduled. */
    public void tick() {
        currentTick++;
        for (BukkitTask scheduled : List.copyOf(tasks)) {
            if (!scheduled.isCancelled() && scheduled.due <= currentTick) {
                scheduled.task.run();
                scheduled.due = currentTick + scheduled.period;
                // A period of 0 runs once here, while Bukkit repeats it every tick.
                if (scheduled.period <= 0) {
                    scheduled.cancel();
                }
            }
            if (scheduled.isCancelled()) {
                tasks.remove(scheduled);
            }
        }
    }
}

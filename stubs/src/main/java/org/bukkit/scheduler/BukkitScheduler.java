/* Stand-in of the Bukkit API (no registry serves it): runs delayed tasks as the server's ticks pass. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long currentTick;
	private int lastTaskId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// The same Runnable again replaces its due tick; Bukkit runs both.
		tasks.put(task, currentTick + delay);
		return ++lastTaskId;
	}

	/** Advances the tick count, running each task on the tick that it falls due. */
	public void tick(long ticks) {
		for (long end = currentTick + ticks; currentTick < end;) {
			currentTick++;
			for (Map.Entry<Runnable, Long> task : new ArrayList<>(tasks.entrySet()))
				if (task.getValue() <= currentTick) {
					tasks.remove(task.getKey());
					task.getKey().run();
				}
		}
	}
}

// Stand-in for the Bukkit API of Minecraft 1.4-1.5: runs the plug-ins' repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	private static class Task
	{
		JavaPlugin plugin;
		Runnable task;
		long due, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long ticks = 0;

	/**
	 * Bukkit returns the task's id; this returns nothing
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		// keep the task, due once the delay has passed
		Task t = new Task();
		t.plugin = plugin;
		t.task = task;
		t.due = ticks + delay;
		t.period = period;
		tasks.add(t);
	}

	public void cancelTasks(JavaPlugin plugin)
	{
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public void tick()
	{
		ticks++;

		// run every task that is due, and set when it is due next
		for (Task t : tasks)
		{
			if (t.due <= ticks)
			{
				t.due += t.period;
				t.task.run();
			}
		}
	}
}

// Stand-in for the Bukkit API of Minecraft 1.4-1.5: an event that the server hands to the plug-ins' listeners.
package org.bukkit.event;

/**
 * every event here is cancellable; in Bukkit only Cancellable ones are
 */
public abstract class Event
{
	private boolean cancelled = false;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}

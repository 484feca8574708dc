// Stand-in for the Bukkit API of Minecraft 1.4-1.5: when a handler gets its event.
package org.bukkit.event;

public enum EventPriority
{
	/**
	 * Bukkit also has LOWEST through HIGHEST
	 */
	MONITOR
}

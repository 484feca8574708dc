// Stand-in for the Bukkit API of Minecraft 1.4-1.5: the server as its plug-ins see it; standin.StandInServer plays the game on it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
	protected final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Player[] getOnlinePlayers()
	{
		return players.toArray(new Player[0]);
	}

	/**
	 * exact name only; Bukkit also matches other case and prefixes
	 */
	public Player getPlayer(String name)
	{
		// find the online player of that name
		for (Player player : players)
		{
			if (player.getName().equals(name))
			{
				return player;
			}
		}

		// nobody of that name is online
		return null;
	}

	public void broadcastMessage(String message)
	{
		// print it on the console, without its colour codes
		System.out.println(message.replaceAll("\u00a7.", ""));
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}
}

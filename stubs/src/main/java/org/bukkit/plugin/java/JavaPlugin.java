// Stand-in for the Bukkit API of Minecraft 1.4-1.5: a plug-in, handed its server by the server that loads it.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public abstract class JavaPlugin
{
	private Server server;

	public void setServer(Server server)
	{
		this.server = server;
	}

	public Server getServer()
	{
		return server;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}
}

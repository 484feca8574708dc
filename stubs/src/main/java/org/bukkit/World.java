// Stand-in for the Bukkit API of Minecraft 1.4-1.5: one of the stand-in server's worlds, known by its name.
package org.bukkit;

public class World
{
	final String name;

	public World(String name)
	{
		this.name = name;
	}
}

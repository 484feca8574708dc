// Stand-in for the Bukkit API of Minecraft 1.4-1.5: any entity of the stand-in server, each with its own entity id.
package org.bukkit.entity;

public class Entity
{
	private static int lastId = 0;
	private final int id = ++lastId;

	public int getEntityId()
	{
		return id;
	}
}

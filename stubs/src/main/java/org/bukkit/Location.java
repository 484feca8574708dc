// Stand-in for the Bukkit API of Minecraft 1.4-1.5: a point in one of the stand-in server's worlds.
package org.bukkit;

public class Location
{
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public double getX()
	{
		return x;
	}

	public double getZ()
	{
		return z;
	}

	public double distance(Location o)
	{
		// there is no distance between points in different worlds
		if (o.world != world)
		{
			throw new IllegalArgumentException("can't measure distance between " + world.name + " and " + o.world.name);
		}

		// straight-line distance between the two points
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}
}

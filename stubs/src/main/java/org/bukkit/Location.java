// Stand-in for the Bukkit API of Minecraft 1.4-1.5: a point in the stand-in server's one world.
package org.bukkit;

public class Location
{
	private final double x, y, z;

	public Location(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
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
		// straight-line distance between the two points
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}
}

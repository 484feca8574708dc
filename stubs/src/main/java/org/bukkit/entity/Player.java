// Stand-in for the Bukkit API of Minecraft 1.4-1.5: an online player; standin.StandInServer sets its fields as the game goes on.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Unlike Bukkit's Player interface, this is a class whose public fields the server and tests set
 * directly.
 */
public class Player extends Entity
{
	private final String name;
	public Location location;
	public int health = 20, lastDamage, noDamageTicks, foodLevel = 20;
	public float fallDistance;
	public EntityDamageEvent lastDamageCause;
	public Player killer;

	public Player(String name, Location location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	public Location getLocation()
	{
		return location;
	}

	public int getHealth()
	{
		return health;
	}

	public int getLastDamage()
	{
		return lastDamage;
	}

	public int getNoDamageTicks()
	{
		return noDamageTicks;
	}

	public EntityDamageEvent getLastDamageCause()
	{
		return lastDamageCause;
	}

	public Player getKiller()
	{
		return killer;
	}

	public float getFallDistance()
	{
		return fallDistance;
	}

	public void setFoodLevel(int foodLevel)
	{
		this.foodLevel = foodLevel;
	}

	public boolean isDead()
	{
		return health <= 0;
	}
}

// Stand-in for the Bukkit API of Minecraft 1.4-1.5: an entity is about to take damage dealt by another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, int damage)
	{
		super(damagee, cause, damage);
		this.damager = damager;
	}

	public Entity getDamager()
	{
		return damager;
	}
}

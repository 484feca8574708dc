// Stand-in for the Bukkit API of Minecraft 1.4-1.5: an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent
{
	public enum DamageCause
	{
		/**
		 * Bukkit has many more causes
		 */
		ENTITY_ATTACK, FALL, PROJECTILE
	}

	private final DamageCause cause;
	private final int damage;

	public EntityDamageEvent(Entity damagee, DamageCause cause, int damage)
	{
		super(damagee);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause()
	{
		return cause;
	}

	public int getDamage()
	{
		return damage;
	}
}

// Stand-in for the Bukkit API of Minecraft 1.4-1.5: an entity has died.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDeathEvent extends EntityEvent
{
	public EntityDeathEvent(Entity entity)
	{
		super(entity);
	}
}

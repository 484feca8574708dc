// Stand-in for the Bukkit API of Minecraft 1.4-1.5: a player has died; the death message is printed unless emptied.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityDeathEvent
{
	private String deathMessage;

	public PlayerDeathEvent(Player player, String deathMessage)
	{
		super(player);
		this.deathMessage = deathMessage;
	}

	public String getDeathMessage()
	{
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage)
	{
		this.deathMessage = deathMessage;
	}
}

// Stand-in for the Bukkit API of Minecraft 1.4-1.5: a player is kicked off the server, unless a listener cancels it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent
{
	public PlayerKickEvent(Player player)
	{
		super(player);
	}
}

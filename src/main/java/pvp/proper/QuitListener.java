package pvp.proper;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Drops a leaving player's victim history, keyed by entity id.
 */
public class QuitListener implements Listener
{
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerKick(PlayerKickEvent event)
	{
		// null event exception
		if (event != null)
		{
			// facilitate player removal
			if (!event.isCancelled())
			{
				// drop this player's data
				removePlayer(event);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		// null event exception
		if (event != null)
		{
			// drop this player's data
			removePlayer(event);
		}
	}
	
	/**
	 * Removes only the player's own tracker. Records naming them as attacker in other trackers or
	 * pairs remain.
	 */
	private void removePlayer(PlayerEvent event)
	{
		// null event and player exceptions
		if (event != null && event.getPlayer() != null)
		{
			// facilitate player removal
			PvpPlugin.victimTracker.removeByKey(event.getPlayer().getEntityId());
		}
	}
}

package pvp.proper;

import org.bukkit.entity.Player;

/**
 * Runs every 4 server ticks and feeds PairCache.
 */
public class ProximityTask implements Runnable
{
	// how many runs since last PairCache flush
	private int ticks = 0;
		
	@Override
	public void run()
	{
		// get the list of online players
		Player[] plist = PvpPlugin.server.getOnlinePlayers();
		
		// special debug lines
		if (PvpPlugin.debug)
		{
			Player me;
			
			// keep the debug player hungry
			if ((me = PvpPlugin.server.getPlayer("TestUser")) != null) me.setFoodLevel(4);
		}
		
		// check proximity of players
		checkProximity(plist);
		
		// flush cache every 5s
		if (ticks++ > 25)
		{
			// The post-increment test is true on every 27th run, about 108 ticks, roughly 5.4 s at
			// 20 ticks per second.
			PvpPlugin.pairCache.expire();
			ticks = 0;
		}
	}

	/**
	 * The cheap X/Z checks run first, and the world check must come before distance(), which
	 * throws for locations in different worlds.
	 */
	private void checkProximity(Player[] players)
	{
		// every player in the list
		for (int i = 0; i < players.length - 1; i++)
		{
			// get current player in our fetch loop
			for (int j = i + 1; j < players.length; j++)
			{
				// make sure they are in the same world and finally within certain distance
				if (Math.abs(players[i].getLocation().getX() - players[j].getLocation().getX()) < 0.9 &&
					Math.abs(players[i].getLocation().getZ() - players[j].getLocation().getZ()) < 0.9 &&
					players[i].getLocation().getWorld() == players[j].getLocation().getWorld() &&
					players[i].getLocation().distance(players[j].getLocation()) < 0.85)
				{
					// add this pair
					PvpPlugin.pairCache.recordPair(players[i], players[j]);
				}
			}
		}
	}
}

/*
 * Two players seen standing close together, stamped with the epoch milliseconds at which they were
 * recorded.
 */
package pvp.proper;

import org.bukkit.entity.Player;

public class PairRecord
{
	public Player first;
	public Player second;
	public long timestamp;
	
	public PairRecord(Player p1, Player p2)
	{
		first = p1;
		second = p2;
		timestamp = System.currentTimeMillis();
	}
}

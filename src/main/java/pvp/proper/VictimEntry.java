/*
 * Ties one victim to its own attack tracker, which starts empty.
 */
package pvp.proper;

import org.bukkit.entity.Player;

public class VictimEntry
{
	public Player victim;
	public AttackTracker tracker;
	
	public VictimEntry(Player v)
	{
		victim = v;
		tracker = new AttackTracker();
	}
}

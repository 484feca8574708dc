package pvp.proper;

import org.bukkit.entity.Player;

public class VictimTracker extends NodeList
{	
	// creates a new victim tracking entry
	public Node addVictim(Player p)
	{
		// Keyed by entity id so getAttackTracker and removeByKey can find it. p must not be null.
		return push(new VictimEntry(p), p.getEntityId());
	}
	
	/**
	 * Finds the victim by Player identity. Damage outside 1–999 creates no entry.
	 */
	public void recordHit(Player source, Player target, int damage)
	{
		// make sure we actually damaged someone
		if (target != null && damage > 0 && damage < 1000)
		{		
			for (Node current = head; current != null; current = current.next)
			{
				// have we found the victim in the list?
				if (((VictimEntry)current.value).victim == target)
				{
					// record the data and return
					((VictimEntry)current.value).tracker.addAttack(source, damage);
					return;
				}
			}
			
			// we need to add this guy to be tracked
			((VictimEntry)addVictim(target).value).tracker.addAttack(source, damage);
		}
	}
	
	// returns the attack tracker associated with this entity id
	public static AttackTracker getAttackTracker(int id)
	{
		// try and find a record for this entity id
		Node n = PvpPlugin.victimTracker.findByKey(id);
		
		// did we find one?
		if (n != null)
		{
			// Static, so it always reads the shared instance held by PvpPlugin.
			return ((VictimEntry)n.value).tracker;
		}
		
		// nope, no record here
		return null;
	}
}

package pvp.proper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Per-victim hit history. addAttack always pushes at the head, so the list runs newest-first and
 * the walks below may stop at the first entry that is too old.
 */
public class AttackTracker extends NodeList
{
	public Player getLastAttacker()
	{
		// do we have an entry to look at
		if (head != null)
		{
			// get the time difference of this node
			long diff = System.currentTimeMillis() - ((HitRecord)head.value).time;
			
			// is this entry good enough to view?
			if (diff < 5000)
			{
				// return the person that attacked last
				return ((HitRecord)head.value).attacker;
			}
		}
		
		// we have no recent attackers
		return null;
	}
	
	/**
	 * Sums damage per attacker over the last 10 s. The early break is correct only because entries
	 * are newest-first.
	 */
	private Iterator countAttacks()
	{
		Node current = head;
		long diff, now;
		HashMap<Player, Integer> counts = new HashMap<Player, Integer>();
		
		// get our current time for diff calculations
		now = System.currentTimeMillis();

		// count up attack history
		while (current != null)
		{
			// get the time difference of this node
			diff = now - ((HitRecord)current.value).time;

			// is this entry old enough to ignore now?
			if (diff >= 10000)
			{
				// no need to count these anymore
				break;
			}
			
			// find out who attacked, and how much damage they did
			Player attacker = ((HitRecord)current.value).attacker;
			int damage = ((HitRecord)current.value).damage;
			
			// should we add this to a previous value?
			if (counts.containsKey(attacker))
			{
				damage += counts.get(attacker);
			}
			
			// store total damage dealt in the count hashmap
			counts.put(attacker, damage);

			// go to the next node
			current = current.next;
		}
		
		// return iterator on the count entries
		return counts.entrySet().iterator();
	}
	
	public Player getTopAttacker()
	{
		// Starting at -1 lets any total win, and a tie keeps whichever attacker the HashMap yields
		// first.
		int damage, damageHighest = -1; 
		Player topAttacker = null;
		
		// get our counting iterator
		Iterator dmgList = countAttacks();
		
		// find the person with the highest damage
		while (dmgList.hasNext())
		{
			// get the map entry
			Map.Entry<Player, Integer> curr = (Map.Entry<Player, Integer>)dmgList.next();
			
			// grab the entries of the key-value pair
			damage = curr.getValue();
			
			// should this entry replace our top damager?
			if (damage > damageHighest)
			{
				topAttacker = curr.getKey();
				damageHighest = damage;
			}
		}
		
		// return the player that inflicted the most damage
		return topAttacker;
	}
	
	/**
	 * A hit with the same attacker and damage as the head, within 100 ms of it, is treated as a
	 * repeat and dropped. Damage must be 1–999, as in VictimTracker.recordHit.
	 */
	public boolean tryRecordAttack(Player p, int damage)
	{
		// no null players or damage anomalies
		if (p != null && damage > 0 && damage < 1000)
		{
			// make sure this wasn't already added
			if (head == null || ((HitRecord)head.value).attacker != p || ((HitRecord)head.value).damage != damage ||
				System.currentTimeMillis() - ((HitRecord)head.value).time > 100)
			{
				// add the attacker to our list
				addAttack(p, damage);
				
				// we added a new attack
				return true;
			}
		}

		// no attack added
		return false;
	}
	
	public void addAttack(Player p, int damage)
	{
		// insert the attacker
		push(new HitRecord(p, damage), 0);
	}
}

/*
 * Stores one hit: the attacker, the damage dealt, and when it was recorded in epoch milliseconds.
 */
package pvp.proper;

import org.bukkit.entity.Player;

public class HitRecord
{
	public Player attacker;
	public int damage;
	public long time;
	
	public HitRecord(Player p, int d)
	{
		this.attacker = p;
		this.damage = d;
		this.time = System.currentTimeMillis();
	}
}

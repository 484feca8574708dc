package pvp.proper;

import org.bukkit.entity.Player;

/**
 * Pairs of players seen standing close together, newest first.
 */
public class PairCache extends NodeList
{
	public void recordPair(Player p1, Player p2)
	{
		// only do this if we have valid entries
		if (p1 != null && p2 != null)
		{
			// add this pair
			push(new PairRecord(p1, p2), 0);
		}
	}

	/**
	 * Relies on newest-first timestamps. Everything from the first record older than 5 s onward is
	 * cut, and a stale head drops the whole list.
	 */
	public void expire()
	{
		// do we have anything to expire?
		if (head != null)
		{
			// get current time, and how old our first entry is
			long now = System.currentTimeMillis();
			long diff = now - ((PairRecord)head.value).timestamp;

			// is this entry further back that we want to save?
			if (diff > 5000)
			{
				// nuke the list
				head = null;
			}

			// still good time(s) in the list
			else
			{
				Node previous = head, current = head.next;

				// find which nodes actually need to go
				while (current != null)
				{
					// get timing information on this node
					diff = now - ((PairRecord)current.value).timestamp;

					// is this entry older than we want to save?
					if (diff > 5000)
					{
						// drop off this node and the rest of the list
						previous.next = null;

						break;
					}

					// move to the next node of the list
					previous = current;
					current = current.next;
				}
			}
		}
	}

	/**
	 * Returns null for lookbacks outside 1–9999 ms. The search stops at the first record outside
	 * the window.
	 */
	public Player findPartner(Player p, long lookback)
	{
		// are there any null issues?
		if (p != null && lookback > 0 && lookback < 10000 && head != null)
		{
			Node current = head;

			long now = System.currentTimeMillis();
			// Example: a lookback of 1141 ms searches pairs up to 6141 ms old.
			lookback += 5000;

			// do we have time to search this cache?
			while (current != null && now - ((PairRecord)current.value).timestamp < lookback)
			{
				// was this person our first partner?
				if (((PairRecord)current.value).first == p)
				{
					// return second person
					return ((PairRecord)current.value).second;
				}

				// was this person our second partner?
				if (((PairRecord)current.value).second == p)
				{
					// return first person
					return ((PairRecord)current.value).first;
				}

				// keep searching if we have time
				current = current.next;
			}
		}

		// no partner found
		return null;
	}
}

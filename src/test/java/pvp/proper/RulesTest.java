/*
 * Checks AttackTracker's and PairCache's time windows and NodeList's removals directly, ageing
 * stored records by lowering their time fields instead of waiting.
 */
package pvp.proper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

// the time windows and lists that the jobs rest on
public class RulesTest
{
	private final Player a = new Player("A", null), b = new Player("B", null);

	@Test
	public void attackTrackerRefusesOddDamageAndRepeatsWithin100ms()
	{
		AttackTracker tracker = new AttackTracker();

		// 0 and 1000 are refused, 7 is kept, and the same 7 at once is refused.
		assertFalse(tracker.tryRecordAttack(a, 0));
		assertFalse(tracker.tryRecordAttack(a, 1000));
		assertTrue(tracker.tryRecordAttack(a, 7));
		assertFalse(tracker.tryRecordAttack(a, 7));

		((HitRecord)tracker.head.value).time -= 101;
		// Aged by 101 ms, the last hit lies outside the 100 ms window.
		assertTrue(tracker.tryRecordAttack(a, 7));
	}

	@Test
	public void attackTrackerBlamesWithin5sAndCountsWithin10s()
	{
		AttackTracker tracker = new AttackTracker();
		tracker.addAttack(a, 15);
		((HitRecord)tracker.head.value).time -= 6000;
		// a's 15 is 6 s old and b's 2 is new, so b is within 5 s and a still counts within 10 s.
		tracker.addAttack(b, 2);

		assertSame(b, tracker.getLastAttacker());
		assertSame(a, tracker.getTopAttacker());

		((HitRecord)tracker.head.value).time -= 5000;
		((HitRecord)tracker.head.next.value).time -= 4000;
		// b's hit, at head, is now 5 s old and a's 10 s.
		assertNull(tracker.getLastAttacker());
		assertSame(b, tracker.getTopAttacker());
	}

	@Test
	public void pairCacheExpiresOver5sAndFindsEitherSide()
	{
		Player c = new Player("C", null), d = new Player("D", null);
		PairCache cache = new PairCache();
		cache.recordPair(a, b);
		((PairRecord)cache.head.value).timestamp -= 5001;
		// expire drops the 5001 ms old a-b pair and keeps c-d, found from either side.
		cache.recordPair(c, d);

		cache.expire();
		assertNull(cache.head.next);
		assertSame(d, cache.findPartner(c, 1));
		assertSame(c, cache.findPartner(d, 9999));
		assertNull(cache.findPartner(c, 0));
		assertNull(cache.findPartner(c, 10000));

		((PairRecord)cache.head.value).timestamp -= 5001;
		cache.expire();
		assertNull(cache.head);
	}

	@Test
	public void nodeListRemovesHeadMiddleAndIgnoresMissingKey()
	{
		NodeList list = new NodeList();
		// push adds at head, giving 4, 3, 2, 1, so the removals leave 3, 1.
		for (int key = 1; key <= 4; key++)
		{
			list.push(null, key);
		}

		list.removeByKey(4);
		list.removeByKey(2);
		list.removeByKey(9);
		assertEquals(3, list.head.key);
		assertEquals(1, list.head.next.key);
		assertNull(list.head.next.next);
	}
}

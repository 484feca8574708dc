/*
 * Drives PvpPlugin through a StandInServer with console lines, then checks VictimTracker's
 * trackers, PvpPlugin.pairCache and the broadcast text. System.out is swapped for a buffer before
 * each test and restored after it. Each test gets a fresh server and plug-in, but the tracker
 * lookup and pair cache are static and outlive them. Entity ids keep climbing, so no two tests
 * share one.
 */
package pvp.proper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

// each job of the plug-in, loaded and played on the stand-in server as a console would
public class PvpPluginTest
{
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream broadcasts = new ByteArrayOutputStream();
	private final StandInServer server = new StandInServer();
	private final PvpPlugin plugin = new PvpPlugin();

	@Before
	public void enable()
	{
		// read what the server prints, then load the plug-in as the server does
		System.setOut(new PrintStream(broadcasts, true));
		// enable hands the plug-in this server and then calls onEnable, which the first test
		// expects to register the listeners and the pairing task.
		server.enable(plugin);
	}

	@After
	public void restoreConsole()
	{
		System.setOut(console);
	}

	/**
	 * A "tick n" line sleeps 50 ms per tick, so "tick 40" takes about two seconds.
	 */
	private void play(String... lines) throws InterruptedException
	{
		for (String line : lines)
		{
			server.play(line);
		}
	}

	private Player player(String name)
	{
		return server.getPlayer(name);
	}

	private AttackTracker tracker(String name)
	{
		// The player must still be online: getPlayer gives null for one who left, and getEntityId
		// would then throw.
		return VictimTracker.getAttackTracker(player(name).getEntityId());
	}

	@Test
	public void enableRegistersListenersAndTaskAndDisableCancelsTask() throws Exception
	{
		// B stands 0.5 blocks from A, and the 40 ticks give the repeating task time to record the
		// pair.
		play("join A 0 64 0", "join B 0.5 64 0", "damage B 2 ENTITY_ATTACK A", "tick 40");
		assertNotNull(tracker("B"));
		assertSame(player("A"), PvpPlugin.pairCache.findPartner(player("B"), 1));

		// With the cache emptied, the null expected 4 ticks later rests on the pairing task no
		// longer running to record A and B again.
		plugin.onDisable();
		PvpPlugin.pairCache.clear();
		play("tick 4");
		assertNull(PvpPlugin.pairCache.findPartner(player("B"), 1));
	}

	@Test
	public void onlyPlayersLandedHitsAreRecorded() throws Exception
	{
		// "zombie" names no player, so the server makes a plain Entity the damager; D's 0 damage
		// is refused by AttackTracker.
		play("join A 0 64 0", "join B 5 64 0", "join C 9 64 0", "join D 20 64 0",
			"damage B 3 ENTITY_ATTACK A", "damage C 3 ENTITY_ATTACK zombie", "damage D 0 ENTITY_ATTACK A");
		EntityDamageEvent cancelled = new EntityDamageByEntityEvent(player("A"), player("C"), EntityDamageEvent.DamageCause.ENTITY_ATTACK, 3);
		cancelled.setCancelled(true);
		server.getPluginManager().callEvent(cancelled);

		assertSame(player("A"), tracker("B").getTopAttacker());
		assertNull(tracker("C"));
		assertNull(tracker("D"));
	}

	@Test
	public void playersUnderOneBlockApartArePaired() throws Exception
	{
		// N is 0.2 blocks from A but in another world, where Location.distance throws; C is 2.5
		// blocks from A and 2 from B.
		play("join A 0 64 0", "join N 0.2 64 0 nether", "join B 0.5 64 0", "join C 2.5 64 0", "tick 40");
		assertSame(player("B"), PvpPlugin.pairCache.findPartner(player("A"), 1));
		assertNull(PvpPlugin.pairCache.findPartner(player("C"), 1));
		assertNull(PvpPlugin.pairCache.findPartner(player("N"), 1));
	}

	@Test
	public void fallIsBlamedOnPartnerElseOnRecentAttacker() throws Exception
	{
		play("join A 0 64 0", "join B 0.5 64 0", "join C 9 64 0", "join D 30 64 0", "tick 40",
			"damage B 4 FALL", "damage C 3 ENTITY_ATTACK A");
		// Otherwise C is still invulnerable (20 ticks, over 10), and the 2-damage fall, not above
		// the last 3, would hurt nothing.
		player("C").noDamageTicks = 0;
		play("damage C 2 FALL", "damage D 2 FALL");

		assertEquals("A shoved B off of an edge for 4 damage!\nA caused C to fall for 2 damage!\n", broadcasts.toString());
	}

	@Test
	public void deathNamesTopAttackerWithHealthInsteadOfDeathMessage() throws Exception
	{
		// A keeps 15 of 20 health, so 75%; C dies at 0 after 12 from A and 8 from B, leaving A the
		// top attacker.
		play("join A 0 64 0", "join B 5 64 0", "join C 9 64 0", "damage A 5 ENTITY_ATTACK B", "damage C 12 ENTITY_ATTACK A");
		player("C").noDamageTicks = 0;
		play("damage C 8 ENTITY_ATTACK B");

		assertEquals("C was killed by A who has 75% health remaining!\n", broadcasts.toString());
	}

	@Test
	public void everyKillByAShotIsAnnounced() throws Exception
	{
		// After each kill the server restores full health with no invulnerability, so the second
		// shot kills again.
		play("join A 0 64 0", "join B 5 64 0", "damage B 20 PROJECTILE A", "damage B 20 PROJECTILE A");

		String kill = "B was killed by A who has 100% health remaining!\n";
		assertEquals(kill + kill, broadcasts.toString());
	}

	@Test
	public void fallDeathIsBlamedOnPartnerElseOnRecentAttacker() throws Exception
	{
		play("join A 0 64 0", "join B 0.5 64 0", "join C 9 64 0", "tick 40", "damage B 20 FALL", "damage C 3 ENTITY_ATTACK A");
		player("C").noDamageTicks = 0;
		play("damage C 20 FALL");

		assertEquals("A shoved B off an edge to his demise!\nB was killed by A who has 100% health remaining!\n"
			+ "A caused C to fall to his death! SPLAT!\nC was killed by A who has 100% health remaining!\n", broadcasts.toString());
	}

	@Test
	public void quitOrKickForgetsThePlayerButCancelledKickDoesNot() throws Exception
	{
		play("join A 0 64 0", "join B 5 64 0", "join C 9 64 0", "join D 20 64 0",
			"damage B 1 ENTITY_ATTACK A", "damage C 1 ENTITY_ATTACK A", "damage D 1 ENTITY_ATTACK A");
		// The ids are read first, since after quit and kick getPlayer gives null for B and C.
		int b = player("B").getEntityId(), c = player("C").getEntityId();
		PlayerKickEvent kick = new PlayerKickEvent(player("D"));
		kick.setCancelled(true);
		server.getPluginManager().callEvent(kick);
		play("quit B", "kick C");

		assertNull(VictimTracker.getAttackTracker(b));
		assertNull(VictimTracker.getAttackTracker(c));
		assertNotNull(tracker("D"));
	}

	@Test
	public void hitWhileInvulnerableCountsOnlyItsPartAboveLastDamage() throws Exception
	{
		// All three hits land while B is invulnerable, so B loses 4, then 9 minus 4, then 12 minus
		// 9.
		play("join A 0 64 0", "join B 5 64 0", "damage B 4 ENTITY_ATTACK A", "damage B 9 ENTITY_ATTACK A", "damage B 12 ENTITY_ATTACK A");

		// Newest first: 5 is the second hit's part above the first, 4 is the first hit, and the
		// third hit leaves no node.
		Node hit = tracker("B").head;
		assertEquals(5, ((HitRecord)hit.value).damage);
		assertEquals(4, ((HitRecord)hit.next.value).damage);
		assertNull(hit.next.next);
	}
}

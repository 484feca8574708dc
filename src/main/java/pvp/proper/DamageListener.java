package pvp.proper;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DamageListener implements Listener
{
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDamage(EntityDamageEvent event)
	{
		// null event exception
		if (event != null)
		{
			// null entity exception
			if (event.getEntity() != null)
			{
				// this is a player who has had damage applied
				if (!event.isCancelled() && isPlayerId(event.getEntity().getEntityId()))
				{
					// converted value in order to access methods
					Player target = (Player)event.getEntity();

					// make sure we aren't about to try and hit a dead entity
					if (!target.isDead())
					{
						int health, damage = event.getDamage();
						
						// is there valid damage being dealt?
						if (damage > 0)
						{
							// With more than 10 no-damage ticks left, only the part above the
							// previous hit is kept. That remainder must itself exceed the previous
							// hit to count, e.g. event 10 and last 4 gives 6, which is counted.
							boolean isDamageNew = true;
							
							// does this target already have damage?
							if (target.getNoDamageTicks() > 10)
							{
								// the damage we actually want to count is relative
								damage -= target.getLastDamage();
								
								// we never want to consider this damage relevant at this point
								isDamageNew = false;
							}

							// damage needs to be *actually* new to use
							if (isDamageNew || damage > target.getLastDamage())
							{
								health = target.getHealth();
		
								if (PvpPlugin.debug)
								{
									PvpPlugin.broadcast(String.format("DMG (%d)  HP (%d)  NH (%d)  <%s>", damage, health, health - damage, event.getCause()));
								}
		
								// is this damage caused by a human?
								if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK)
								{
									// get the damaging entity in order to access methods
									Entity source = ((EntityDamageByEntityEvent)event).getDamager();
	
									// finally, make sure it is a player, not a live entity
									if (isPlayerId(source.getEntityId()))
									{
										// create/update a record for this victim-attacker pair (use modded damage)
										PvpPlugin.victimTracker.recordHit((Player)source, target, damage);
										
										if (PvpPlugin.debug)
										{
											String message = String.format("\u00a76%s \u00a74attacked \u00a76%s \u00a74for %d damage!", ((Player)source).getName(), target.getName(), damage);
											PvpPlugin.server.broadcastMessage(message);
										}
									}
								}
		
								// is this damage due to fall?
								else if (event.getCause() == EntityDamageEvent.DamageCause.FALL)
								{
									if (PvpPlugin.debug)
									{
										PvpPlugin.broadcast("Fall Distance: " + target.getFallDistance());
									}
									
									Player source = null;
									// Uses the raw event damage, not the reduced amount, to size
									// the search window.
									long lookback = fallDelayMillis(event.getDamage());
									
									// shouldn't this damage be lethal?
									if (target.getHealth() > damage)
									{
										// some other player could be to blame!
										if ((source = PvpPlugin.pairCache.findPartner(target, lookback)) != null)
										{
											// this was an intentional kill by another player!
											PvpPlugin.victimTracker.recordHit(source, target, damage);
											
											// Only non-lethal falls are announced here; fatal
											// falls are handled in onEntityDeath.
											String message = String.format("\u00a76%s \u00a74shoved \u00a76%s \u00a74off of an edge for %d damage!", source.getName(), target.getName(), damage);
											PvpPlugin.server.broadcastMessage(message);
										}
										
										// maybe this player was traded back and forth, and crashed into a wall?
										else
										{
											// Without a nearby partner, falls back to whoever hit
											// the target within the last 5 s.
											AttackTracker attacks = VictimTracker.getAttackTracker(target.getEntityId());
											
											// are there any attackers on this target?
											if (attacks != null)
											{
												// someone could have been pushing this player, lets check
												if ((source = attacks.getLastAttacker()) != null)
												{
													// this was an intentional kill by another player!
													PvpPlugin.victimTracker.recordHit(source, target, damage);
													
													String message = String.format("\u00a76%s \u00a74caused \u00a76%s \u00a74to fall for %d damage!", source.getName(), target.getName(), damage);
													PvpPlugin.server.broadcastMessage(message);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Blames a fall on a nearby partner or the last attacker, then credits the kill to the top
	 * damage dealer over the last 10 s.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDeath(EntityDeathEvent event)
	{
		// null event exception
		if (event != null)
		{
			// null entity exception
			if (event.getEntity() != null)
			{
				int id = event.getEntity().getEntityId();
				
				// this is a player who has died
				if (isPlayerId(id))
				{
					// converted value in order to access methods
					Player target = (Player)event.getEntity();
					Player source = null;
					AttackTracker assister = null;

					// did this player just fall to his death?
					if (target.getLastDamageCause().getCause() == EntityDamageEvent.DamageCause.FALL)
					{
						long lookback = fallDelayMillis(target.getLastDamageCause().getDamage());
						
						// fall damage could be to blame!  wow.
						if ((source = PvpPlugin.pairCache.findPartner(target, lookback)) != null)
						{
							// The cast to PlayerDeathEvent relies on the entity being a player,
							// which isPlayerId checked.
							String message = String.format("\u00a76%s \u00a74shoved \u00a76%s \u00a74off an edge to his demise!", source.getName(), target.getName());
							PvpPlugin.server.broadcastMessage(message);

							// clear the regular death message ...for now
							((PlayerDeathEvent)event).setDeathMessage("");
						}
						
						// he probably slipped, right?
						else
						{
							AttackTracker attacks = VictimTracker.getAttackTracker(target.getEntityId());
							
							if (attacks != null)
							{
								Player lastAttacker = attacks.getLastAttacker();

								// what if someone tried to hit this player off?
								if (lastAttacker != null)
								{
									String message = String.format("\u00a76%s \u00a74caused \u00a76%s \u00a74to fall to his death! SPLAT!", lastAttacker.getName(), target.getName());
									PvpPlugin.server.broadcastMessage(message);

									// clear the regular death message ...for now
									((PlayerDeathEvent)event).setDeathMessage("");
								}
							}
						}
					}
					
					// Null when this player was never recorded as hit.
					AttackTracker attacks = VictimTracker.getAttackTracker(id);
					
					// did a human kill or assist in killing this player?
					if ((assister = recordAssist(target.getKiller(), target, attacks)) != null)
					{
						// pull out the person who dealt the most damage
						source = assister.getTopAttacker();
					}
					
					// was there anyone to blame for this death?
					if (source != null)
					{
						String dead = "is also dead";
						int life = source.getHealth();
						
						// build a message about the source
						if (life > 0)
						{
							// Multiplying by 5 maps a 20-point health bar to percent, e.g. 14
							// becomes 70%.
							dead = String.format("has %d%% health remaining", life * 5);
						}
						
						String message = String.format("\u00a76%s \u00a74was killed by \u00a76%s \u00a74who %s!", target.getName(), source.getName(), dead);
						PvpPlugin.server.broadcastMessage(message);
						
						// clear the regular death message
						((PlayerDeathEvent)event).setDeathMessage("");
						
						// clear the attack tracker now that this player is dead
						if (assister != null)
						{
							// Emptied after the message so the next life starts with no attack
							// history.
							assister.clear();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Makes sure the killer's last blow is in the tracker. Returns the tracker, or null if there
	 * is no killer and no prior history.
	 */
	private AttackTracker recordAssist(Player assist, Player target, AttackTracker attacks)
	{
		if (assist != null && target != null)
		{
			int assistDamage = target.getLastDamageCause().getDamage();

			if (attacks == null)
			{
				PvpPlugin.victimTracker.recordHit(assist, target, assistDamage);				
				// Fetched again because recordHit may have just created the entry. It is still
				// null if the damage fell outside 1–999.
				attacks = VictimTracker.getAttackTracker(target.getEntityId());
			}

			else
			{
				// The 100 ms repeat check keeps this from counting a blow the damage handler
				// already recorded.
				attacks.tryRecordAttack(assist, assistDamage);
			}
		}

		return attacks;
	}

	/**
	 * Linear scan of online players on every event.
	 */
	private boolean isPlayerId(int id)
	{
		// find out if this entity is a player
		for (Player player : PvpPlugin.server.getOnlinePlayers())
		{
			if (player.getEntityId() == id)
			{
				// this entity is a player!
				return true;
			}
		}

		// no player associated with this id
		return false;
	}
	
	/**
	 * Example: damage 10 gives 10 / 37.65 ≈ 0.266, plus 0.875, about 1141 ms. Damage 0 still gives
	 * 875 ms.
	 */
	private long fallDelayMillis(int damage)
	{
		// estimate from the fall damage how long ago the fall started
		double vel = damage / 37.65;
		
		// return in millis
		return (long)((vel + 0.875) * 1000.0);
	}
}

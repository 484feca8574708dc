// Stand-in for a Minecraft 1.4-1.5 server running Bukkit: loads a plug-in jar, then plays the game events typed on its console, one a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer extends Server
{
	private final Map<String, World> worlds = new HashMap<String, World>();

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer();

		// read the plug-in's main class from the plugin.yml in its jar
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader());
		Properties yml = new Properties();
		yml.load(loader.findResource("plugin.yml").openStream());

		// load that class from the jar and enable it
		JavaPlugin plugin = (JavaPlugin)loader.loadClass(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		server.enable(plugin);

		// play each line typed on the console, and report one it can't
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;)
		{
			try
			{
				server.play(line);
			}
			catch (RuntimeException e)
			{
				System.out.println("can't play '" + line + "': " + e);
			}
		}

		// the console is closed: the server stops
		plugin.onDisable();
	}

	public void enable(JavaPlugin plugin)
	{
		// hand the plug-in this server, then start it
		plugin.setServer(this);
		plugin.onEnable();
	}

	public void play(String line) throws InterruptedException
	{
		String[] w = line.trim().split("\\s+");

		switch (w[0])
		{
			case "":
				break;
			case "join":
				players.add(new Player(w[1], location(w)));
				break;
			case "move":
				player(w[1]).location = location(w);
				break;
			case "damage":
				damage(player(w[1]), Integer.parseInt(w[2]), EntityDamageEvent.DamageCause.valueOf(w[3]), (w.length > 4) ? entity(w[4]) : null);
				break;
			case "quit":
				getPluginManager().callEvent(new PlayerQuitEvent(player(w[1])));
				players.remove(player(w[1]));
				break;
			case "kick":
				getPluginManager().callEvent(new PlayerKickEvent(player(w[1])));
				// the player leaves even if a listener cancelled the kick, unlike on Bukkit
				players.remove(player(w[1]));
				break;
			case "tick":
				for (int n = Integer.parseInt(w[1]); n > 0; n--)
				{
					tick();
				}
				break;
			default:
				throw new IllegalArgumentException("unknown command " + w[0]);
		}
	}

	private void damage(Player victim, int amount, EntityDamageEvent.DamageCause cause, Entity damager)
	{
		// tell the plug-ins while the victim still holds what the previous hit left
		EntityDamageEvent event = (damager == null) ? new EntityDamageEvent(victim, cause, amount) : new EntityDamageByEntityEvent(damager, victim, cause, amount);
		getPluginManager().callEvent(event);

		// while still invulnerable, only the part above the last damage hurts
		int hurt = (victim.noDamageTicks > 10) ? amount - victim.lastDamage : amount;
		if (hurt <= 0)
		{
			return;
		}

		// apply the hit
		victim.health -= hurt;
		victim.lastDamage = amount;
		victim.noDamageTicks = 20;
		victim.lastDamageCause = event;

		// at no health left the victim dies, and the plug-ins may change the death message
		if (victim.isDead())
		{
			victim.killer = (damager instanceof Player) ? (Player)damager : null;
			PlayerDeathEvent death = new PlayerDeathEvent(victim, victim.getName() + " died");
			getPluginManager().callEvent(death);

			if (!death.getDeathMessage().isEmpty())
			{
				broadcastMessage(death.getDeathMessage());
			}

			// respawn at full health
			victim.health = 20;
			victim.lastDamage = 0;
			victim.noDamageTicks = 0;
		}
	}

	private void tick() throws InterruptedException
	{
		// a tick lasts 50 ms, as on a real server
		Thread.sleep(50);

		// invulnerability wears off, and the tasks that are due run
		for (Player player : players)
		{
			player.noDamageTicks = Math.max(0, player.noDamageTicks - 1);
		}
		getScheduler().tick();
	}

	private Player player(String name)
	{
		Player player = getPlayer(name);

		// the console may only name an online player here
		if (player == null)
		{
			throw new IllegalArgumentException("no player named " + name);
		}
		return player;
	}

	private Entity entity(String name)
	{
		// a damager is an online player, or else some other entity, such as a zombie
		Player player = getPlayer(name);
		return (player != null) ? player : new Entity();
	}

	private Location location(String[] w)
	{
		// a point in the named world, else in the main world
		World world = worlds.computeIfAbsent((w.length > 5) ? w[5] : "world", World::new);
		return new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
	}
}

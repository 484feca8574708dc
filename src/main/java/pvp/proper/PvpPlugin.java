package pvp.proper;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static fields are shared with listeners and the task, and they stay null until onEnable sets
 * them.
 */
public class PvpPlugin extends JavaPlugin
{
	public static Server server;
	public static Logger logger;
	
	public static VictimTracker victimTracker;
	public static PairCache pairCache;
	
	/**
	 * Constant false, so every debug branch is skipped.
	 */
	public static final Boolean debug = false;
	
	public void onEnable()
	{
		String state;
		Boolean initialized = false;
		
		// initialize the "Minecraft" logger
		logger = Logger.getLogger("Minecraft");
		
		// initialize the server at run time
		server = this.getServer();
		
		// make sure we fetched server and logger successfully
		if (logger != null && server != null)
		{	
			// initialize the plugin manager
			PluginManager pm = server.getPluginManager();
			
			// make sure we have a valid PluginManager
			if (pm != null)
			{				
				// initialize VictimTracker
				victimTracker = new VictimTracker();

				// initialize PairCache
				pairCache = new PairCache();
				
				// initialize ProximityTask and schedule at init + 2s ...then 5x a second
				ProximityTask proximityTask = new ProximityTask();
				// 40-tick delay and 4-tick period give a 2 s start, then 5 runs a second at 20
				// ticks per second.
				server.getScheduler().scheduleSyncRepeatingTask(this, proximityTask, 40, 4);
				
				// initialize the listener for quit events
				QuitListener quitListener = new QuitListener();
				
				// register the quit listener
				pm.registerEvents(quitListener, this);
				
				// initialize the damage listener
				DamageListener damageListener = new DamageListener();
				
				// register the damage listener
				pm.registerEvents(damageListener, this);
				
				// initialize ALL OUR FLAGS
				initialized = (victimTracker != null && pairCache != null && proximityTask != null &&
								quitListener != null && damageListener != null);
			}
		}
		
		// parse initialization flag into state string
		state = (initialized) ? "has been" : "IS NOT";
		
		// declare that we have initialized/not-initialized
		logger.info("PVP_PROPER Plugin " + state + " enabled");
	}
	
	/**
	 * Only the scheduled task is stopped; static trackers keep their contents.
	 */
	public void onDisable()
	{
		// drop any and all scheduled/pending tasks
		server.getScheduler().cancelTasks(this);
		
		logger.info("PVP_PROPER Plugin has been disabled");
	}
	
	public static void broadcast(String message)
	{
		// small prefix for debug messages
		server.broadcastMessage("   \u00A72" + message);
	}
}

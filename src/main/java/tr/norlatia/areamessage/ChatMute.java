/*
 * Keeps muted players with the seconds left on their mutes, each counted down by its own repeating
 * task that ends the mute at the last second or as soon as its UUID is gone from mute_list.
 * addPlayer starts or restarts a mute, hasPlayer and getCooldown read it, and PermissionChecker
 * checks a requested length against the configured limits. plugin is static and set only by the
 * constructor, so a ChatMute must exist before addPlayer runs, DataBase.CreateData included.
 */
package tr.norlatia.areamessage;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import tr.norlatia.areamessage.Commands.Commands_api;

/**
 * Muted players with their seconds left; each mute counts down once a second and ends at 0 or
 * when its entry is taken out of mute_list.
 */
public class ChatMute {

	/**
	 * Public so that removing a UUID here, as an unmute, ends the mute; the task notices at its
	 * next tick and cleans up.
	 */
	public static HashMap<UUID, Integer> mute_list = new HashMap<UUID, Integer>();
	/**
	 * At most one countdown task per UUID, so a new mute never gets counted down twice.
	 */
	private static HashMap<UUID, BukkitRunnable> tasks = new HashMap<UUID, BukkitRunnable>();
	private static main plugin;
	private Commands_api capi;

	public ChatMute() {
		
		plugin = main.getPlugin();
		capi = new Commands_api(plugin);
	}
	
	public static void addPlayer(final UUID uuid, int seconds) {
		
		if(tasks.containsKey(uuid)) {
			
			// Cancels the old countdown before the new length is stored, so muting a muted player
			// replaces the time rather than adding a second timer.
			tasks.remove(uuid).cancel();
		}
		mute_list.put(uuid, seconds);
		
		BukkitRunnable task = new BukkitRunnable() {
			
			@Override
			public void run() {
				
				// Stops when the entry was removed from outside or is down to 1; a mute of 10
				// seconds lasts until the tenth tick.
				if(!mute_list.containsKey(uuid) || mute_list.get(uuid) <= 1) {
					
					mute_list.remove(uuid);
					tasks.remove(uuid);
					cancel();
					return;
				}
				mute_list.put(uuid, mute_list.get(uuid) - 1);
			}
		};
		// The task is stored before it starts, so a later addPlayer for the same UUID can find and
		// cancel it.
		tasks.put(uuid, task);
		task.runTaskTimer(plugin, 20, 20);
	}
	
	public static boolean hasPlayer(UUID uuid) {
		
		return mute_list.containsKey(uuid);
	}
	
	/**
	 * Unboxes the map value, so callers must check hasPlayer first.
	 */
	public static int getCooldown(UUID uuid) {
		
		return mute_list.get(uuid);
	}
	
	public boolean PermissionChecker(Player author, Player target, int seconds) {
		
		// Both bounds are inclusive; on a miss the author gets mute_time_limit, with the minimum
		// and maximum filled in by msg_send1.
		if(seconds < plugin.getConfig().getInt("chat_options.mute_options.times.min") || seconds > plugin.getConfig().getInt("chat_options.mute_options.times.max")) {
			
			capi.msg_send1(author, "mute_time_limit");
			return false;
		}
		return true;
	}
}

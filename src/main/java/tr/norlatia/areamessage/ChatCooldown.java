/*
 * Keeps, for each player who has just chatted, the seconds until they may chat again, with one
 * repeating task per player that counts the entry down once a second and removes it at the end.
 * addPlayer starts or refreshes an entry, and containsPlayer and getCooldown read it. The state is
 * static, so a ChatCooldown must be constructed first to give the tasks their plugin.
 */
package tr.norlatia.areamessage;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Players waiting to chat again, with their seconds left, counted down once a second.
 */
public class ChatCooldown {

	/**
	 * Player UUID to seconds left; an entry exists only while its countdown task is running.
	 */
	private static HashMap<UUID, Integer> cooldown_list = new HashMap<UUID, Integer>();
	private static main plugin;

	public ChatCooldown(main plugin) {
		
		ChatCooldown.plugin = plugin;
	}
	
	/**
	 * A player already in the list gets no second task: their count is set back to the full time
	 * and the running task keeps counting it down.
	 */
	public static void addPlayer(Player p) {
		
		final UUID uuid = p.getUniqueId();
		
		if(!cooldown_list.containsKey(uuid)) {
			
			// The task is scheduled before the put below but first runs 20 ticks later, so the
			// entry is always there when run reads it.
			new BukkitRunnable() {
				
				@Override
				public void run() {
					
					// With a cooldown of 3 the value goes 3, 2, 1 over the first two seconds, and
					// at the third tick the entry is removed, so the wait lasts the full
					// configured seconds.
					if(cooldown_list.get(uuid) <= 1) {
						
						cooldown_list.remove(uuid);
						cancel();
						return;
					}
					cooldown_list.put(uuid, cooldown_list.get(uuid) - 1);
				}
			}.runTaskTimer(plugin, 20, 20);
		}
		cooldown_list.put(uuid, plugin.getConfig().getInt("chat_options.cooldown_time"));
	}
	
	public static boolean containsPlayer(Player p) {
		
		return cooldown_list.containsKey(p.getUniqueId());
	}
	
	/**
	 * Unboxes the map value, so callers must check containsPlayer first.
	 */
	public static int getCooldown(Player p) {
		
		return cooldown_list.get(p.getUniqueId());
	}
}

/*
 * Schedules the auto messages: each call to runnablerunner starts a repeating task for one entry
 * of auto_messages.messages_list, offset so that the entries take turns at a fixed interval. After
 * a message, if configured, the chat flag is turned off and the players online at that moment are
 * listed in engellenecekler until mute_time seconds have passed. The interval and the number of
 * keys are read at schedule time, while the prefix and the pause setting are read anew on every
 * run.
 */
package tr.norlatia.areamessage;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Auto messages: the keys of auto_messages.messages_list take turns, and the chat may pause
 * after each one.
 */
public class broadcast {

	/**
	 * Filled with the UUIDs of the players online when a pause starts, and emptied when it ends.
	 */
	public static ArrayList<UUID> engellenecekler = new ArrayList<UUID>();
	private static main plugin;
	private static boolean chat = true;
	/**
	 * Counts the tasks scheduled so far and sets each new task's first delay; it is never reset.
	 */
	private static int count = 0;

	public broadcast(main plugin) {
		
		broadcast.plugin = plugin;
	}
	
	public static void setChat(boolean status) {
		
		chat = status;
	}
	
	public static boolean getChat() {
		
		return chat;
	}
	
	/**
	 * Must be called once per key in list order: the n-th call starts after n intervals and
	 * repeats every keys intervals.
	 */
	public static void runnablerunner(final ArrayList<String> lines, String key) {
		
		// Seconds times 20 gives ticks; an interval of 60 is 1200 ticks.
		long interval = plugin.getConfig().getInt("auto_messages.interval") * 20L;
		// With 3 keys and 1200 ticks, the calls start at 1200, 2400 and 3600 ticks and each
		// repeats every 3600, so one message goes out per interval in turn.
		int keys = plugin.getConfig().getConfigurationSection("auto_messages.messages_list").getKeys(false).size();
		
		new BukkitRunnable() {
			
			@Override
			public void run() {
				
				// Every line of this entry goes to every online player, with {PREFIX} from the
				// config and {PLAYER} set to that player's name.
				for(Player p : plugin.getServer().getOnlinePlayers()) {
					
					for(String line : lines) {
						
						plugin.send(line.replace("{PREFIX}", plugin.getConfig().getString("auto_messages.prefix")).replace("{PLAYER}", p.getName()), p);
					}
				}
				
				if(plugin.getConfig().getBoolean("auto_messages.chat_mute_after_message")) {
					
					setChat(false);
					// The list is cleared before it is filled, so only the players online at this
					// message are held.
					engellenecekler.clear();
					
					for(Player p : plugin.getServer().getOnlinePlayers()) {
						
						engellenecekler.add(p.getUniqueId());
					}
					
					// The pause ends after mute_time seconds, which opens the chat and empties the
					// list again.
					new BukkitRunnable() {
						
						@Override
						public void run() {
							
							setChat(true);
							engellenecekler.clear();
						}
					}.runTaskLater(plugin, plugin.getConfig().getInt("auto_messages.mute_time") * 20L);
				}
			}
		}.runTaskTimer(plugin, interval * (count + 1), interval * keys);
		count++;
	}
}

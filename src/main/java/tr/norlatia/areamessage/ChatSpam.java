package tr.norlatia.areamessage;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Each player's last message; the same message again, ignoring case, is spam.
 */
public class ChatSpam {

	private static HashMap<UUID, String> last_messages = new HashMap<UUID, String>();

	public ChatSpam(main plugin) {
	}
	
	public static boolean addMessage(Player p, String message) {
		
		String last = last_messages.put(p.getUniqueId(), message);
		return last == null || !last.equalsIgnoreCase(message);
	}
}

/*
 * Holds the static chat lock flag and clears chat windows by sending blank lines; clearChat needs
 * a ChatUtilities constructed first to reach the server.
 */
package tr.norlatia.areamessage;

import org.bukkit.entity.Player;

/**
 * Chat lock and clearing.
 */
public class ChatUtilities {

	private static main plugin;
	/**
	 * True means open; getChat, openChat and closeChat only read or set this flag.
	 */
	private static boolean chat = true;

	public ChatUtilities(main plugin) {
		
		ChatUtilities.plugin = plugin;
	}
	
	public static boolean getChat() {
		
		return chat;
	}
	
	public static void openChat() {
		
		chat = true;
	}
	
	public static void closeChat() {
		
		chat = false;
	}
	
	public static void clearChat() {
		
		for(Player p : plugin.getServer().getOnlinePlayers()) {
			
			clearPlayerChat(p);
		}
	}
	
	/**
	 * One hundred empty messages push earlier lines out of the visible chat window.
	 */
	public static void clearPlayerChat(Player p) {
		
		for(int i = 0; i < 100; i++) {
			
			p.sendMessage("");
		}
	}
}

/*
 * Reads the word blocker settings from the plugin config on every call, so edits take effect
 * without restarting, and holds the text checks and filters that a chat message goes through. The
 * three contains methods test a message against one curse, blocked word or advertising entry, and
 * the static filters rewrite a message: Turkish letters to ASCII, spaces collapsed, repeated
 * letters cut down and the first letter capitalised. Sounds are named by their Bukkit Sound
 * constant.
 */
package tr.norlatia.areamessage;

import java.util.ArrayList;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Word blocker settings, read from the config on every call, and the text filters of the chat.
 */
public class ChatWord {

	private main plugin;
	
	public ChatWord(main plugin) {
		
		this.plugin = plugin;
	}
	
	public void playSound(String name, Player p) {
		
		// Sound.valueOf throws IllegalArgumentException for a name that is not a Sound constant;
		// volume and pitch are both 1.
		p.playSound(p.getLocation(), Sound.valueOf(name), 1, 1);
	}
	
	public String getPrefix() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.prefix");
	}
	
	public String getSpecial2() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.special2_options.characters");
	}
	
	/**
	 * The curse words are the keys of the curse.words section; the value under each key is the
	 * sensitivity read by containsCurse.
	 */
	public ArrayList<String> getCurse() {
		
		return new ArrayList<String>(plugin.getConfig().getConfigurationSection("chat_options.word_blocker.curse.words").getKeys(false));
	}
	
	public ArrayList<String> getAnyWord() {
		
		return (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.any_word.words");
	}
	
	public ArrayList<String> getAdvertising() {
		
		return (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.advertising.words");
	}
	
	public String getCurseMessage() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.curse.message");
	}
	
	public String getAnyWordMessage() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.any_word.message");
	}
	
	public String getAdvertisingMessage() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.advertising.message");
	}
	
	public String getForJoinMessage() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.forjoin.message");
	}
	
	public String getCurseSound() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.curse.sound");
	}
	
	public String getAnyWordSound() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.any_word.sound");
	}
	
	public String getAdvertisingSound() {
		
		return plugin.getConfig().getString("chat_options.word_blocker.advertising.sound");
	}
	
	/**
	 * Slides the lowercased curse over the lowercased text and counts differing characters at each
	 * position; a match is any window with at most sensitivity differences.
	 */
	public boolean containsCurse(String text, String curse) {
		
		String msg = text.toLowerCase();
		String word = curse.toLowerCase();
		// The key uses the curse as given, not lowercased; getInt returns 0 for a missing key,
		// which means exact matches only.
		int sensitivity = plugin.getConfig().getInt("chat_options.word_blocker.curse.words." + curse);
		
		// Text shorter than the curse leaves no window, so the result is false.
		for(int i = 0; i + word.length() <= msg.length(); i++) {
			
			int diff = 0;
			for(int j = 0; j < word.length(); j++) {
				
				if(msg.charAt(i + j) != word.charAt(j)) {
					
					diff++;
				}
			}
			
			// With curse "abc" and sensitivity 1, the text "xAbd" becomes "xabd" and the window
			// "abd" differs in one place, so it matches; a sensitivity equal to the word length
			// matches any window.
			if(diff <= sensitivity) {
				
				return true;
			}
		}
		
		return false;
	}
	
	public boolean containsAnyWord(String text, String word) {
		
		// Only the text is lowercased, so list entries are expected in lowercase.
		return text.toLowerCase().contains(word);
	}
	
	public boolean containsAdvertising(String text, String advertising) {
		
		// Spaces are taken out before the search, so "a b c" still matches the entry "abc".
		return text.toLowerCase().replace(" ", "").contains(advertising);
	}
	
	public static String convertTurkish(String msg) {
		
		return msg.replace("ç", "c").replace("ğ", "g").replace("ı", "i").replace("ö", "o").replace("ş", "s").replace("ü", "u")
				.replace("Ç", "C").replace("Ğ", "G").replace("İ", "I").replace("Ö", "O").replace("Ş", "S").replace("Ü", "U");
	}
	
	/**
	 * Turns every run of spaces into one and trims the ends: "  hi   there " becomes "hi there".
	 */
	public static String autoSpaces(String msg) {
		
		return msg.replaceAll(" +", " ").trim();
	}
	
	/**
	 * Lets a character appear at most twice in a row: "heyyyy" becomes "heyy"; the check is
	 * case-sensitive, so "aAa" stays as it is.
	 */
	public static String autoReplacer(String msg) {
		
		StringBuilder text = new StringBuilder();
		
		for(int i = 0; i < msg.length(); i++) {
			
			char ch = msg.charAt(i);
			int size = text.length();
			if(size >= 2 && text.charAt(size - 1) == ch && text.charAt(size - 2) == ch) {
				
				continue;
			}
			text.append(ch);
		}
		
		return text.toString();
	}
	
	/**
	 * Only the first character is raised to upper case and the rest stays as typed, so "hello"
	 * becomes "Hello"; an empty message is returned unchanged.
	 */
	public static String capsBlocker(String msg) {
		
		if(msg.isEmpty()) {
			
			return msg;
		}
		
		return Character.toUpperCase(msg.charAt(0)) + msg.substring(1);
	}
}

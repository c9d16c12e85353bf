/*
 * Runs /antireplacer for players only, editing the word replacer list in the config: add writes a
 * word with its replacement, remove deletes it, list prints every pair, and help or no argument
 * sends a lang page. Every change is saved and then reloaded, so the running config and the file
 * stay the same. Each reply is a lang list under commands_message joined into one message through
 * Commands_api, with the matching sound.
 */
package tr.norlatia.areamessage.Commands;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.norlatia.areamessage.main;

/**
 * /antireplacer: adds, removes and lists the words of chat_options.word_replacer.words.
 */
public class Commands_antireplacer implements CommandExecutor {

	/**
	 * Field initialisers call main.getPlugin(), so this executor must be created after the plugin
	 * instance is available.
	 */
	private main plugin = main.getPlugin();
	private Commands_api capi = new Commands_api(plugin);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			
			Player p = (Player)sender;
			// Compares the registered command name, not the alias the player typed.
			if(cmd.getName().toLowerCase().equalsIgnoreCase("antireplacer")) {
				
				if(args.length == 0) {
					
					FirstMessage(p);
				}
				else {
					
					// Subcommands are matched ignoring case, but the word and replacement after
					// them are used exactly as typed.
					if(args[0].toString().toLowerCase().equals("add")) {
						
						if(args.length>=2) {
							
							String word = args[1].toString();
							// A word already present as a key is refused, so add never overwrites
							// an existing replacement.
							if(!plugin.getConfig().getConfigurationSection("chat_options.word_replacer.words").contains(word)) {
								
								if(args.length>=3) {
									
									String replace = args[2].toString();
									plugin.getConfig().set("chat_options.word_replacer.words." + word + ".replace", replace);
									// New entries start with permission set to false.
									plugin.getConfig().set("chat_options.word_replacer.words." + word + ".permission", false);
									plugin.saveConfig();
									// Reload after save so the in-memory config matches the file
									// just written.
									plugin.reloadConfig();
									
									successfullyAdded(p, word, replace);
								}
								else {
									
									enterReplacement(p);
								}
							}
							else {
								
								alreadyHaveWord(p);
							}
						}
						else {
							
							enterWord(p);
						}
					}
					else if(args[0].toString().toLowerCase().equals("remove")) {
						
						if(args.length>=2) {
							
							String word = args[1].toString();
							if(plugin.getConfig().getConfigurationSection("chat_options.word_replacer.words").contains(word)) {
								
								// The replacement is read before the entry is deleted, so the
								// confirmation can still show it.
								String replace = plugin.getConfig().getString("chat_options.word_replacer.words." + word + ".replace");
								// Setting the path to null removes the word's whole section,
								// replace and permission together.
								plugin.getConfig().set("chat_options.word_replacer.words." + word, null);
								plugin.saveConfig();
								plugin.reloadConfig();
								
								successfullyRemoved(p, word, replace);
								return false;
							}
							else {
								
								noWordFound(p, word);
								return false;
							}
						}
						else {
							
							enterWord(p);
							return false;
						}
					}
					else if(args[0].toString().toLowerCase().equals("list")) {
						
						wordList(p);
						return true;
					}
					else if(args[0].toString().toLowerCase().equals("help")) {
						
						Help(p);
						return true;
					}
					else {
						
						capi.argumentNotFound(p);
						return true;
					}
				}
			}
			
		}
		
		return false;
	}
	
	public void Help(Player p) {
		
		plugin.send(capi.listToString(capi.getList("antireplacer_help_page")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("antireplacer_help_page", p);
	}
	
	/**
	 * Builds one formatted line per word, then sends the lang page for word_list, with the line
	 * "%list%" standing for the whole list.
	 */
	public void wordList(Player p) {
		
		ArrayList<String> list = new ArrayList<String>();
		
		for(String key : plugin.getConfig().getConfigurationSection("chat_options.word_replacer.words").getKeys(false)) {
			
			// Each line uses the lang format with {REPLACE} filled first and {WORD} second, from
			// the entry's replace value and its key.
			list.add(plugin.getLang().getString("commands_message.word_list.format")
					.replace("{REPLACE}", plugin.getConfig().getString("chat_options.word_replacer.words." + key + ".replace"))
					.replace("{WORD}", key));
		}
		
		String listText = capi.listToString(list);
		
		for(String line : plugin.getLang().getStringList("commands_message.word_list.messages")) {
			
			// Only a line that equals "%list%" exactly is replaced by the list; any other line is
			// sent with the player placeholders filled.
			if(!line.equals("%list%")) {
				
				plugin.send(line.replace("{PLAYER}", p.getName().toString())
						.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
			}
			else {
				
				plugin.send(listText, p);
			}
		}
		capi.PlaySound("word_list", p);
	}
	
	/**
	 * The remaining helpers all follow one pattern: join the lang list for their path into one
	 * message, fill the placeholders and play that path's sound.
	 */
	public void noWordFound(Player p, String word) {
		
		plugin.send(capi.listToString(capi.getList("no_this_word_found")).replace("{PLAYER}", p.getName().toString()).replace("{WORD}", word).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("no_this_word_found", p);
	}
	
	public void successfullyRemoved(Player p, String word, String replace) {
		
		plugin.send(capi.listToString(capi.getList("successfully_removed_word")).replace("{PLAYER}", p.getName().toString())
				.replace("{WORD}", word).replace("{REPLACE}", replace).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("successfully_removed_word", p);
	}
	
	public void successfullyAdded(Player p, String word, String replace) {
		
		plugin.send(capi.listToString(capi.getList("successfully_added_word")).replace("{PLAYER}", p.getName().toString())
				.replace("{WORD}", word).replace("{REPLACE}", replace).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("successfully_added_word", p);
	}
	
	public void alreadyHaveWord(Player p) {
		
		plugin.send(capi.listToString(capi.getList("already_have_word")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("already_have_word", p);
	}
	
	public void enterReplacement(Player p) {
		
		plugin.send(capi.listToString(capi.getList("enter_replacement")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("enter_replacement", p);
	}
	
	public void enterWord(Player p) {
		
		plugin.send(capi.listToString(capi.getList("enter_word")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("enter_word", p);
	}
	
	public void FirstMessage(Player p) {
		
		plugin.send(capi.listToString(capi.getList("antireplacer_command")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("antireplacer_command", p);
	}
}

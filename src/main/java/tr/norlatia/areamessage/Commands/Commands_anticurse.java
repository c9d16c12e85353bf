/*
 * Handles the anticurse command for players: with no arguments it shows an intro message, and its
 * add, remove, list and help subcommands read or edit the word-to-sensitivity map stored under
 * chat_options.word_blocker.curse.words in the plugin config. Each edit writes the value, saves
 * the config and reloads it, then replies through one of the message helpers. Every helper fetches
 * a message list by key from Commands_api, joins it, fills the {PLAYER} and {PLAYER_UUID}
 * placeholders ({CURSE} and {SENSITIVITY} too where they apply), sends it colored to the player
 * and plays the sound stored under the same key.
 */
package tr.norlatia.areamessage.Commands;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.norlatia.areamessage.main;

public class Commands_anticurse implements CommandExecutor {

	/**
	 * Resolved through the plugin manager when the executor is built, so this class must be
	 * created after the plugin is loaded; loadCommands in main does that during onEnable.
	 */
	private main plugin = main.getPlugin();
	/**
	 * Shared helper that supplies message lists, list joining, sound playback and the
	 * unknown-argument reply.
	 */
	private Commands_api capi = new Commands_api(plugin);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Console and other non-player senders fall through to return false without any reply.
		if(sender instanceof Player) {
			
			Player p = (Player)sender;
			if(cmd.getName().toLowerCase().equalsIgnoreCase("anticurse")) {
				
				if(args.length == 0) {
					
					FirstMessage(p);
				}
				else {
					
					// Subcommand names are compared in lowercase, and Turkish aliases are accepted
					// alongside the English ones.
					if(args[0].toString().toLowerCase().equals("add") || args[0].toString().toLowerCase().equals("ekle")) {
							
						if(args.length>=2) {
							
							// The word is lowercased before the duplicate check and before
							// storage, so "Foo" and "foo" count as the same entry.
							String word = args[1].toString().toLowerCase();
							// contains treats the word as a path inside the words section; an
							// existing key gets the already-have reply instead of having its
							// sensitivity overwritten.
							if(!plugin.getConfig().getConfigurationSection("chat_options.word_blocker.curse.words").contains(word.toLowerCase())) {
								
								if(args.length>=3) {
								
									int sensitivity = 0;
									try {
										
										// Any parse failure, such as "abc" or a number beyond int
										// range, sends the enter-number message and stops here.
										sensitivity = Integer.parseInt(args[2].toString());
									}
									catch(Exception e) {
										
										enterNumber(p);
										return false;
									}
									
									// Only negative values are rejected; zero passes and is
									// stored.
									if(sensitivity < 0) {
										
										zeroException(p);
										return false;
									}
									// Example: /anticurse add Foo 3 sets
									// chat_options.word_blocker.curse.words.foo to 3 before the
									// save and reload.
									plugin.getConfig().set("chat_options.word_blocker.curse.words." + word, sensitivity);
									plugin.saveConfig();
									plugin.reloadConfig();
									
									successfullyAdded(p, word, sensitivity);
								}
								else {
									
									enterSensitivity(p);
								}
							}
							else {
								
								alreadyHaveCurse(p);
							}
						}
						else {
							
							enterCurse(p);
						}
					}	
					else if(args[0].toString().toLowerCase().equals("remove") || args[0].toString().toLowerCase().equals("sil")) {
						
						if(args.length>=2) {
							
							// Unlike add, the word is used exactly as typed, so the lookup and
							// removal match a stored key only when the case is the same.
							String word = args[1].toString();
							if(plugin.getConfig().getConfigurationSection("chat_options.word_blocker.curse.words").contains(word)) {
								
								// Read before deletion so the success message can still show the
								// old sensitivity.
								int sensitivity = plugin.getConfig().getInt("chat_options.word_blocker.curse.words." + word);
								// Setting the path to null deletes the key from the section.
								plugin.getConfig().set("chat_options.word_blocker.curse.words." + word, null);
								plugin.saveConfig();
								plugin.reloadConfig();
								
								successfullyRemoved(p, word, sensitivity);
								return false;
							}
							else {
								
								noCurseFound(p, word);
								return false;
							}
						}
						else {
							
							enterCurse(p);
							return false;
						}
					}
					else if(args[0].toString().toLowerCase().equals("list")) {
						
						curseList(p);
						return true;
					}
					else if(args[0].toString().toLowerCase().equals("help") || args[0].toString().toLowerCase().equals("yardim") || args[0].toString().toLowerCase().equals("yardım")) {
						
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
	
	/**
	 * Help text comes from the anticurse_help_page list, with only the player placeholders filled.
	 */
	public void Help(Player p) {
		
		plugin.send(capi.listToString(capi.getList("anticurse_help_page")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("anticurse_help_page", p);
	}
	
	/**
	 * Builds one formatted line per stored word, then walks the configured message template,
	 * sending the joined word list wherever a line is exactly %list% and every other line with its
	 * player placeholders filled.
	 */
	public void curseList(Player p) {
		
		ArrayList<String> list = new ArrayList<String>();
		
		// getKeys(false) returns only the direct children, which are the words themselves, not any
		// deeper paths.
		for(String key : plugin.getConfig().getConfigurationSection("chat_options.word_blocker.curse.words").getKeys(false)) {
			
			list.add(plugin.getLang().getString("commands_message.curse_list.format")
					.replace("{SENSITIVITY}", plugin.getConfig().getInt("chat_options.word_blocker.curse.words." + key) + "")
					.replace("{CURSE}", key));
		}
		
		String listText = capi.listToString(list);
		
		for(String line : plugin.getLang().getStringList("commands_message.curse_list.messages")) {
			
			if(!line.equals("%list%")) {
				
				plugin.send(line.replace("{PLAYER}", p.getName().toString())
						.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
			}
			else {
				
				plugin.send(listText, p);
			}
		}
		capi.PlaySound("curse_list", p);
	}
	
	public void noCurseFound(Player p, String curse) {
		
		plugin.send(capi.listToString(capi.getList("no_this_curse_found")).replace("{PLAYER}", p.getName().toString()).replace("{CURSE}", curse).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("no_this_curse_found", p);
	}
	
	public void successfullyRemoved(Player p, String curse, int sensitivity) {
		
		plugin.send(capi.listToString(capi.getList("successfully_removed_curse")).replace("{PLAYER}", p.getName().toString())
				.replace("{CURSE}", curse).replace("{SENSITIVITY}", sensitivity + "").replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("successfully_removed_curse", p);
	}
	
	public void successfullyAdded(Player p, String curse, int sensitivity) {
		
		plugin.send(capi.listToString(capi.getList("successfully_added_curse")).replace("{PLAYER}", p.getName().toString())
				.replace("{CURSE}", curse).replace("{SENSITIVITY}", sensitivity + "").replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("successfully_added_curse", p);
	}
	
	public void alreadyHaveCurse(Player p) {
		
		plugin.send(capi.listToString(capi.getList("already_have_curse")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("already_have_curse", p);
	}
	
	public void enterSensitivity(Player p) {
		
		plugin.send(capi.listToString(capi.getList("enter_sensitivity")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("enter_sensitivity", p);
	}
	
	public void enterCurse(Player p) {
		
		plugin.send(capi.listToString(capi.getList("enter_curse")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("enter_curse", p);
	}
	
	/**
	 * Sent for negative sensitivity values, the only numeric case the add branch rejects.
	 */
	public void zeroException(Player p) {
		
		plugin.send(capi.listToString(capi.getList("cannot_0_or_lower_number")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("cannot_0_or_lower_number", p);
	}
	
	public void enterNumber(Player p) {
		
		plugin.send(capi.listToString(capi.getList("enter_number")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("enter_number", p);
	}
	
	public void FirstMessage(Player p) {
		
		plugin.send(capi.listToString(capi.getList("anticurse_command")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("anticurse_command", p);
	}
}

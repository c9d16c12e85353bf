/*
 * Runs /chatoptions for players only, over every true/false setting under chat_options in the
 * config: list shows each one with its value, help or no argument sends a lang page, and any other
 * first argument is taken as an option path and flipped. A flip negates the stored value, saves
 * and reloads the config, then reports the new value. Paths are relative to chat_options, so
 * nested settings such as mute_options.timer_permission can be flipped too.
 */
package tr.norlatia.areamessage.Commands;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.norlatia.areamessage.main;

/**
 * /chatoptions: lists and flips the true/false settings under chat_options.
 */
public class Commands_chatoptions implements CommandExecutor {

	private main plugin = main.getPlugin();
	private Commands_api capi = new Commands_api(plugin);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			
			Player p = (Player)sender;
			if(cmd.getName().toLowerCase().equalsIgnoreCase("chatoptions")) {
				
				if(args.length == 0) {
					
					FirstMessage(p);
				}
				else {
					
					if(args[0].toString().toLowerCase().equals("list")) {
						
						optionList(p);
						return true;
					}
					else if(args[0].toString().toLowerCase().equals("help")) {
						
						Help(p);
						return true;
					}
					else {
						
						// The option is taken as typed, case included, and may hold dots to reach
						// a nested setting.
						String option = args[0].toString();
						// Only values that are already booleans can be flipped; a missing path, a
						// number or a section is reported as not found.
						if(plugin.getConfig().isBoolean("chat_options." + option)) {
							
							// The value stored is the negation of the current one: true becomes
							// false and false becomes true.
							boolean value = !plugin.getConfig().getBoolean("chat_options." + option);
							plugin.getConfig().set("chat_options." + option, value);
							plugin.saveConfig();
							plugin.reloadConfig();
							
							optionChanged(p, option, value);
							return true;
						}
						else {
							
							optionNotFound(p, option);
							return false;
						}
					}
				}
			}
			
		}
		
		return false;
	}
	
	public void Help(Player p) {
		
		plugin.send(capi.listToString(capi.getList("chatoptions_help_page")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("chatoptions_help_page", p);
	}
	
	public void optionList(Player p) {
		
		ArrayList<String> list = new ArrayList<String>();
		
		// getKeys(true) walks every depth, so keys come back as dotted paths relative to
		// chat_options.
		for(String key : plugin.getConfig().getConfigurationSection("chat_options").getKeys(true)) {
			
			// Sections, numbers and strings are left out; only booleans are listed.
			if(plugin.getConfig().isBoolean("chat_options." + key)) {
				
				list.add(plugin.getLang().getString("commands_message.option_list.format")
						.replace("{VALUE}", plugin.getConfig().getBoolean("chat_options." + key) + "")
						.replace("{OPTION}", key));
			}
		}
		
		// A line in the lang page that equals "%list%" is replaced by this text, just as in
		// wordList of /antireplacer.
		String listText = capi.listToString(list);
		
		for(String line : plugin.getLang().getStringList("commands_message.option_list.messages")) {
			
			if(!line.equals("%list%")) {
				
				plugin.send(line.replace("{PLAYER}", p.getName().toString())
						.replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
			}
			else {
				
				plugin.send(listText, p);
			}
		}
		capi.PlaySound("option_list", p);
	}
	
	public void optionChanged(Player p, String option, boolean value) {
		
		plugin.send(capi.listToString(capi.getList("option_changed")).replace("{PLAYER}", p.getName().toString())
				.replace("{OPTION}", option).replace("{VALUE}", value + "").replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("option_changed", p);
	}
	
	public void optionNotFound(Player p, String option) {
		
		plugin.send(capi.listToString(capi.getList("option_not_found")).replace("{PLAYER}", p.getName().toString()).replace("{OPTION}", option).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("option_not_found", p);
	}
	
	public void FirstMessage(Player p) {
		
		plugin.send(capi.listToString(capi.getList("chatoptions_command")).replace("{PLAYER}", p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()), p);
		capi.PlaySound("chatoptions_command", p);
	}
}

/*
 * Bukkit plugin entry point that wires up listeners, data, language and command executors on
 * enable, and offers shared helpers for color-code translation and sending messages. onEnable
 * loads the data and language files, turns chat on, registers commands, makes sure the default
 * config exists and reloads it. versionChecker then starts one auto-message task per configured
 * list and picks the ItemMessage implementation for the server's version. If the auto message list
 * is missing or empty, or the version is not recognized, the plugin disables itself. On disable
 * the static mute list is handed to DataBase.
 */
package tr.norlatia.areamessage;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import tr.norlatia.areamessage.Commands.Commands_anticurse;
import tr.norlatia.areamessage.Commands.Commands_antireplacer;
import tr.norlatia.areamessage.Commands.Commands_chat;
import tr.norlatia.areamessage.Commands.Commands_chatoptions;
import tr.norlatia.areamessage.Commands.Commands_creload;
import tr.norlatia.areamessage.Commands.Commands_join;
import tr.norlatia.areamessage.Json.ItemMessage;
import tr.norlatia.areamessage.Json.ItemMessage_1_8;
import tr.norlatia.areamessage.Json.ItemMessage_1_9;
import tr.norlatia.areamessage.Json.ItemMessage_1_10;
import tr.norlatia.areamessage.Json.ItemMessage_1_11;
import tr.norlatia.areamessage.Json.ItemMessage_1_12;
import tr.norlatia.areamessage.Json.ServerVersion;

public class main extends JavaPlugin {

	private listeners lis;
	private broadcast broad;
	private ChatMute mute;
	private DataBase data;
	public ItemMessage itemMessage;
	/**
	 * Static; assigned in onEnable just before Lang.loadLang runs.
	 */
	private static Lang lang;
	
	
	
	
	
	/**
	 * Turns '&' color codes into the section-sign codes Minecraft renders, so "&aHi" is shown as a
	 * green "Hi".
	 */
	public String color(String msg) {
		
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	public void sendConsole(String msg) {
		
		this.getServer().getConsoleSender().sendMessage(this.color(msg));
	}
	
	public void send(String msg, Player p) {
		
		p.sendMessage(this.color(msg));
	}

	/**
	 * Looks the running instance up by its registered plugin name, so it works only once the
	 * plugin named AreaMESSAGE is loaded; command classes use it to reach the config and language
	 * files.
	 */
	public static main getPlugin() {
		
		return (main) Bukkit.getPluginManager().getPlugin("AreaMESSAGE");
	}
	
	
	@Override
	public void onEnable() {
		
		this.getServer().getPluginManager().registerEvents(new listeners(this), this);
		broad = new broadcast(this);
		mute = new ChatMute();
		data = new DataBase();
		
		sendConsole("    ");
		sendConsole("    ");
		sendConsole("&a[AreaMessage] Enabling....");
		sendConsole("&f   - Config loaded -");
		sendConsole("&f   - Messages loaded -");
		DataBase.CreateData();
		lang = new Lang();
		Lang.loadLang();
		sendConsole("&f   - Data connected -");
		sendConsole("&f   - Mute options loaded -");
		sendConsole("&f   - Other options loaded -");
		sendConsole("&f   - Chat is enabled.");
		
		
		
		
		
		
		
		// Chat starts out enabled every time the plugin is enabled.
		broadcast.setChat(true);
		// Commands are bound before the default config is written; the anticurse executor reads
		// the config only when a command runs.
		loadCommands();
		
		// Writes the bundled config.yml only when none exists, then reloads so that versionChecker
		// reads the file on disk.
		this.saveDefaultConfig();
		this.reloadConfig();
		
		versionChecker();
	}
	
	public void versionChecker() {
	    	
	  // Each child key of messages_list names a separate auto message list.
	  ConfigurationSection section = getConfig().getConfigurationSection("auto_messages.messages_list");
	  ServerVersion serverVersion = getServerVersion();
	  
	  // A missing section, or one with no keys, stops startup here and disables the plugin before
	  // any auto message task is started.
	  if(section == null || section.getKeys(false).isEmpty() || section.getKeys(false).equals(null) || section.getKeys(false) == null) {

		  sendConsole("&f   Plugin version: " + this.getDescription().getVersion().toString());
		  sendConsole("&4  Server version: " + serverVersion.toString());
		  sendConsole("&4   ERROR: Message list not loaded from Auto messages part!");
		  sendConsole("&f   AutoMessages not loaded!");
		  sendConsole("&c&lAREAMESSAGE DISABLED!!");
		  sendConsole("    ");
		  sendConsole("    ");
		  getPluginLoader().disablePlugin(this);
		  
		  return;
	  }
	  
	  for(String key : section.getKeys(false)) {
		  
		  // Each list is passed as a new ArrayList copy, together with its key.
		  broadcast.runnablerunner(new ArrayList<String>(this.getConfig().getStringList("auto_messages.messages_list." + key)), key);
	  }
	  
	  // An unrecognized server version disables the plugin and skips choosing an ItemMessage.
	  if (serverVersion.equals(ServerVersion.NULL)) {
		  
		  sendConsole("&f   Plugin version: " + this.getDescription().getVersion().toString());
		  sendConsole("&4   Server version: " + serverVersion.toString());
		  sendConsole("&4   ERROR: Version dispute");
		  sendConsole("&f   AutoMessages not loaded!");
		  sendConsole("&c&lAREAMESSAGE DISABLED!!");
		  sendConsole("    ");
		  sendConsole("    ");
		  getPluginLoader().disablePlugin(this);
		  
		  return;
	  }
	  
	  // getServerVersion returns only these five versions or NULL, and NULL has already returned
	  // above, so exactly one branch sets itemMessage.
	  if (serverVersion.equals(ServerVersion.V1_8)) {
		  
		  itemMessage = new ItemMessage_1_8(); 
	  } 
	  else if (serverVersion.equals(ServerVersion.V1_9)) {
		  
		  itemMessage = new ItemMessage_1_9();
	  } 
	  else if (serverVersion.equals(ServerVersion.V1_10)) {
		  
		  itemMessage = new ItemMessage_1_10();
	  } 
	  else if (serverVersion.equals(ServerVersion.V1_11)) {
		  
		  itemMessage = new ItemMessage_1_11();
	  } 
	  else if (serverVersion.equals(ServerVersion.V1_12)) {
		  
		  itemMessage = new ItemMessage_1_12();
	  } 
	  
	  sendConsole("&f   Plugin version: " + this.getDescription().getVersion().toString());
	  sendConsole("&f   Server version: " + serverVersion.toString());
	  sendConsole("&f   AutoMessages loaded!");
	  sendConsole("&a&lAREAMESSAGE ENABLED");
	  sendConsole("    ");
	  sendConsole("    ");
	}
	
	
	/**
	 * Each command must be declared in plugin.yml, since getCommand returns null for unknown
	 * names. Aliases listed there are copied onto the command when present, and a command with no
	 * aliases entry is left without a setAliases call.
	 */
	public void loadCommands() {
		
		this.getCommand("chat").setExecutor(new Commands_chat(this));
		ArrayList<String> list1 = (ArrayList<String>)this.getDescription().getCommands().get("chat").get("aliases");
		
		if(list1 != null) {
			
			this.getCommand("chat").setAliases(list1);
		}
		
		this.getCommand("creload").setExecutor(new Commands_creload(this));
		ArrayList<String> list = (ArrayList<String>)this.getDescription().getCommands().get("creload").get("aliases");
		
		if(list != null) {
			
			this.getCommand("creload").setAliases(list);
		}
		
		this.getCommand("anticurse").setExecutor(new Commands_anticurse());
		ArrayList<String> list2 = (ArrayList<String>)this.getDescription().getCommands().get("anticurse").get("aliases");
		
		if(list2 != null) {
			
			this.getCommand("anticurse").setAliases(list2);
		}
		
		this.getCommand("antireplacer").setExecutor(new Commands_antireplacer());
		ArrayList<String> list3 = (ArrayList<String>)this.getDescription().getCommands().get("antireplacer").get("aliases");
		
		if(list3 != null) {
			
			this.getCommand("antireplacer").setAliases(list3);
		}
		
		this.getCommand("chatoptions").setExecutor(new Commands_chatoptions());
		ArrayList<String> list4 = (ArrayList<String>)this.getDescription().getCommands().get("chatoptions").get("aliases");
		
		if(list4 != null) {
			
			this.getCommand("chatoptions").setAliases(list4);
		}
		
		this.getCommand("join").setExecutor(new Commands_join());
		ArrayList<String> list5 = (ArrayList<String>)this.getDescription().getCommands().get("join").get("aliases");
		
		if(list5 != null) {
			
			this.getCommand("join").setAliases(list5);
		}
	}
	
	/**
	 * Delegates to the static Lang configuration loaded in onEnable.
	 */
	public FileConfiguration getLang() {
		
		return Lang.getConfig();
	}
	
	@Override
	public void onDisable() {
		
		// Hands the static ChatMute.mute_list to DataBase when the plugin is disabled.
		DataBase.setList(ChatMute.mute_list);
	}
	
	/**
	 * Example: a Bukkit version of 1.12.2-R0.1-SNAPSHOT becomes V1_12_2-R0_1-SNAPSHOT, which
	 * contains V1_12. A version such as 1.13 matches none of the checks and yields NULL.
	 */
	public ServerVersion getServerVersion() {
	    
		String ver = this.getServer().getBukkitVersion().toString();
		ver = "V" + ver;
		ver = ver.replace(".", "_");
		
		if (ver.contains("V1_8")) {

	      return ServerVersion.V1_8;
	    } 
	    if (ver.contains("V1_9")) {
	      
	      return ServerVersion.V1_9;
	    } 
	    if (ver.contains("V1_10")) {
	     
	      return ServerVersion.V1_10;
	    } 
	    if (ver.contains("V1_11")) {
	      
	      return ServerVersion.V1_11;
	    } 
	    if (ver.contains("V1_12")) {
	    
	      return ServerVersion.V1_12;
	    }
	    
	    return ServerVersion.NULL;
	  }
}

package tr.norlatia.areamessage;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * lang.yml in the data folder: the bundled one is written there first when it is missing.
 */
public class Lang {

	private static main plugin;
	private static FileConfiguration lang;

	public Lang() {
		
		plugin = main.getPlugin();
	}
	
	public static void loadLang() {
		
		File file = new File(plugin.getDataFolder(), "lang.yml");
		
		if(!file.exists()) {
			
			plugin.saveResource("lang.yml", false);
		}
		lang = YamlConfiguration.loadConfiguration(file);
	}
	
	public static FileConfiguration getConfig() {
		
		return lang;
	}
}

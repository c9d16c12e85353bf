/*
 * Keeps mutes in data.yml in the plugin's data folder, under mutes.<uuid> with the seconds left,
 * so that they outlast a restart. The constructor fixes the folder and file, CreateData makes the
 * file if needed and restarts every stored mute through ChatMute.addPlayer, and setList rewrites
 * the whole mutes section from a map. Both static methods need a DataBase constructed first, and
 * CreateData needs ChatMute's plugin set as well.
 */
package tr.norlatia.areamessage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * data.yml in the data folder keeps the mutes (mutes.<uuid>: seconds left) over a restart.
 */
public class DataBase {

	private static main plugin;
	private static File file;

	public DataBase() {
		
		plugin = main.getPlugin();
		file = new File(plugin.getDataFolder(), "data.yml");
	}
	
	public static void CreateData() {
		
		if(!file.exists()) {
			
			try {
				
				// The data folder may not exist yet, and createNewFile does not create parent
				// folders.
				plugin.getDataFolder().mkdirs();
				file.createNewFile();
			}
			catch(IOException e) {
				
				e.printStackTrace();
			}
		}
		
		// A new or empty file has no mutes section, so section is null and nothing is restarted.
		ConfigurationSection section = YamlConfiguration.loadConfiguration(file).getConfigurationSection("mutes");
		
		if(section != null) {
			
			for(String key : section.getKeys(false)) {
				
				// UUID.fromString throws IllegalArgumentException for a key that is not a UUID,
				// and that stops the loop.
				ChatMute.addPlayer(UUID.fromString(key), section.getInt(key));
			}
		}
	}
	
	public static void setList(HashMap<UUID, Integer> list) {
		
		// The file is loaded again so that any other sections in data.yml are kept on save.
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		// The section is cleared first, so mutes that are gone from the map are gone from the file
		// too; an empty map leaves no mutes at all.
		data.set("mutes", null);
		
		for(UUID uuid : list.keySet()) {
			
			data.set("mutes." + uuid.toString(), list.get(uuid));
		}
		
		try {
			
			data.save(file);
		}
		catch(IOException e) {
			
			e.printStackTrace();
		}
	}
}

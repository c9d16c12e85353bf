// Stand-in for the Bukkit API (stubs/): the base class of a plugin, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {

	private PluginLoader loader;
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration newConfig;

	/** Called by the server once, before onEnable. */
	public final void init(PluginLoader loader, Server server, PluginDescriptionFile description, File dataFolder) {
		this.loader = loader;
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return server;
	}

	public final PluginLoader getPluginLoader() {
		return loader;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defConfigStream = getResource("config.yml");
		if (defConfigStream != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException ex) {
			System.err.println("Could not save config to " + configFile + ": " + ex);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	public void saveResource(String resourcePath, boolean replace) {
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		}
		File outFile = new File(dataFolder, resourcePath);
		try {
			// An existing file with replace false is skipped silently, where Bukkit logs a warning
			// that the file already exists.
			if (!outFile.exists() || replace) {
				outFile.getParentFile().mkdirs();
				Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			in.close();
		} catch (IOException ex) {
			System.err.println("Could not save " + outFile + ": " + ex);
		}
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public PluginCommand getCommand(String name) {
		// The name is passed on unchanged and the command's owner is not checked, whereas Bukkit
		// lowercases it, tries the plugin-prefixed name and returns null for another plugin's
		// command.
		return getServer().getPluginCommand(name);
	}
}

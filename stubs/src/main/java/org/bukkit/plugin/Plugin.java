// Stand-in for the Bukkit API (stubs/): a plugin as the server knows it.
package org.bukkit.plugin;

public interface Plugin {

	PluginDescriptionFile getDescription();

	void onEnable();

	void onDisable();
}

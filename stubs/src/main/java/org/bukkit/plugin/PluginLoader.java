// Stand-in for the Bukkit API (stubs/): enables and disables the plugins it loaded.
package org.bukkit.plugin;

public interface PluginLoader {

	void disablePlugin(Plugin plugin);
}

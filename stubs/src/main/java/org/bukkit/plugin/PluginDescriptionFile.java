// Stand-in for the Bukkit API (stubs/): what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
		// A missing name, version or main becomes the text "null", whereas Bukkit rejects such a
		// plugin.yml with an InvalidDescriptionException.
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		Map<String, Object> declared = (Map<String, Object>) map.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Object> entry : declared.entrySet()) {
				Map<String, Object> values = (Map<String, Object>) entry.getValue();
				commands.put(entry.getKey(), values != null ? values : new LinkedHashMap<String, Object>());
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}

// Stand-in for the Bukkit API (stubs/): a configuration in YAML, read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
			try {
				return loadConfiguration(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// An unreadable file gives an empty configuration with no log line, unlike Bukkit,
			// which logs the failure.
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws SnakeYAML's exception from here, whereas Bukkit catches it, logs
		// it and returns an empty configuration.
		Object data = new Yaml().load(reader);
		if (data instanceof Map) {
			config.fill((Map<?, ?>) data);
		}
		return config;
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toMap());
	}
}

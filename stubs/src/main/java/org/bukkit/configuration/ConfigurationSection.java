// Stand-in for the Bukkit API (stubs/): a section of a configuration, read and written by dotted paths over
// nested sections; a value missing here is looked up in the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final ConfigurationSection root;
	private final String path;
	protected ConfigurationSection defaults;

	protected ConfigurationSection() {
		this.root = this;
		this.path = "";
	}

	private ConfigurationSection(ConfigurationSection root, String path) {
		this.root = root;
		this.path = path;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	public Object get(String path) {
		Object value = find(path);
		if (value == null && root.defaults != null) {
			value = root.defaults.get(this.path.isEmpty() ? path : this.path + "." + path);
		}
		return value;
	}

	private Object find(String path) {
		// The separator is always '.', whereas Bukkit reads it from the root's options, where it
		// can be changed.
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		Object child = map.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).find(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else if (value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection(root, childPath(path));
				section.fill((Map<?, ?>) value);
				map.put(path, section);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		Object child = map.get(key);
		if (!(child instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			child = new ConfigurationSection(root, childPath(key));
			map.put(key, child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	private String childPath(String key) {
		return path.isEmpty() ? key : path + "." + key;
	}

	protected void fill(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			set(String.valueOf(entry.getKey()), entry.getValue());
		}
	}

	protected Map<String, Object> toMap() {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			values.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return values;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object entry : (List<?>) value) {
				if (entry != null) {
					list.add(entry.toString());
				}
			}
		}
		return list;
	}
}

/* Stand-in of the Bukkit API (no registry serves it): settings read by dotted paths into nested maps. */
package org.bukkit.configuration;

import java.util.Map;

public class Configuration {
	protected final Map<String, Object> map;

	public Configuration(Map<String, Object> map) {
		this.map = map;
	}

	protected Object get(String path) {
		Object value = map;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
}

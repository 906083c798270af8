/* Stand-in of the Bukkit API (no registry serves it): what a plugin.yml says of its plugin. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public PluginDescriptionFile(String name, String version, String main) {
		yaml = Map.of("name", name, "version", version, "main", main);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public List<String> getAuthors() {
		// Only the single "author" key is read here; Bukkit also merges an "authors" list.
		return yaml.containsKey("author") ? List.of(String.valueOf(yaml.get("author"))) : Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Collections.emptyMap());
	}
}

/* Stand-in of the Bukkit API (no registry serves it): reads a YAML file; a missing file gives empty settings. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		if (file.isFile())
			try (Reader reader = new FileReader(file)) {
				map = new Yaml().load(reader);
			} catch (IOException e) {
				// Throws on a read error; Bukkit logs it instead.
				throw new UncheckedIOException(e);
			}
		return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
	}
}

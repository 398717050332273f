// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public void load(InputStream in) { values.putAll(new Yaml().<Map<String, Object>>load(in)); }

	/**
	 * Bukkit stores defaults apart; here they join values.
	 */
	public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }
	public String getString(String path) { return Objects.toString(values.get(path), null); }
}

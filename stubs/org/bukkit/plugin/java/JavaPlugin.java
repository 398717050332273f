// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File configFile;
	private FileConfiguration config;

	public void init(File dataFolder) { configFile = new File(dataFolder, "config.yml"); }
	public void onEnable() { }
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/**
	 * Loads only the data-folder file; Bukkit also sets the jar's config.yml as defaults.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				config.load(new FileInputStream(configFile));
			} catch (FileNotFoundException e) {
				// none in the data folder yet
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		try {
			if (!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

/* Small working replacement of WorldGuard (no registry serves it): the region managers of all worlds. */
package com.sk89q.worldguard.protection;

import java.io.File;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class GlobalRegionManager {
	private final File worldsFolder;

	public GlobalRegionManager(File worldsFolder) {
		this.worldsFolder = worldsFolder;
	}

	/** Reads worlds/<world>/regions.yml. */
	public RegionManager get(World world) {
		// Rereads the file on each call, unlike WorldGuard's loaded regions.
		return new RegionManager(YamlConfiguration.loadConfiguration(new File(worldsFolder, world.getName() + File.separator + "regions.yml")));
	}
}

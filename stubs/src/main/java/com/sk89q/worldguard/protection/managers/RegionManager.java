/* Small working replacement of WorldGuard (no registry serves it): one world's regions, read as regions: <id>: {min: {x, y, z}, max: {x, y, z}}. */
package com.sk89q.worldguard.protection.managers;

import org.bukkit.configuration.file.FileConfiguration;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final FileConfiguration regions;

	public RegionManager(FileConfiguration regions) {
		this.regions = regions;
	}

	/** Null when the world has no region of that id. */
	public ProtectedRegion getRegion(String id) {
		// Ids match case-sensitively here; WorldGuard lowercases them.
		String path = "regions." + id;
		if (!regions.contains(path))
			return null;
		return new ProtectedRegion(point(path + ".min"), point(path + ".max"));
	}

	private Vector point(String path) {
		return new Vector(regions.getInt(path + ".x"), regions.getInt(path + ".y"), regions.getInt(path + ".z"));
	}
}

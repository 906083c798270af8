/* Small working replacement of WorldGuard (no registry serves it): the plugin, enabled by the stand-in server as "WorldGuard". */
package com.sk89q.worldguard.bukkit;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.GlobalRegionManager;

public class WorldGuardPlugin extends JavaPlugin {

	public GlobalRegionManager getGlobalRegionManager() {
		return new GlobalRegionManager(new File(getDataFolder(), "worlds"));
	}
}

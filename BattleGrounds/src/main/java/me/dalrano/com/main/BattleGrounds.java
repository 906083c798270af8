/*
 * Bukkit plugin entry point that turns each YAML file in the plugin's arenas folder into a game
 * object and hands player events to the games holding that player. onEnable sets the logger, looks
 * up WorldGuard and WorldEdit, loads the arenas and then registers the listener. DistributeEvents
 * and getPlayersArena both scan the shared game list. onDisable calls pluginShutdown on each
 * loaded game.
 */
package me.dalrano.com.main;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import me.dalrano.com.games.BGGame;
import me.dalrano.com.games.CTF;
import me.dalrano.com.games.CTP;
import me.dalrano.com.games.KTL;
import me.dalrano.com.listeners.EventListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class BattleGrounds extends JavaPlugin {

	/**
	 * Holds games in the order their files were listed. A player found in several games is matched
	 * by all of them in DistributeEvents, but only by the first in getPlayersArena.
	 */
	public ArrayList<BGGame> bgs = new ArrayList<BGGame>();

	public Logger log = null;

	private WorldGuardPlugin wgPlugin;

	private WorldEditPlugin wePlugin;

	private void addGame(String arenaName) {

		FileConfiguration fc = getArenaConfig(arenaName);

		// The key is prefixed by the arena name, so each arena file must nest its settings under
		// its own name. A missing gameMode makes this null, which matches no mode.
		String gameMode = fc.getString(arenaName + ".gameSettings.gameMode");

		if ("CTF".equalsIgnoreCase(gameMode)) {
			bgs.add(new CTF(this, arenaName, fc));
			log.info("Loaded " + arenaName + " CTF arena");
		} else if ("KTL".equalsIgnoreCase(gameMode)) {
			bgs.add(new KTL(this, arenaName, fc));
			log.info("Loaded " + arenaName + " KTL arena");
		} else if ("CTP".equalsIgnoreCase(gameMode)) {
			bgs.add(new CTP(this, arenaName, fc));
			log.info("Loaded " + arenaName + " CTP arena");
		} else
			log.info("Failed to load " + arenaName + " arena");

	}

	/**
	 * Forwards the event to every game that reports the player, not just the first. It returns
	 * true if at least one game took it.
	 */
	public boolean DistributeEvents(PlayerEvent e) {

		boolean isInBG = false;

		Player p = e.getPlayer();

		for (BGGame bg : bgs) {

			if (bg.isPlayerInBG(p)) {
				bg.RegisterEvent(e);
				isInBG = true;
			}

		}

		return isInBG;

	}

	/**
	 * For example, arena "desert" reads <dataFolder>/arenas/desert.yml.
	 */
	public FileConfiguration getArenaConfig(String arenaName) {
		return YamlConfiguration.loadConfiguration(new File(getDataFolder()
				+ File.separator + "arenas" + File.separator + arenaName + ".yml"));
	}

	public BGGame getPlayersArena(Player p) {

		for (BGGame bg : bgs) {

			if (bg.isPlayerInBG(p)) {
				return bg;
			}

		}

		return null;
	}

	/**
	 * The world is looked up by name through the server, and the region by name within that
	 * world's WorldGuard manager.
	 */
	public ProtectedRegion getRegion(String regionName, String world) {
		RegionManager rm = wgPlugin.getGlobalRegionManager().get(
				getServer().getWorld(world));
		return rm.getRegion(regionName);
	}

	private void loadArenas() {

		File[] files = new File(getDataFolder() + File.separator + "arenas")
				.listFiles();

		// No arenas folder yet
		if (files == null)
			return;

		for (File f : files) {

			// Only the extension at the end of the name is removed.
			if (f.getName().endsWith(".yml"))
				addGame(f.getName().replaceAll("\\.yml$", ""));
		}

	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pInfo = this.getDescription();
		for (BGGame game : bgs) {
			game.pluginShutdown();
		}
		log.info("Version " + pInfo.getVersion() + " Disabled!");
	}

	@Override
	public void onEnable() {

		// Must run before loadArenas, because addGame logs each result through this field.
		log = getLogger();

		// These lookups must come before any getRegion or getWE call, since both read these
		// fields.
		wgPlugin = (WorldGuardPlugin) getServer().getPluginManager().getPlugin("WorldGuard");
		wePlugin = (WorldEditPlugin) getServer().getPluginManager().getPlugin("WorldEdit");

		// Arenas are loaded before the listener is registered, so the game list is filled before
		// any event can arrive.
		loadArenas();

		getServer().getPluginManager().registerEvents(new EventListener(this),this);

		PluginDescriptionFile pInfo = this.getDescription();

		log.info("Version " + pInfo.getVersion() + " Enabled!");
	}

	public WorldEditPlugin getWE() {
		return wePlugin;
	}

}

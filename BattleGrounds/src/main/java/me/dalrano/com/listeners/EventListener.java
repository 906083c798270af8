/*
 * Each of the three @EventHandler methods passes its event unchanged to DistributeEvents on the
 * BattleGrounds instance given at construction, so which games see a move, respawn or quit is
 * decided there and not here.
 */
package me.dalrano.com.listeners;

import me.dalrano.com.main.BattleGrounds;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Hands the player events that BGGame.RegisterEvent handles to the games the player is in.
 */
public class EventListener implements Listener {

	/**
	 * Used only to reach DistributeEvents; it is not checked for null, so a null plugin fails at
	 * the first event.
	 */
	private BattleGrounds plugin;

	public EventListener(BattleGrounds plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		plugin.DistributeEvents(e);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		plugin.DistributeEvents(e);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		plugin.DistributeEvents(e);
	}

}

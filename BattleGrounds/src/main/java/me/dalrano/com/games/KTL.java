/*
 * Sizes both teams and their stored locations to ten slots; joining, region, barrier and event
 * handling all come unchanged from the base game.
 */
package me.dalrano.com.games;

import me.dalrano.com.main.BattleGrounds;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class KTL extends BGGame{

	public KTL(BattleGrounds plugin, String arenaname, FileConfiguration fc) {
		super(plugin, arenaname, fc);
		teamB = new Player[10];
		teamA = new Player[10];
		teamALastLoc = new Location[10];
		teamBLastLoc = new Location[10];
	}

}

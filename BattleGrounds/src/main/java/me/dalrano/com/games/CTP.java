/*
 * Sets up a game with two ten-slot teams and loads each team's list of base points from the
 * config. Everything else is taken from the base game.
 */
package me.dalrano.com.games;

import me.dalrano.com.main.BattleGrounds;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CTP extends BGGame{

	public Location[] teamAbases;
	public Location[] teamBbases;
	public CTP(BattleGrounds plugin, String arenaname, FileConfiguration fc) {
		super(plugin, arenaname, fc);
		teamB = new Player[10];
		teamA = new Player[10];
		teamALastLoc = new Location[10];
		teamBLastLoc = new Location[10];
		loadBases();
	}
	/**
	 * Counts the keys p1, p2 and so on until the first one that is missing, then reads that many
	 * points. Example: p1, p2 and p4 give two bases, because counting stops at the missing p3. No
	 * keys at all gives an empty array.
	 */
	private void loadBases(){
		int c1 = 1;
		while(config.contains(arena + ".gameSettings.CTP.teamA.baseLocations.p" + c1)){c1++;}
		teamAbases = new Location[c1 - 1];
		for(int x = 0; x < c1 - 1; x++){
			teamAbases[x] = new Location(plugin.getServer().getWorld(config.getString(arena + ".regionWorld")),
					config.getInt(arena + ".gameSettings.CTP.teamA.baseLocations.p" + (x+1) + ".x"),
					config.getInt(arena + ".gameSettings.CTP.teamA.baseLocations.p" + (x+1) + ".y"),
					config.getInt(arena + ".gameSettings.CTP.teamA.baseLocations.p" + (x+1) + ".z"));
		}
		int c2 = 1;
		while(config.contains(arena + ".gameSettings.CTP.teamB.baseLocations.p" + c2)){c2++;}
		teamBbases = new Location[c2 - 1];
		for(int x = 0; x < c2 - 1; x++){
			teamBbases[x] = new Location(plugin.getServer().getWorld(config.getString(arena + ".regionWorld")),
					config.getInt(arena + ".gameSettings.CTP.teamB.baseLocations.p" + (x+1) + ".x"),
					config.getInt(arena + ".gameSettings.CTP.teamB.baseLocations.p" + (x+1) + ".y"),
					config.getInt(arena + ".gameSettings.CTP.teamB.baseLocations.p" + (x+1) + ".z"));
		}
	}
}

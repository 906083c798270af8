/*
 * Capture-the-flag match with two eight-slot teams and a flag point per team, read from the
 * config. On each forwarded move event, after the base handling, a player within 4 blocks of the
 * enemy flag takes it. A carrier within 4 blocks of their own flag scores a capture. The first
 * team to 3 captures triggers endGame. Two carrier fields, null while a flag is not carried, hold
 * all flag state.
 */
package me.dalrano.com.games;

import me.dalrano.com.main.BattleGrounds;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class CTF extends BGGame{
	private Location teamAFlag;
	private Location teamBFlag;
	private int teamAScore = 0;
	private int teamBScore = 0;
	// The player carrying each team's flag, or null while it stands at its place.
	private Player teamAFlagCarrier;
	private Player teamBFlagCarrier;

	public CTF(BattleGrounds plugin, String arenaname, FileConfiguration fc) {
		super(plugin, arenaname, fc);
		// Both teams get the same size, as removePlayer's shared index needs.
		teamA = new Player[8];
		teamB = new Player[8];
		teamALastLoc = new Location[8];
		teamBLastLoc = new Location[8];
		teamAFlag = new Location(plugin.getServer().getWorld(config.getString(arena + ".regionWorld")),
				config.getInt(arena + ".gameSettings.CTF.teamA.flagLocation.x"),
				config.getInt(arena + ".gameSettings.CTF.teamA.flagLocation.y"),
				config.getInt(arena + ".gameSettings.CTF.teamA.flagLocation.z"));
		teamBFlag = new Location(plugin.getServer().getWorld(config.getString(arena + ".regionWorld")),
				config.getInt(arena + ".gameSettings.CTF.teamB.flagLocation.x"),
				config.getInt(arena + ".gameSettings.CTF.teamB.flagLocation.y"),
				config.getInt(arena + ".gameSettings.CTF.teamB.flagLocation.z"));
	}
	/**
	 * Sends each team the score line from its own side. The game ends at exactly 3, for example on
	 * the third capture with any team B score.
	 */
	public void teamACapture(){
		teamAScore++;
		distributeMessage("Your team captured the flag! Team A " + teamAScore + " - " + teamBScore + " Team B",
				"Team A captured your flag! Team A " + teamAScore + " - " + teamBScore + " Team B");
		if(teamAScore == 3){
			endGame();
		}
	}
	public void teamBCapture(){
		teamBScore++;
		distributeMessage("Team B captured your flag! Team A " + teamAScore + " - " + teamBScore + " Team B",
				"Your team captured the flag! Team A " + teamAScore + " - " + teamBScore + " Team B");
		if(teamBScore == 3){
			endGame();
		}
	}
	@Override
	public void RegisterEvent(PlayerEvent e){
		super.RegisterEvent(e);
		// Pickup is checked before capture. A team 1 player near team B's flag becomes
		// teamBFlagCarrier and so carries team B's flag.
		if(e instanceof PlayerMoveEvent){
			Player player = e.getPlayer();
			if(!hasFlag(player) && inEnemyFlagRange(player)){
				if(getPlayerTeam(player) == 1){
					teamBFlagCarrier = player;
				}else{
					teamAFlagCarrier = player;
				}
			}
			// Example: a team A player carrying B's flag who comes within 4 blocks of A's flag
			// clears teamBFlagCarrier, then teamAScore goes up by one.
			if(hasFlag(player) && inTeamFlagRange(player)){
				if(getPlayerTeam(player) == 1){
					teamBFlagCarrier = null;
					teamACapture();
				}else{
					teamAFlagCarrier = null;
					teamBCapture();
				}
			}
		}
	}
	/**
	 * Flag points are whole-block coordinates compared with the player's exact position, and the
	 * distance must be strictly under 4.
	 */
	private boolean inEnemyFlagRange(Player player){
		if(getPlayerTeam(player) == 1){
			if(teamBFlag.distance(player.getLocation()) < 4){
				return true;
			}else{
				return false;
			}
		}else
			if(teamAFlag.distance(player.getLocation()) < 4){
				return true;
			}else{
				return false;
		}
	}
	private boolean inTeamFlagRange(Player player){
		if(getPlayerTeam(player) == 1){
			if(teamAFlag.distance(player.getLocation()) < 4){
				return true;
			}else{
				return false;
			}
		}else
			if(teamBFlag.distance(player.getLocation()) < 4){
				return true;
			}else{
			return false;
		}
	}
	/**
	 * Carrying either flag counts, compared by Player reference.
	 */
	private boolean hasFlag(Player player){
		return player == teamAFlagCarrier || player == teamBFlagCarrier;
	}
	/**
	 * teamAmsg goes to every seated team A player and teamBmsg to every seated team B player.
	 */
	private void distributeMessage(String teamAmsg, String teamBmsg){
		for(Player player : teamA){
			if(player != null){
				player.sendMessage(teamAmsg);
			}
		}
		for(Player player : teamB){
			if(player != null){
				player.sendMessage(teamBmsg);
			}
		}
	}
}

/*
 * Runs one two-team arena match. The constructor loads the region and both spawn points from the
 * config. Players are seated in fixed-size team arrays that a subclass must allocate; those arrays
 * stay null until then. addPlayer favours the smaller team and starts the game once both teams
 * reach the configured minimum. startGame clears the barrier blocks after a delay, and endGame and
 * pluginShutdown put them back and return players to where they stood before joining. Player
 * events passed to RegisterEvent keep players inside the region and free a player's slot when they
 * quit.
 */
package me.dalrano.com.games;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;

import me.dalrano.com.main.BattleGrounds;
import me.dalrano.com.utils.GameStatus;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class BGGame{
	public BattleGrounds plugin;
	public String arena;
	/**
	 * The constructor sets this to WAITING_FOR_PLAYERS as its last step, and only that state lets
	 * a join start the game.
	 */
	private GameStatus status= GameStatus.LOADING;
	public ProtectedRegion rg;
	public FileConfiguration config;
	/**
	 * A null entry is an open slot. The matching index in teamALastLoc or teamBLastLoc holds that
	 * player's pre-join location.
	 */
	public Player[] teamA;
	public Player[] teamB;
	public Location[] teamALastLoc;
	public Location[] teamBLastLoc;
	private Location teamASpawn;
	private Location teamBSpawn;
	/**
	 * Players waiting for a slot, taken from the front by checkQueue and newGameCheckQueue.
	 */
	private ArrayList<Player> queue = new ArrayList<Player>();
	/**
	 * Blocks that removeBarrier turned to air, kept so that putBarrierBack can restore them.
	 */
	private ArrayList<Block> barriers = new ArrayList<Block>();
	
	public BGGame(BattleGrounds plugin, String arenaName, FileConfiguration fc){
		this.plugin = plugin;
		arena = arenaName;
		config = fc;
		rg = plugin.getRegion(arena, config.getString(arena + ".regionWorld"));
		
		// Coordinates, yaw and pitch are read as ints, so a spawn sits on whole-block values.
		teamASpawn = 
		 new Location(
		 plugin.getServer().getWorld(config.getString(arena + ".regionWorld")),
		  		config.getInt(arena + ".teamA.spawnPoint.x"),
		  		config.getInt(arena + ".teamA.spawnPoint.y"),
		  		config.getInt(arena + ".teamA.spawnPoint.z"),
		  		config.getInt(arena + ".teamA.spawnPoint.yaw"),
		  		config.getInt(arena + ".teamA.spawnPoint.pitch"));
		teamBSpawn = 
				 new Location(
				 plugin.getServer().getWorld(config.getString(arena + ".regionWorld")),
				  		config.getInt(arena + ".teamB.spawnPoint.x"),
				  		config.getInt(arena + ".teamB.spawnPoint.y"),
				  		config.getInt(arena + ".teamB.spawnPoint.z"),
				  		config.getInt(arena + ".teamB.spawnPoint.yaw"),
				  		config.getInt(arena + ".teamB.spawnPoint.pitch"));
		status = GameStatus.WAITING_FOR_PLAYERS;
	}
	
	/**
	 * Rejects players already seated or queued. On a tie it tries team A and queues the player if
	 * that fails. Otherwise it tries the smaller team, for example A=2 and B=3 goes to team A, and
	 * returns false if that team is full.
	 */
	public boolean addPlayer(Player player){
		if(isPlayerInBG(player)){
			player.sendMessage(ChatColor.RED + "You are already in this game. Reconnect if this is incorrect.");
			return false;
		}else{
			if(inQueue(player)){
				player.sendMessage(ChatColor.RED + "You are currently in the queue.");
				return false;
			}
			if(countTeamA() == countTeamB()){
				if(addPlayer(player, 1)){
				return true;
				}else{
					queue.add(player);
				}
			}
			else if(countTeamA() < countTeamB()){
				if(addPlayer(player, 1)){
					return true;
				}
		}
			else if(countTeamA() > countTeamB()){
				if(addPlayer(player, 2)){
					return true;
			}
		}
			return false;
		}
	}
	/**
	 * Takes the first null slot of team 1 or 2. Any other team number, or a full team, returns
	 * false.
	 */
	private boolean addPlayer(Player player, int team){
		if(team == 1){
			for(int x = 0; x < teamA.length; x++){ //Finds open spot
				if(teamA[x] == null){
					teamA[x] = player;
					// Recorded before the teleport, because the teleport replaces the location
					// that removal later sends the player back to.
					teamALastLoc[x] = player.getLocation();
					teleportPlayerToSpawn(player);
					// Example: with minPlayerPerTeam 2 and team A at 2, the second team B join
					// calls startGame. startGame then sets LOADING, so later joins don't start the
					// game again.
					if(status == GameStatus.WAITING_FOR_PLAYERS){
						if(countTeamA() >= config.getInt(arena + ".gameSettings.minPlayerPerTeam")){
							if(countTeamB() >= config.getInt(arena + ".gameSettings.minPlayerPerTeam")){
								startGame();
							}
						}
					}
					return true;
				}
			}
		}
		if(team == 2){
			for(int x = 0; x < teamB.length; x++){ //Finds open spot
				if(teamB[x] == null){
					teamB[x] = player;
					teamBLastLoc[x] = player.getLocation();
					teleportPlayerToSpawn(player);
					if(status == GameStatus.WAITING_FOR_PLAYERS){
						if(countTeamA() >= config.getInt(arena + ".gameSettings.minPlayerPerTeam")){
							if(countTeamB() >= config.getInt(arena + ".gameSettings.minPlayerPerTeam")){
								startGame();
							}
						}
					}
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	/**
	 * Called after one slot is freed, so it seats at most one waiting player, through the
	 * balancing addPlayer.
	 */
	private void checkQueue(){
		if(queue.size() > 0){
			addPlayer(queue.remove(0));
		}
	}
	public void newGameCheckQueue(){
		// The loop is bounded by the starting queue size, so players that addPlayer puts back into
		// the queue are not retried endlessly.
		for(int x = queue.size(); x > 0; x--){
			addPlayer(queue.remove(0));
		}
	}
	public int countTeamA(){
		int count = 0;
		for(Player player : teamA){
			if(player != null){
				count++;
			}
		}
		return count;
	}
	public int countTeamB(){
		int count = 0;
		for(Player player : teamB){
			if(player != null){
				count++;
			}
		}
		return count;
	}
	public boolean inQueue(Player player){
		for(Player queuePlayer : queue){
			if(queuePlayer == player){
				return true;
			}
		}
		return false;
	}
	/**
	 * Treats the region's min and max points as an inclusive box on all three axes. Example: with
	 * x from 0 to 10, a player at block x 11 is outside.
	 */
	public boolean hasLeftRegion(Player player){
		int greaterBlockX, smallerBlockX;
		int greaterZ, smallerZ;
		if(rg.getMaximumPoint().getBlockX() > rg.getMinimumPoint().getBlockX()){
			greaterBlockX = rg.getMaximumPoint().getBlockX();
			smallerBlockX = rg.getMinimumPoint().getBlockX();
		}else{
			greaterBlockX = rg.getMaximumPoint().getBlockX();
			smallerBlockX = rg.getMinimumPoint().getBlockX();
		}
		if(rg.getMaximumPoint().getBlockZ() > rg.getMinimumPoint().getBlockZ()){
			greaterZ = rg.getMaximumPoint().getBlockZ();
			smallerZ = rg.getMinimumPoint().getBlockZ();
		}else{
			greaterZ = rg.getMaximumPoint().getBlockZ();
			smallerZ = rg.getMinimumPoint().getBlockZ();
		}
		if(player.getLocation().getBlockX() < smallerBlockX || 
				player.getLocation().getBlockX() > greaterBlockX ||
		player.getLocation().getBlockY() < rg.getMinimumPoint().getBlockY() ||
		player.getLocation().getBlockY() > rg.getMaximumPoint().getBlockY() ||
		player.getLocation().getBlockZ() < smallerZ ||
		player.getLocation().getBlockZ() > greaterZ){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Compares Player references, unlike removePlayer and getPlayerTeam, which compare names.
	 */
	public boolean isPlayerInBG(Player player){
		for(Player teamPlayer : teamA){
			if(teamPlayer == player){
				return true;
			}
		}
		for(Player teamPlayer : teamB){
			if(teamPlayer == player){
				return true;
			}
		}
		return false;
	}
	/**
	 * Each event type is checked on its own. A move outside the region or a respawn sends the
	 * player to their team spawn, and a quit frees their slot.
	 */
	public void RegisterEvent(PlayerEvent e){
		Player player = e.getPlayer();
		if(e instanceof PlayerMoveEvent){
			if(hasLeftRegion(player)){
				teleportPlayerToSpawn(e.getPlayer());
			}
		}
		if(e instanceof PlayerRespawnEvent){
			teleportPlayerToSpawn(player);
		}
		if(e instanceof PlayerQuitEvent){
			removePlayer(e.getPlayer());
		}
	}
	/**
	 * One index walks both arrays, so teamA and teamB must have the same length. The player is
	 * sent back to their stored location, the slot is cleared, and then one queued player is
	 * offered the space.
	 */
	public void removePlayer(Player player){
		for(int x = 0; x < teamA.length; x++){
			if(teamA[x] != null && teamA[x].getName().equals(player.getName())){
				teamA[x] = null;
				player.teleport(teamALastLoc[x]);
				teamALastLoc[x] = null;
				checkQueue();
				return;
			}else if(teamB[x] != null && teamB[x].getName().equals(player.getName())){
				teamB[x] = null;
				player.teleport(teamBLastLoc[x]);
				teamBLastLoc[x] = null;
				checkQueue();
				return;
			}
		}
	}
	/**
	 * Setting LOADING blocks further starts from addPlayer. The 600-tick delay (30 seconds at 20
	 * ticks per second) runs removeBarrier on the server thread.
	 */
	public boolean startGame(){
		status = GameStatus.LOADING;
	 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		@Override
		public void run(){
			removeBarrier();
		}
	}, 600);
		//Change time to a customizable variable.
	return true;
	}
	/**
	 * Barriers are restored first, then every seated player is removed. Each removal also calls
	 * checkQueue.
	 */
	public boolean endGame(){
		status = GameStatus.ENDING;
		putBarrierBack();
		for(Player player : teamA){
			if(player != null){
				removePlayer(player);
			}
		}
		for(Player player : teamB){
			if(player != null){
				removePlayer(player);
			}
		}
		return true;
	}
	/**
	 * Only teleports players back; slots, stored locations and the queue are left as they are.
	 */
	public void pluginShutdown(){
		putBarrierBack();
		for(int x = 0; x < teamA.length; x++){
			if(teamA[x] != null){
				teamA[x].teleport(teamALastLoc[x]);
			}
			if(teamB[x] != null){
				teamB[x].teleport(teamBLastLoc[x]);
			}
		}
	}
	/**
	 * Visits every block of the region's bounding box, so the cost grows with volume: a 50x20x50
	 * box means 50,000 lookups. Blocks whose type id equals blockadeID become air and are
	 * recorded.
	 */
	private void removeBarrier(){
		Vector min = rg.getMinimumPoint();
		Vector max = rg.getMaximumPoint();
    	int minX = min.getBlockX();
    	int minY = min.getBlockY();
    	int minZ = min.getBlockZ();
    	int maxX = max.getBlockX();
    	int maxY = max.getBlockY();
    	int maxZ = max.getBlockZ();
		
		for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                	Block block = plugin.getServer().getWorld(config.getString(arena + ".regionWorld")).getBlockAt(x, y, z);
                	if(block.getTypeId() == config.getInt(arena + ".gameSettings.blockadeID")){
                		barriers.add(block);
                		block.setType(Material.AIR);
                	}
                }
            }
        }
		status = GameStatus.IN_PROGRESS;
	}
	/**
	 * Empties the list while restoring, so a second call, such as endGame followed by
	 * pluginShutdown, changes nothing.
	 */
	private void putBarrierBack(){
		while(barriers.size() > 0){
			barriers.get(0).setType(Material.getMaterial(config.getInt(arena + ".gameSettings.blockadeID")));
			barriers.remove(0);
		}
	}
	/**
	 * Any player not found in team A, members or not, is sent to team B's spawn.
	 */
	public void teleportPlayerToSpawn(Player player){
		if(getPlayerTeam(player) == 1){
			player.teleport(teamASpawn);
		}
		else{
			player.teleport(teamBSpawn);
		}
	}
	/**
	 * Matches by name and returns 2 for every player not in team A, including players in neither
	 * team.
	 */
	public int getPlayerTeam(Player player){
		for(Player teamPlayer : teamA){
			if(teamPlayer != null && teamPlayer.getName().equals(player.getName())){
				return 1;
			}
		}
		return 2;
	}
}

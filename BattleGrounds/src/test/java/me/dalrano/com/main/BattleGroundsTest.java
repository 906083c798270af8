/*
 * Runs the BattleGrounds plugin inside an org.bukkit Server rooted at a temporary folder. Each
 * test writes WorldGuard region files and arena YAML files, starts the server, which enables the
 * plugin from the plugin.yml on the test classpath, and then drives players with console lines.
 * Everything the server, the players and the logger print lands in bytes, and out() returns that
 * text and clears it, so each check sees only what was printed since the last call.
 */
package me.dalrano.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.dalrano.com.games.BGGame;
import me.dalrano.com.games.CTF;
import me.dalrano.com.games.CTP;
import me.dalrano.com.games.KTL;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BattleGroundsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	private Server server;

	private BattleGrounds plugin;

	/** An arena whose region spans x and z -10..10, y 60..70, with the flags at x -8 and 8. */
	private void arena(String name, String mode, int min, int offset) throws Exception {
		// The header is written only while regions.yml is absent, and the next write appends one
		// region per call, so several arenas share the file; offset 30 gives x 20..40.
		write("plugins/WorldGuard/worlds/world/regions.yml", "regions:\n", true);
		write("plugins/WorldGuard/worlds/world/regions.yml", "  " + name + ": {min: {x: " + (offset - 10)
				+ ", y: 60, z: -10}, max: {x: " + (offset + 10) + ", y: 70, z: 10}}\n", false);
		// The CTP block gives team A three named bases and team B none, and the first test checks
		// how many of them the plugin keeps.
		write("plugins/BattleGrounds/arenas/" + name + ".yml", name + ":\n  regionWorld: world\n  gameSettings:\n"
				+ "    gameMode: " + mode + "\n    minPlayerPerTeam: " + min + "\n    blockadeID: 20\n    CTF:\n"
				+ "      teamA: {flagLocation: {x: -8, y: 64, z: 0}}\n      teamB: {flagLocation: {x: 8, y: 64, z: 0}}\n"
				+ "    CTP:\n      teamA: {baseLocations: {p1: {x: 1}, p2: {x: 2}, p4: {x: 4}}}\n"
				+ "  teamA: {spawnPoint: {x: -5, y: 64, z: 8}}\n  teamB: {spawnPoint: {x: 5, y: 64, z: 8}}\n", true);
	}

	private void write(String path, String text, boolean once) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		// When once is set, an existing file is left as it is; otherwise the text is appended to
		// its contents or becomes the new file.
		if (!once || !file.exists())
			Files.writeString(file.toPath(), file.exists() ? Files.readString(file.toPath()) + text : text);
	}

	private void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(bytes, true, "UTF-8"));
		plugin = (BattleGrounds) server.load(getClass().getClassLoader());
	}

	private Player join(BGGame game, String name) {
		// Creates the player at 0 64 0, which is the spot the end-of-game checks expect players to
		// be sent back to.
		server.console("join " + name);
		Player player = server.matchPlayer(name).get(0);
		game.addPlayer(player);
		return player;
	}

	private String out() {
		String text = bytes.toString(StandardCharsets.UTF_8);
		bytes.reset();
		return text;
	}

	@Test
	public void enableLoadsOneGameForEachArenaOfAKnownMode() throws Exception {
		arena("flags", "ctf", 1, 0);
		arena("hill", "KTL", 1, 0);
		arena("points", "CtP", 1, 0);
		arena("odd", "XYZ", 1, 0);
		start();
		// Four arenas are written, but only the XYZ mode is expected to fail; ctf and CtP show
		// that the mode is matched without regard to case.
		assertEquals(3, plugin.bgs.size());
		String log = out();
		assertTrue(log.contains("Loaded flags CTF arena") && log.contains("Loaded hill KTL arena"));
		assertTrue(log.contains("Failed to load odd arena") && log.contains("Version 1.0 Enabled!"));
		for (BGGame game : plugin.bgs) {
			assertEquals(game.arena, game instanceof CTF ? "flags" : game instanceof KTL ? "hill" : "points");
			if (game instanceof CTP) {
				assertEquals(2, ((CTP) game).teamAbases.length);
				assertEquals(0, ((CTP) game).teamBbases.length);
			}
		}
	}

	@Test
	public void joinAlternatesTeamsRefusesRepeatsAndQueuesWhenFull() throws Exception {
		arena("flags", "CTF", 20, 0);
		start();
		BGGame game = plugin.bgs.get(0);
		for (int x = 0; x < 16; x++) {
			join(game, "p" + x);
			// Team A takes each even join: x 0 gives 1-0, x 1 gives 1-1, x 2 gives 2-1, and so on
			// up to 8-8 at x 15.
			assertEquals((x + 2) / 2, game.countTeamA());
			assertEquals((x + 1) / 2, game.countTeamB());
		}
		String text = out();
		assertTrue(text.contains("p0 teleported to -5.0 64.0 8.0") && text.contains("p1 teleported to 5.0 64.0 8.0"));
		assertFalse(game.addPlayer(server.matchPlayer("p0").get(0)));
		assertTrue(out().contains("p0: \u00a7cYou are already in this game."));
		// The 17th player is expected in the queue, although minPlayerPerTeam is 20.
		Player late = join(game, "late");
		assertTrue(game.inQueue(late));
		assertFalse(game.addPlayer(late));
		assertTrue(out().contains("late: \u00a7cYou are currently in the queue."));
		// p0 was the first to join team A, and its quit is expected to move the queued player in
		// on team 1.
		server.console("quit p0");
		assertTrue(game.isPlayerInBG(late));
		assertFalse(game.inQueue(late));
		assertEquals(1, game.getPlayerTeam(late));
	}

	@Test
	public void startRemovesTheBlockadeInTheRegion600TicksLater() throws Exception {
		arena("flags", "CTF", 1, 0);
		start();
		// The first block lies inside the region (x and z -10..10, y 60..70) and the second lies
		// at x 11, just outside it; GLASS has id 20, the blockadeID.
		server.console("setblock 3 65 -2 glass");
		server.console("setblock 11 65 0 glass");
		BGGame game = plugin.bgs.get(0);
		join(game, "a");
		join(game, "b");
		// With one player needed per team, the blockade must still stand at tick 599 and be gone
		// one tick later.
		server.console("tick 599");
		out();
		server.console("block 3 65 -2");
		assertEquals("GLASS", out().trim());
		server.console("tick 1");
		server.console("block 3 65 -2");
		server.console("block 11 65 0");
		assertEquals("AIR\nGLASS", out().trim());
	}

	@Test
	public void eventsKeepPlayersInTheRegionAndQuitSendsThemBack() throws Exception {
		arena("flags", "CTF", 2, 0);
		start();
		BGGame game = plugin.bgs.get(0);
		join(game, "a");
		join(game, "b");
		server.console("join c");
		out();
		// a is expected to stay at the region's corner 10 70 10, so that point counts as inside; b
		// at y 71 is one block above and goes back to team B's spawn; c is in no game and is
		// ignored.
		server.console("move a 10 70 10");
		server.console("move b 5 71 0");
		server.console("move c 50 64 50");
		assertEquals("b teleported to 5.0 64.0 8.0", out().trim());
		server.console("respawn a");
		server.console("respawn c");
		assertEquals("a teleported to -5.0 64.0 8.0", out().trim());
		server.console("quit a");
		assertEquals("a teleported to 0.0 64.0 0.0", out().trim());
		assertEquals(0, game.countTeamA());
	}

	@Test
	public void endGameAndDisablePutTheBlockadeBackAndSendPlayersBack() throws Exception {
		arena("one", "CTF", 1, 0);
		// Offset 30 puts the second region at x 20..40, so each arena's blockade block can be told
		// apart.
		arena("two", "CTF", 1, 30);
		start();
		server.console("setblock 0 61 0 glass");
		server.console("setblock 30 61 0 glass");
		for (BGGame game : plugin.bgs) {
			join(game, game.arena + "A");
			join(game, game.arena + "B");
		}
		server.console("tick 600");
		server.console("block 0 61 0");
		server.console("block 30 61 0");
		assertTrue(out().endsWith("AIR\nAIR\n"));
		BGGame one = plugin.bgs.get(plugin.bgs.get(0).arena.equals("one") ? 0 : 1);
		one.endGame();
		server.console("block 0 61 0");
		assertEquals("oneA teleported to 0.0 64.0 0.0\noneB teleported to 0.0 64.0 0.0\nGLASS", out().trim());
		// Disabling the plugin is expected to end the remaining game the same way endGame ended
		// the first one.
		server.stop();
		server.console("block 30 61 0");
		String text = out();
		assertTrue(text.contains("twoA teleported to 0.0 64.0 0.0\ntwoB teleported to 0.0 64.0 0.0\n"));
		assertTrue(text.contains("Version 1.0 Disabled!") && text.endsWith("GLASS\n"));
	}

	@Test
	public void threeCtfCapturesScoreAndEndTheGame() throws Exception {
		arena("flags", "CTF", 1, 0);
		start();
		BGGame game = plugin.bgs.get(0);
		join(game, "a");
		join(game, "b");
		out();
		for (int score = 1; score <= 3; score++) {
			// Moves a to one block from team B's flag at x 8, then to one block from team A's flag
			// at x -8.
			server.console("move a 7 64 0");
			server.console("move a -7 64 0");
			String text = out();
			assertTrue(text.contains("a: Your team captured the flag! Team A " + score + " - 0 Team B"));
			assertTrue(text.contains("b: Team A captured your flag! Team A " + score + " - 0 Team B"));
			assertEquals(score == 3, text.contains("a teleported to 0.0 64.0 0.0\nb teleported to 0.0 64.0 0.0"));
		}
		assertFalse(game.isPlayerInBG(server.matchPlayer("a").get(0)));
	}
}

/*
 * Stand-in of the Bukkit server (no Minecraft server can be had here): one world named "world",
 * the online players by name, plugin loading from plugin.yml, events, ticks, commands, and the
 * console lines that act in place of real players. Run it with plugin jars as its arguments.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean isOp() {
			return true;
		}
	};

	/** Plugins keep their data below folder; all output, log lines too, goes to out. */
	public Server(File folder, PrintStream out) throws ReflectiveOperationException {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers())
			root.removeHandler(handler);
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + new SimpleFormatter().formatMessage(record));
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// Every Server enables these WorldEdit and WorldGuard classes, unlike a real server, which
		// enables only the plugin jars it finds.
		enable(new PluginDescriptionFile("WorldEdit", "stand-in", WorldEditPlugin.class.getName()), getClass().getClassLoader());
		enable(new PluginDescriptionFile("WorldGuard", "stand-in", WorldGuardPlugin.class.getName()), getClass().getClassLoader());
	}

	/** Loads the plugin whose plugin.yml the class loader holds, and enables it. */
	public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
		try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
			return enable(new PluginDescriptionFile(stream), loader);
		}
	}

	private JavaPlugin enable(PluginDescriptionFile description, ClassLoader loader) throws ReflectiveOperationException {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins" + File.separator + description.getName()));
		description.getCommands().forEach((name, settings) -> {
			PluginCommand command = new PluginCommand(String.valueOf(settings.get("usage")));
			commands.put(name, command);
			for (Object alias : (List<?>) settings.getOrDefault("aliases", new ArrayList<>()))
				commands.put(alias.toString(), command);
		});
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** The player with exactly that name alone, else every online player whose name holds the text. */
	public List<Player> matchPlayer(String name) {
		List<Player> found = new ArrayList<>();
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name))
				return List.of(player);
			if (player.getName().toLowerCase().contains(name.toLowerCase()))
				found.add(player);
		}
		return found;
	}

	/** Acts on one console line; README lists them. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].startsWith("/")) {
			dispatch(console, words);
			return;
		}
		Player player = words.length > 1 ? players.get(words[1]) : null;
		if (words.length > 1 && words[1].startsWith("/")) {
			dispatch(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		switch (words[0]) {
		case "join":
			// Fires no PlayerJoinEvent, unlike a real Bukkit login.
			players.computeIfAbsent(words[1], name -> new Player(name, new Location(world, 0, 64, 0), out));
			break;
		case "op":
			player.setOp(true);
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			break;
		case "hold":
			player.setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
			player.getInventory().addItem(player.getItemInHand());
			break;
		case "setblock":
			block(words).setType(Material.valueOf(words[4].toUpperCase()));
			break;
		case "block":
			out.println(block(words).getType());
			break;
		case "move":
			player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			// The location is set before the event fires, and the event carries no from or to. In
			// Bukkit, PlayerMoveEvent holds both, and cancelling it keeps the player at from.
			pluginManager.callEvent(new PlayerMoveEvent(player));
			break;
		case "respawn":
			pluginManager.callEvent(new PlayerRespawnEvent(player));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(words[1]);
			break;
		case "tick":
			scheduler.tick(Long.parseLong(words[1]));
			break;
		default:
			out.println("Unknown console line: " + line);
		}
	}

	private Block block(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command.");
		else
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
	}

	/** Every plugin's onDisable. */
	public void stop() {
		pluginManager.disablePlugins();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args)
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			try {
				if (!line.isBlank())
					server.console(line);
			} catch (RuntimeException e) {
				server.out.println("Error: " + e);
			}
		server.stop();
	}
}

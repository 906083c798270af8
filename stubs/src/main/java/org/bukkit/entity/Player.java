/* Stand-in of the Bukkit API (no registry serves it): an online player; what reaches the player is printed. */
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private Location location;
	private boolean op;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * Fires no PlayerTeleportEvent and always returns true, unlike Bukkit, where a cancelled
	 * teleport returns false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		out.println(name + " teleported to " + location);
		return true;
	}

	/**
	 * Prints the target without storing it, unlike Bukkit, which keeps it for getCompassTarget.
	 */
	public void setCompassTarget(Location location) {
		out.println(name + " compass target " + location);
	}

	@Override
	public void sendMessage(String message) {
		out.println(name + ": " + message);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}

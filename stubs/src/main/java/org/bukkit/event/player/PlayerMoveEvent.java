/* Stand-in of the Bukkit API (no registry serves it): fired by the stand-in server's console line. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {

	public PlayerMoveEvent(Player player) {
		super(player);
	}
}

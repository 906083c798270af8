/*
 * A Bukkit Listener that only keeps the TCNavigation plugin given to it.
 */
package me.dalrano.com;

import org.bukkit.event.Listener;

public class PlayerCompassListener implements Listener {

    private final TCNavigation plugin;

    public PlayerCompassListener(TCNavigation plugin) {
        this.plugin = plugin;
    }
}

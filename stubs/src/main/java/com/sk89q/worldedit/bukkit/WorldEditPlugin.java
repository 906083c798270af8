/* Small working replacement of WorldEdit (no registry serves it): the plugin, enabled by the stand-in server as "WorldEdit". */
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}

/* Stand-in of the Bukkit API (no registry serves it): a command that players and the console can type. */
package org.bukkit.command;

public abstract class Command {
}

/*
 * A Bukkit plugin that lets a player aim their compass at another online player, and lets players
 * hide from such lookups. One command and three boolean settings drive it. onEnable registers the
 * compass listener, reads the settings from the config file and installs an inline executor for
 * "navigate", and the reload subcommand re-reads the same three keys. The executor and the public
 * helpers share two in-memory player sets: one for players whose navigation mode is toggled on,
 * the other for players who asked to be hidden. A lookup checks the hidden set before it moves a
 * compass target.
 */
package me.dalrano.com;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TCNavigation extends JavaPlugin {

    public static TCNavigation plugin;
    public static final Logger logger = Logger.getLogger("Minecraft");
    /**
     * The listener gets this instance so it can reach the plugin's public members. It is
     * registered in onEnable, so it gets no events before the plugin is enabled.
     */
    private PlayerCompassListener playercompasslistener = new PlayerCompassListener(this);
    /**
     * Holds players whose navigation mode is on. In this class only toggleCompassState changes it
     * and only hasCompassNav reads it. Entries are keyed by the Player object and stay until
     * removed.
     */
    private Set<Player> navigatorList = new HashSet<Player>();
    /**
     * Holds players who hid themselves. The hide and unhide subcommands fill and empty it, and
     * isPlayerHidden reads it before a compass is aimed at anyone.
     */
    private Set<Player> offTheRadarList = new HashSet<Player>();
    public Configuration config;
    /**
     * These boxed flags stay null until onEnable reads them. Their comparisons with == true unbox
     * them, which works because onEnable assigns them before it registers the command executor.
     */
    public Boolean locatePlayers;
    public Boolean compassInHand;
    public Boolean playerHide;

    @Override
    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        // The logger fills {0}, {1} and {2} from the array in order: the name, the version, then
        // the author list as its list text.
        logger.log(Level.INFO, "{0} V.{1} by {2} is disabled", new Object[]{pdfFile.getName(), pdfFile.getVersion(),pdfFile.getAuthors()});
    }

    @Override
    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(playercompasslistener, this);

        PluginDescriptionFile pdfFile = this.getDescription();

        logger.log(Level.INFO, "{0} V{1} by {2} is enabled", new Object[]{pdfFile.getName(), pdfFile.getVersion(),pdfFile.getAuthors()});

        // Each setting falls back to true when its key is missing from the file. saveConfig then
        // writes the configuration back to the plugin's config file.
        this.config = this.getConfig();
        this.locatePlayers = this.config.getBoolean("Locate Players", true);
        this.compassInHand = this.config.getBoolean("Compass in hand for commands", true);
        this.playerHide = this.config.getBoolean("Can players make themselves un-locatable?", true);
        this.saveConfig();

        getCommand("navigate").setExecutor(new CommandExecutor() {

            public boolean onCommand(CommandSender cs, Command command, String label, String[] args) {

                Player player = null;

                if ((cs instanceof Player)) {
                    player = (Player) cs;

                    // Checks the whole inventory. This value is used only when compassInHand is
                    // false; otherwise the held item is checked instead.
                    Boolean compassInInventory = player.getInventory().contains(Material.COMPASS);

                    if (args.length == 0) {
                        player.sendMessage(ChatColor.BLUE + "For" + ChatColor.GREEN + " TCNavigation" + ChatColor.BLUE + " help, please type " + ChatColor.GREEN + "/navigation help! " + ChatColor.BLUE + "You may also use any of the 'navigator' command aliases.");   
                        return true;
                    }

                    // The one-argument subcommands are separate ifs, not an else chain. Any that
                    // does not return falls through to the final return true, so an unknown word
                    // gets no reply.
                    if (args.length == 1) {
                        if ((args[0].equalsIgnoreCase("power")) || (args[0].equalsIgnoreCase("toggle"))) {
                            // Passing the negation of the current membership flips it: a player in
                            // the navigation set is removed, and a player outside it is added.
                            toggleCompassState(player, !hasCompassNav(player));
                        }

                        if (args[0].equalsIgnoreCase("help")) {
                            cs.sendMessage(new String[]{
                                    "/navigation help - what your on now.", 
                                    "/navigation player (name) - compass points toward that player.", 
                                    "/navigation reload - reloads TCNavigation.",
                                    "/navigation hide - hides you from players.",
                                    "/navigation unhide - unhides you from players",
                                    "/navigation toggle(or power) - turns your compass on/off"});
                        }
                        
                        if (args[0].equalsIgnoreCase("reload")){                        
                            if(cs.isOp()){
                                // The file is read again and the three flags are refreshed
                                // from it. Non-ops get no reply.
                                reloadConfig();
                                // reloadConfig loads a new configuration object, so the field is
                                // pointed at it before the keys are read again.
                                config = getConfig();
                                locatePlayers = config.getBoolean("Locate Players", true);
                                compassInHand = config.getBoolean("Compass in hand for commands", true);
                                playerHide = config.getBoolean("Can players make themselves un-locatable?", true);
                                cs.sendMessage(ChatColor.BLUE + "TCNavigation configuration file" + ChatColor.GREEN + " reloaded" + ChatColor.BLUE + ".");
                            }
                        }
                        
                        if (args[0].equalsIgnoreCase("hide")){
                                    // With hiding disabled the player only gets the notice and the
                                    // hidden set is left alone. A player hidden before a reload
                                    // turned the feature off therefore stays hidden.
                                    if (playerHide == true){
                                 if (isPlayerHidden(player)){
                                    player.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "already hidden!");
                                    return true;
                                }                              
                                offTheRadarList.add(player);
                                player.sendMessage(ChatColor.BLUE + "You are" + ChatColor.GREEN + " now hidden!");
                                return true;
                                    }else{ player.sendMessage(ChatColor.BLUE + "This feature is" + ChatColor.RED + " disabled" + ChatColor.BLUE + " on this server.");} 
                                    
                }
                        
                        if (args[0].equalsIgnoreCase("unhide")){
                                    if (playerHide == true){
                                 if (!isPlayerHidden(player)){
                                    player.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "already visible!");
                                    return true;
                                }
                                offTheRadarList.remove(player);                          
                                player.sendMessage(ChatColor.BLUE + "You are" + ChatColor.GREEN + " now visible!");
                                return true;
                                    }else{player.sendMessage(ChatColor.BLUE + "This feature is" + ChatColor.RED + " disabled" + ChatColor.BLUE + " on this server.");
                                   
                }
                    }
                    }

                    // Only exactly two arguments reach here, with "p" as the short form of
                    // "player". With three or more arguments nothing matches and the player gets
                    // no reply.
                    if ((args.length == 2) && ((args[0].equalsIgnoreCase("player")) || (args[0].equalsIgnoreCase("p")) )) {

                        String otherPlayer = args[1];
                        // matchPlayer matches partial names among online players, so several may
                        // come back. The first one in the list is used, so a short fragment may
                        // pick a different player than meant.
                        List<Player> matches = Bukkit.getServer().matchPlayer(otherPlayer);
                        if (matches.isEmpty()) {
                            cs.sendMessage(ChatColor.RED + "That player could not be found!");
                            return true;
                        }
                        Player matchedPlayer = matches.get(0);
                        // The location is captured once here, so the compass is aimed at where the
                        // target stood when the command ran.
                        Location matchedLocation = matchedPlayer.getLocation();
                        
                        // In this mode the held item must be a compass. If it is, but
                        // locatePlayers is false, no inner branch replies and control reaches the
                        // final return true with no message.
                        if(compassInHand == true){
                            if(player.getItemInHand().getType() == Material.COMPASS){
                                if(locatePlayers == true){
                                    if(!isPlayerHidden(matchedPlayer)){
                                        player.setCompassTarget(matchedLocation);
                                        cs.sendMessage(ChatColor.BLUE + "Your compass has been set to " + ChatColor.GREEN + matchedPlayer.getDisplayName() + ChatColor.GREEN + "'s" + ChatColor.BLUE + " current location");
                                        return true;
                                    }else{
                                        cs.sendMessage(ChatColor.RED + "That player's location is hidden!");
                                        return true;                                
                                    }
                                }  
                            }else{
                                cs.sendMessage(ChatColor.RED + "You need to be " + ChatColor.GREEN + "holding" + ChatColor.RED + " your compass to use it to navigate!");
                                return true;
                            }                                                                            
                        }
                         
                        // In this mode a compass anywhere in the inventory is enough. Unlike the
                        // held-compass branch, this one does not return inside; it falls through
                        // to the return true below.
                        if (compassInHand == false){
                           if(!compassInInventory){
                               cs.sendMessage(ChatColor.RED + "You have no compass in your inventory to navigate with!");
                               return true;
                            }else{
                               if(locatePlayers == true){
                                   if(!isPlayerHidden(matchedPlayer)){
                                       player.setCompassTarget(matchedLocation);
                                       cs.sendMessage(ChatColor.BLUE + "Your compass has been set to " + ChatColor.GREEN + matchedPlayer.getDisplayName() + ChatColor.GREEN + "'s" + ChatColor.BLUE + " current location");
                                   }else{
                                       cs.sendMessage(ChatColor.RED + "That player's location is hidden!");
                                   }
                           }
                        }
                    }
                   }

                // Every player call ends here or earlier with true, so Bukkit never shows the
                // usage line to a player.
                return true;

                }
                
                
                // Reached only for senders that are not players, such as the console. Returning
                // false also makes Bukkit show the usage text from the plugin description.
                cs.sendMessage("Command Can Only Be Used By A Player.");

                return false;
            }
        });
    }

    /**
     * True when the player is in the navigation set, which is how the toggle subcommand decides
     * which way to flip.
     */
    public boolean hasCompassNav(Player player) {
        return navigatorList.contains(player);
    }

    /**
     * When enabled is true the player is added to the navigation set; when false the player is
     * removed. Either way the player gets a status message.
     */
    public void toggleCompassState(Player player, boolean enabled) {
        if (enabled) {
            navigatorList.add(player);
            player.sendMessage(ChatColor.BLUE + "Compass navigation mode" + ChatColor.RED + " disabled" + ChatColor.BLUE + ".");
        } else {
            navigatorList.remove(player);
            player.sendMessage(ChatColor.BLUE + "Compass navigation mode" + ChatColor.GREEN + " enabled" + ChatColor.BLUE + ".");
        }
    }

    /**
     * Tests membership in the hidden set. The player subcommand refuses a matched player for whom
     * this returns true.
     */
    public boolean isPlayerHidden(Player player){
        return offTheRadarList.contains(player);
    }
}

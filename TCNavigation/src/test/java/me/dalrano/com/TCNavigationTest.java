/*
 * Runs TCNavigation in an org.bukkit Server over a temporary folder and checks what players and
 * the console are told. Each call to start builds a fresh server, so one test can restart with
 * another config.yml. A console line such as "alice /navigate hide" runs the command as that
 * player. run feeds the lines in, then returns and clears the printed text with colour codes
 * removed.
 */
package me.dalrano.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TCNavigationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    private Server server;

    private TCNavigation plugin;

    /** Starts the server with that config.yml, or none, and alice and bob online; returns the log. */
    private String start(String config) throws Exception {
        File file = new File(folder.getRoot(), "plugins/TCNavigation/config.yml");
        // Null leaves no file, so the plugin's defaults apply; an empty string gives an empty
        // file, which is read as having no settings.
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        server = new Server(folder.getRoot(), new PrintStream(bytes, true, "UTF-8"));
        plugin = (TCNavigation) server.load(getClass().getClassLoader());
        return run("join alice", "join bob");
    }

    /** What the console lines print, without colour codes. */
    private String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        // A colour code is the section sign plus one character, so both are removed.
        String text = bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
        bytes.reset();
        return text;
    }

    @Test
    public void enableReadsTheConfigSavesItAndLogs() throws Exception {
        assertTrue(start(null).contains("[INFO] TCNavigation V1.0 by [Dalrano] is enabled"));
        // With no config.yml, all three settings are expected to be on.
        assertTrue(plugin.locatePlayers && plugin.compassInHand && plugin.playerHide);
        assertTrue(new File(folder.getRoot(), "plugins/TCNavigation/config.yml").exists());
        server.stop();
        assertTrue(run().contains("[INFO] TCNavigation V.1.0 by [Dalrano] is disabled"));
        // playerHide is not named in this config and keeps its default.
        start("Locate Players: false\nCompass in hand for commands: false\n");
        assertTrue(!plugin.locatePlayers && !plugin.compassInHand && plugin.playerHide);
    }

    @Test
    public void helpAnswersUnderEachAlias() throws Exception {
        start("");
        assertTrue(run("alice /navigate").contains("please type /navigation help!"));
        for (String alias : new String[] {"navigate", "navigation", "navigator"}) {
            String[] lines = run("alice /" + alias + " help").split("\n");
            // Each alias maps to the same command through plugin.yml, so all three give the same
            // six lines.
            assertEquals(6, lines.length);
            assertEquals("alice: /navigation toggle(or power) - turns your compass on/off", lines[5]);
        }
    }

    @Test
    public void toggleAndPowerFlipTheNavigationState() throws Exception {
        start("");
        // Navigation starts enabled, so the first toggle turns it off and power turns it back on.
        assertEquals("alice: Compass navigation mode disabled.\nalice: Compass navigation mode enabled.\n",
                run("alice /navigate toggle", "alice /navigate power"));
    }

    @Test
    public void hideAndUnhideAnswerOnceEachUnlessDisabled() throws Exception {
        start("");
        assertEquals("bob: You are now hidden!\nbob: You are already hidden!\nbob: You are now visible!\n"
                + "bob: You are already visible!\n",
                run("bob /navigate hide", "bob /navigate hide", "bob /navigate unhide", "bob /navigate unhide"));
        start("Can players make themselves un-locatable?: false\n");
        assertEquals("bob: This feature is disabled on this server.\nbob: This feature is disabled on this server.\n",
                run("bob /navigate hide", "bob /navigate unhide"));
    }

    @Test
    public void reloadRereadsTheConfigForOperatorsOnly() throws Exception {
        start("");
        Files.writeString(new File(folder.getRoot(), "plugins/TCNavigation/config.yml").toPath(), "Locate Players: false\n");
        // A reload by a non-operator prints nothing and leaves the old settings in place.
        assertEquals("", run("alice /navigate reload"));
        assertTrue(plugin.locatePlayers);
        assertEquals("alice: TCNavigation configuration file reloaded.\n", run("op alice", "alice /navigate reload"));
        // After the reload Locate Players is false, and locating bob prints nothing even with a
        // compass held.
        assertEquals("", run("hold alice compass", "alice /navigate p bob"));
    }

    @Test
    public void playerPointsTheCompassAtAVisiblePlayer() throws Exception {
        start("");
        server.console("move bob 10 70 -3");
        assertEquals("alice: You need to be holding your compass to use it to navigate!\n", run("alice /navigate player bob"));
        assertEquals("alice compass target 10.0 70.0 -3.0\nalice: Your compass has been set to bob's current location\n",
                run("hold alice compass", "alice /navigate p bo"));
        assertEquals("alice: That player could not be found!\n", run("alice /navigate p carol"));
        // bob's own reply to hide is dropped, so that only alice's line is compared.
        assertEquals("alice: That player's location is hidden!\n", run("bob /navigate hide", "alice /navigate p bob").replaceAll("bob: .*\n", ""));
        start("Compass in hand for commands: false\n");
        // With the hand check off, a compass anywhere in the inventory is what is required.
        assertEquals("alice: You have no compass in your inventory to navigate with!\n", run("alice /navigate p bob"));
        // bob is at 0 64 0 again, because the restarted server created him anew.
        assertEquals("alice compass target 0.0 64.0 0.0\nalice: Your compass has been set to bob's current location\n",
                run("give alice compass", "alice /navigate p bob"));
    }

    @Test
    public void consoleGetsThePlayerOnlyReplyAndTheUsage() throws Exception {
        start("");
        // The console is refused, and because the command reports failure, the usage line follows.
        assertEquals("Command Can Only Be Used By A Player.\n/navigate [help|player <name>|hide|unhide|toggle|power|reload]\n",
                run("/navigate help"));
    }
}

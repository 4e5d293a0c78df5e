/*
 * Runs the plugin end to end: each test starts Server.main on a temporary folder, pipes console
 * lines into System.in and checks the text printed to System.out. Runs within one test share that
 * folder, so a later run starts from whatever the earlier run left there, and runWithSpawn relies
 * on this to set a spawn before the lines under test. Player lines start with [name], broadcasts
 * with [broadcast] and console replies with [console], so assertions match on those prefixes and
 * on § colour codes.
 */
package me.norraren.ServerSpawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// each job of the plugin, run through the stand-in server the way a player or an admin runs it
class mainTest
{
    /**
     * The text Player.teleport prints for the spawn that runWithSpawn sets, in Location.toString
     * order: world w, x 1.5, y 2.0, z 3.0, yaw 90.0, pitch 15.0.
     */
    private static final String SPAWN = "teleported to w 1.5 2.0 3.0 90.0 15.0";

    /**
     * JUnit gives each test its own empty folder, so a config.yml written in one test never
     * reaches another.
     */
    @TempDir
    Path folder;

    // starts the server in the test's folder, feeds it these console lines and gives what it printed
    private String run(String... lines) throws Exception
    {
        // The real System.out is kept so the finally block can put it back even when main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // No trailing stop is needed, because the server loop also ends when the input runs out.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        // UTF-8 keeps the § of colour codes intact; autoflush makes sure every line is in the
        // buffer once main returns.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            // The folder becomes the server folder, so the plugin's files land under
            // folder/plugins/ServerSpawn.
            Server.main(new String[] {folder.toString()});
        }
        finally
        {
            System.setOut(out);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A first server has Alex stand at w 1.5 2 3 with yaw 90 and pitch 15 and set the spawn there;
     * a second server on the same folder then runs the given lines, and only that second run's
     * output is returned.
     */
    private String runWithSpawn(String... lines) throws Exception
    {
        run("join Alex", "move Alex w 1.5 2 3 90 15", "Alex /serverspawn set", "stop");
        return run(lines);
    }

    @Test
    void startWritesDefaultsAndKeepsSettingsAndSpawnOverStop() throws Exception
    {
        // Starting and stopping once must leave the default config.yml in the folder.
        run("stop");
        String config = new String(Files.readAllBytes(folder.resolve("plugins/ServerSpawn/config.yml")), StandardCharsets.UTF_8);
        assertTrue(config.contains("CustomMessageEnabled: true") && config.contains("CustomJoinMessage: '&4&l&2+&r &8%player%'")
                && config.contains("CustomQuitMessage: '&4&l-&r &8%player%'") && config.contains("ServerSpawnEnabled: true"), config);
        // The join teleports to the stored spawn; the new quit message and the disabled
        // spawn-on-join must then survive into the next run.
        assertTrue(runWithSpawn("join Alex", "Alex /quitmessage set bye", "Alex /serverspawn disable").contains("[Alex] " + SPAWN));
        // With spawn-on-join off, the only teleport comes from /hub, and a split into 2 parts
        // means exactly one occurrence, since more text always follows it.
        String printed = run("join Alex", "Alex /hub", "quit Alex");
        assertEquals(2, printed.split(SPAWN).length, printed);
        // The stored message comes back with a space after its last word, as in the joinmessage
        // tests.
        assertTrue(printed.contains("[broadcast] bye "), printed);
    }

    @Test
    void joinMessageReplacesColoursAndBothPlayerNamesOrIsTheServersOwn() throws Exception
    {
        // Bob's join shows &a turned into §a and both %player% and %Player% replaced by Bob; after
        // the disable, Cy gets the server's own text.
        String printed = run("join Alex", "Alex /joinmessage set &aHi %player% %Player%", "join Bob", "Alex /custommessage disable", "join Cy");
        assertTrue(printed.contains("[broadcast] §4§l§2+§r §8Alex"), printed);
        assertTrue(printed.contains("[broadcast] §aHi Bob Bob "), printed);
        assertTrue(printed.contains("[broadcast] Cy joined the game"), printed);
    }

    @Test
    void quitMessageIsTheCustomOneOrTheServersOwn() throws Exception
    {
        // Alex leaves under the default custom text; once messages are disabled, Bob gets the
        // server's own text.
        String printed = run("join Alex", "join Bob", "quit Alex", "Bob /custommessage disable", "quit Bob");
        assertTrue(printed.contains("[broadcast] §4§l-§r §8Alex"), printed);
        assertTrue(printed.contains("[broadcast] Bob left the game"), printed);
    }

    @Test
    void spawnOnJoinOnlyWhenEnabled() throws Exception
    {
        // With no spawn ever set, a join must not make a listener throw, which PluginManager would
        // report as "could not pass".
        assertFalse(run("join Cy").contains("could not pass"));
        assertTrue(runWithSpawn("join Bob").contains("[Bob] " + SPAWN));
        // A fresh folder with spawn-on-join disabled, so Bob's join must not teleport him.
        assertFalse(run("join Alex", "Alex /serverspawn disable", "join Bob").contains("[Bob] teleported"));
    }

    @Test
    void serverspawnSetStoresAndEchoesTheLocation() throws Exception
    {
        String printed = run("join Alex", "move Alex nether 1.5 2 3 90 15", "Alex /serverspawn set");
        // The echo lists pitch before yaw, so 15.0 comes before 90.0, the reverse of the order on
        // the move line.
        assertTrue(printed.contains("[Alex] §aX: 1.5\n[Alex] §aY: 2.0\n[Alex] §aZ: 3.0\n[Alex] §awith pitch: 15.0\n[Alex] §awith yaw: 90.0\n[Alex] §aIn world: nether"), printed);
    }

    @Test
    void serverspawnGetShowsTheStoredSpawn() throws Exception
    {
        String printed = runWithSpawn("join Bob", "Bob /serverspawn get");
        // Get labels pitch and yaw with "Met" where set printed "with", and the assertion pins
        // that exact text.
        assertTrue(printed.contains("[Bob] §aX: 1.5\n[Bob] §aY: 2.0\n[Bob] §aZ: 3.0\n[Bob] §aMet pitch: 15.0\n[Bob] §aMet yaw: 90.0\n[Bob] §aIn world: w"), printed);
    }

    @Test
    void serverspawnEnableDisableSaysAlreadyAndUsage() throws Exception
    {
        String printed = run("join Alex", "Alex /serverspawn enable", "Alex /serverspawn disable", "Alex /serverspawn disable",
                "Alex /serverspawn enable", "Alex /serverspawn", "Alex /serverspawn other");
        assertTrue(printed.contains("[Alex] §cServerSpawn point already enabled!\n[Alex] §aServerSpawn point disabled!\n[Alex] §9you can still use /lobby and /hub\n"
                + "[Alex] §cServerSpawn point already disabled!\n[Alex] §aServerSpawn point enabled!\n"), printed);
        // Here split(...).length - 1 counts occurrences; the bare command and the unknown argument
        // each print the usage once.
        assertEquals(2, printed.split("use /serverspawn get or set").length - 1, printed);
    }

    @Test
    void hubAndLobbyTeleportEvenWhenSpawnOnJoinIsOff() throws Exception
    {
        String printed = runWithSpawn("join Bob", "Bob /serverspawn disable", "join Cy", "Cy /hub", "Cy /lobby");
        // Bob's join still teleports, but after the disable Cy's join does not, so Cy's two
        // teleports come only from /hub and /lobby.
        assertEquals(2, printed.split("\\[Cy\\] " + SPAWN).length - 1, printed);
    }

    @Test
    void colorcodesListsEachCodeInItsOwnColour() throws Exception
    {
        String printed = run("join Alex", "Alex /colorcodes");
        // Exactly 22 of Alex's lines must start with a colour code; the join broadcast starts with
        // [broadcast] and is not counted.
        assertEquals(22, printed.split("\n\\[Alex\\] §").length - 1, printed);
        assertTrue(printed.contains("[Alex] §4Dark Red: &4\n[Alex] §cRed: &c\n") && printed.contains("[Alex] §lBold: &l\n"), printed);
    }

    @Test
    void custommessageEnableDisableSaysAlreadyAndUsage() throws Exception
    {
        String printed = run("join Alex", "Alex /custommessage enable", "Alex /custommessage disable", "Alex /custommessage disable",
                "Alex /custommessage enable", "Alex /custommessage", "Alex /custommessage other");
        // The same usage line comes twice: once for no argument and once for an unknown one.
        assertTrue(printed.contains("[Alex] §cCustomMessages already enabled!\n[Alex] §aCustomMessages disabled!\n"
                + "[Alex] §cCustomMessages already disabled!\n[Alex] §aCustomMessages enabled!\n"
                + "[Alex] §cuse /custommessage [disable | enabled]\n[Alex] §cuse /custommessage [disable | enabled]\n"), printed);
    }

    @Test
    void joinmessageSetGetAndUsage() throws Exception
    {
        String printed = run("join Alex", "Alex /joinmessage set &bHey %player%", "Alex /joinmessage get",
                "Alex /joinmessage", "Alex /joinmessage other", "Alex /joinmessage set");
        // Both set and get show %player% as (Player) and &b as §b; a bare command, an unknown
        // argument and set without text each give a different usage line.
        assertTrue(printed.contains("[Alex] §athe custom joinmessage is set to:\n[Alex] §bHey (Player) \n"
                + "[Alex] §athe custom joinmessage is:\n[Alex] §bHey (Player) \n[Alex] §cuse /joinmessage [set | get]\n"
                + "[Alex] §cuse /joinmessage get | set]\n[Alex] §cuse /joinmessage set (your join message)\n"), printed);
    }

    @Test
    void quitmessageSetGetAndUsage() throws Exception
    {
        String printed = run("join Alex", "Alex /quitmessage set &bBye %Player%", "Alex /quitmessage get",
                "Alex /quitmessage", "Alex /quitmessage other", "Alex /quitmessage set");
        // %Player% with a capital P is also shown as (Player).
        assertTrue(printed.contains("[Alex] §athe custom quitmessage is set to:\n[Alex] §bBye (Player) \n"
                + "[Alex] §athe custom quitmessage is:\n[Alex] §bBye (Player) \n[Alex] §cuse /quitmessage [set | get]\n"
                + "[Alex] §cuse /quitmessage get | set]\n[Alex] §cuse /quitmessage set (your quit message)\n"), printed);
    }

    @Test
    void fakeBroadcastsJoinOrQuitElseUsage() throws Exception
    {
        String printed = run("join Alex", "Alex /fake join", "Alex /fake leave", "Alex /fake other");
        // /fake broadcasts the default custom join and quit texts for Alex while he stays joined.
        assertTrue(printed.contains("[broadcast] §4§l§2+§r §8Alex\n[broadcast] §4§l-§r §8Alex\n[Alex] §cuse /fake join | leave]\n"), printed);
    }

    @Test
    void consoleCommandsAreRefused() throws Exception
    {
        String printed = run("/serverspawn set", "/hub", "/lobby", "/colorcodes", "/custommessage", "/joinmessage", "/quitmessage", "/fake join");
        // Command lines without a player name run as the console, and all eight must get the same
        // refusal.
        assertEquals(8, printed.split("\\[console\\] §4you need to be a player to do this!").length - 1, printed);
    }
}

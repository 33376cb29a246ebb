/*
 * Checks the chunk-loader plug-in end to end by loading it in a ConsoleServer over a fresh
 * temporary folder and feeding it the lines players and the console would type. play() returns
 * only the text printed for those lines, and stored() reads back every location row through the
 * plug-in's own database, so each test asserts on both replies and persisted state. Tests that
 * check persistence stop the server and call start() again in the same folder, and one test opens
 * the H2 file directly over JDBC to read and alter rows between runs.
 */
package chunkloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.ConsoleServer;

import entity.Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the console server loads it, plays players' and the console's lines and reads
 * what they are told and what the database holds
 */
class ChunkLoaderPluginTest {

    /**
     * JUnit gives each test a new folder, so every test begins with an empty database; a restart
     * within one test reuses it.
     */
    @TempDir
    File folder;

    //server objects
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;
    private JavaPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        // Reset here because tests also call start() to restart, and afterwards only the restart's
        // log lines should be in the buffer.
        output.reset();
        server = new ConsoleServer(new PrintStream(output, true));
        plugin = server.start(folder);
    }

    @AfterEach
    void stop() {
        // The guard skips stopping a plug-in that is no longer enabled.
        if(plugin.isEnabled())
            server.stop();
    }

    /**
     * Plays console lines and returns what the server printed for them
     */
    private String play(String... lines) {
        // Cleared so the result holds only these lines' output, not setup or startup log lines.
        output.reset();

        // handle runs each line synchronously, so each command sees the effects of the lines
        // before it.
        for(String line : lines)
            server.handle(line);

        return output.toString();
    }

    private List<Location> stored() {
        // Reads all rows, deleted ones included, ordered by id, so index 0 is id 1 from the first
        // add.
        return plugin.getDatabase().find(Location.class).orderBy("id").findList();
    }

    @Test
    void startInstallsTableAndRestartKeepsStoredChunksLoaded() throws Exception {
        // On a fresh folder, a count of 0 with no error shows the table was created at start.
        assertEquals(0, plugin.getDatabase().find(Location.class).findRowCount());
        // Removing id 2 leaves only id 1 active: x 100 and z -30 put it in chunk 6, -2.
        play("alice tp world 100 64 -30", "alice /cladd", "alice tp world 0 64 0", "alice /cladd", "alice /clremove 2");
        server.stop();
        start();
        // The stub logger prints level, plug-in name and message in brackets; this is read
        // straight after the restart.
        assertTrue(output.toString().contains("[INFO] [ChunkLoader] Loaded 1 chunks"));
        // Chunk 6 -2 was loaded at start and its unload is cancelled; chunk 0 0 of the removed
        // entry was never loaded in the new server.
        assertTrue(play("unload world 6 -2").contains("Chunk world 6 -2 stayed loaded"));
        assertTrue(play("unload world 0 0").contains("Chunk world 0 0 is not loaded"));
    }

    @Test
    void addStoresChunkAtPlayersPosition() {
        // The .5 checks that the exact coordinate is stored, not a block or chunk.
        assertTrue(play("alice tp world_nether 100.5 64 -30", "alice /cladd").contains("[alice] Successfully added location"));
        Location location = stored().get(0);
        assertEquals("alice", location.getPlayerReference());
        assertEquals("world_nether", location.getWorldReference());
        assertEquals(100.5, location.getLocationX());
        assertFalse(location.isDeleted());
    }

    @Test
    void addRefusesHeldChunkPlayersPastLimitAndArguments() {
        // x 0, 16 and 32 give chunk x 0, 1 and 2, three different chunks that reach alice's limit
        // of 3.
        play("alice tp world 0 64 0", "alice /cladd", "alice tp world 16 64 0", "alice /cladd",
             "alice tp world 32 64 0", "alice /cladd");
        // 40 >> 4 is 2, the chunk alice already holds, so bob is refused although he has no
        // entries.
        assertTrue(play("bob tp world 40 64 10", "bob /cladd").contains("already exists in the chunk loader"));
        // x 48 is a new chunk 3, so only the limit refuses this; after op the same add succeeds.
        assertTrue(play("alice tp world 48 64 0", "alice /cladd").contains("exceeded your chunk limit of: 3"));
        assertTrue(play("op alice", "alice /cladd").contains("Successfully added location"));
        assertTrue(play("alice /cladd x").contains("Correct usage is: /cladd"));
        // Refused commands store nothing: three adds plus the op's one.
        assertEquals(4, stored().size());
    }

    @Test
    void listShowsOwnActiveLocations() {
        assertTrue(play("alice /cllist").contains("You currently have no chunk locations"));
        play("alice tp world 100 64 -30", "alice /cladd", "alice tp world 0 64 0", "alice /cladd", "alice /clremove 2",
             "bob tp world 50 64 50", "bob /cladd");
        String list = play("alice /cllist");
        assertTrue(list.contains("1) ID:1 World:world x:100 y:64 z:-30"));
        assertFalse(list.contains("ID:2") || list.contains("ID:3"));
    }

    @Test
    void removeDeletesOwnLocation() {
        play("alice tp world 100 64 -30", "alice /cladd");
        assertTrue(play("alice /clremove 1").contains("Successfully deleted location 1."));
        assertTrue(stored().get(0).isDeleted());
    }

    @Test
    void removeRefusesOthersLocationUnlessOpAndAnswersBadArguments() {
        // Bob joins at the spawn world 0 64 0, chunk 0 0, so his add becomes id 2.
        play("alice tp world 100 64 -30", "alice /cladd", "bob /cladd");
        // A player with no entries gets this reply even for an existing id.
        assertTrue(play("carol /clremove 1").contains("You currently have no chunk locations"));
        assertTrue(play("bob /clremove 1").contains("does not belong to you"));
        assertTrue(play("bob /clremove x").contains("Please ensure the ID is correct"));
        assertTrue(play("bob /clremove 1 2").contains("Correct usage is: /clremove <ID>"));
        // Id 9 was never created.
        assertTrue(play("op bob", "bob /clremove 9").contains("Could not find location with ID 9"));
        // Carol owns nothing, but as op she deletes alice's entry 1.
        assertTrue(play("op carol", "carol /clremove 1").contains("Successfully deleted location 1."));
        assertTrue(stored().get(0).isDeleted());
    }

    @Test
    void removeAllRemovesOnlyOwnLocations() {
        play("alice tp world 100 64 -30", "alice /cladd", "alice tp world 0 64 0", "alice /cladd",
             "bob tp world 50 64 50", "bob /cladd");
        assertTrue(play("alice /clremoveall").contains("Successfully deleted all of your chunk locations"));
        List<Location> stored = stored();
        // Rows 0 and 1 are alice's ids 1 and 2; row 2 is bob's.
        assertTrue(stored.get(0).isDeleted() && stored.get(1).isDeleted());
        assertFalse(stored.get(2).isDeleted());
    }

    @Test
    void resetByOpRemovesEveryLocationAndRefusesOthers() {
        play("alice tp world 100 64 -30", "alice /cladd", "bob tp world 50 64 50", "bob /cladd");
        assertTrue(play("alice /clreset").contains("Only Ops can use this command!"));
        assertFalse(stored().get(0).isDeleted());
        // Bob's row is marked deleted too.
        assertTrue(play("op alice", "alice /clreset").contains("All chunk locations deleted"));
        assertTrue(stored().stream().allMatch(Location::isDeleted));
    }

    @Test
    void unloadKeepsStoredChunkLoadedAndUnloadsOthers() {
        // Bob's teleport loads chunk 0 0 (x 5, z 5), which no entry covers, so its unload goes
        // through.
        play("alice tp world 100 64 -30", "alice /cladd", "bob tp world 5 64 5");
        assertTrue(play("unload world 6 -2").contains("Chunk world 6 -2 stayed loaded"));
        assertTrue(play("unload world 0 0").contains("Chunk world 0 0 unloaded"));
    }

    @Test
    void quitStampsStopWritesBackAndExpiredOrWorldlessLocationIsNotLoaded() throws Exception {
        // Entries: alice id 1 in chunk 6 -2, bob id 2 in chunk 3 3 (50 >> 4), carol id 3 in
        // world_nether.
        play("alice tp world 100 64 -30", "alice /cladd", "bob tp world 50 64 50", "bob /cladd",
             "carol tp world_nether 0 64 0", "carol /cladd");
        // The pause puts every add's stamp strictly before beforeQuit, so only a stamp written on
        // quit can pass the first check.
        Thread.sleep(10);
        Date beforeQuit = new Date();
        play("alice quit");
        // Stopping disposes the plug-in's connection pool, closing the H2 database before it is
        // opened below.
        server.stop();

        // The same file the stub JavaPlugin opens: plugins/<name>/<name> with user sa.
        try(Connection connection = DriverManager.getConnection(
                "jdbc:h2:" + new File(folder, "plugins/ChunkLoader/ChunkLoader").getAbsolutePath(), "sa", "")) {
            ResultSet rows = connection.createStatement().executeQuery("select last_updated from location order by id");
            rows.next();
            assertFalse(rows.getTimestamp(1).before(beforeQuit));
            rows.next();
            // Bob never quit, so his stamp is still the one from his add.
            assertTrue(rows.getTimestamp(1).before(beforeQuit));

            PreparedStatement expire = connection.prepareStatement("update location set last_updated = ? where id = ?");
            // 31 days in milliseconds is 2,678,400,000, more than an int holds, hence the long
            // literal 31L.
            expire.setTimestamp(1, new Timestamp(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000));
            expire.setInt(2, 1);
            expire.executeUpdate();

            PreparedStatement move = connection.prepareStatement("update location set world_reference = ? where id = ?");
            // The stub server has only world and world_nether, so carol's entry now names a world
            // that does not exist.
            move.setString(1, "world_the_end");
            move.setInt(2, 3);
            move.executeUpdate();
        }

        start();
        // Bob's chunk 3 3 was loaded and is kept; alice's expired chunk 6 -2 was not loaded at
        // start.
        assertTrue(play("unload world 3 3").contains("stayed loaded"));
        assertTrue(play("unload world 6 -2").contains("is not loaded"));
        // Alice's expired entry no longer shows in her list, while bob's id 2 still does.
        assertTrue(play("alice /cllist").contains("You currently have no chunk locations"));
        assertTrue(play("bob /cllist").contains("ID:2"));
    }

    @Test
    void consoleIsRefused() {
        // A line starting with / runs as the console sender, named CONSOLE.
        assertTrue(play("/cllist").contains("[CONSOLE] Only players can use this plugin!"));
    }
}

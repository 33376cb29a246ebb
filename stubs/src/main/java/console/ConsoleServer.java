/* Stand-in for the Minecraft server: a console host that loads the plug-in from its plugin.yml and plays the players' part. */
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads lines from standard input: op NAME, NAME tp WORLD X Y Z, NAME /COMMAND ARGS,
 * /COMMAND ARGS (as the console), unload WORLD CHUNKX CHUNKZ, NAME quit, stop
 */
public class ConsoleServer extends Server {

    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, Player> players = new HashMap<String, Player>();
    private JavaPlugin plugin;

    public ConsoleServer(PrintStream out) {
        this.out = out;
        this.console = new CommandSender("CONSOLE", out);
    }

    /**
     * Starts a server in the folder named first on the command line, server/ by default
     */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(System.out);
        server.start(new File(args.length > 0 ? args[0] : "server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        for(String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
            server.handle(line.trim());

        server.stop();
    }

    /**
     * Loads the plug-in of plugin.yml with its data folder plugins/NAME/ and enables it
     */
    public JavaPlugin start(File folder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));

        for(Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
            commands.put(command.getKey(), new PluginCommand(String.valueOf(command.getValue().get("usage"))));

        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.initialize(description, this, new File(folder, "plugins/" + description.getName()), out);
        plugin.setEnabled(true);
        return plugin;
    }

    /**
     * Disables the plug-in, which closes its database
     */
    public void stop() {
        plugin.setEnabled(false);
    }

    /**
     * Plays one console line
     */
    public void handle(String line) {
        String[] words = line.split("\\s+");

        if(words[0].startsWith("/"))
            command(console, words[0], Arrays.copyOfRange(words, 1, words.length));
        else if(words[0].equals("op") && words.length == 2)
            player(words[1]).setOp(true);
        else if(words[0].equals("unload") && words.length == 4 && getWorld(words[1]) != null)
            unload(new Chunk(getWorld(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
        else if(words.length > 1 && words[1].startsWith("/"))
            command(player(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
        else if(words.length == 2 && words[1].equals("quit"))
            getPluginManager().callEvent(new PlayerQuitEvent(player(words[0])));
        else if(words.length == 6 && words[1].equals("tp") && getWorld(words[2]) != null)
            teleport(words[0], new Location(getWorld(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]), Double.parseDouble(words[5])));
        else if(!line.isEmpty())
            out.println("Unknown line: " + line);
    }

    /**
     * The player of that name; a new one joins at the spawn
     */
    private Player player(String name) {
        return players.containsKey(name) ? players.get(name) : teleport(name, new Location(getWorld("world"), 0, 64, 0));
    }

    /**
     * The player of that name, joining if new, stands at the location and its chunk loads
     */
    private Player teleport(String name, Location location) {
        Player player = players.computeIfAbsent(name, key -> new Player(key, out, location));
        player.teleport(location);
        location.getWorld().loadChunk(location.getChunk());
        return player;
    }

    private void command(CommandSender sender, String word, String[] args) {
        String label = word.substring(1);
        PluginCommand command = getPluginCommand(label);

        if(command == null)
            out.println("Unknown command: " + label);
        else
            command.execute(sender, label, args);
    }

    private void unload(Chunk chunk) {
        World world = chunk.getWorld();

        if(!world.isChunkLoaded(chunk)) {
            out.println("Chunk " + chunk + " is not loaded");
            return;
        }

        ChunkUnloadEvent event = new ChunkUnloadEvent(chunk);
        getPluginManager().callEvent(event);

        if(event.isCancelled()) {
            out.println("Chunk " + chunk + " stayed loaded");
            return;
        }

        world.unloadChunk(chunk);
        out.println("Chunk " + chunk + " unloaded");
    }
}

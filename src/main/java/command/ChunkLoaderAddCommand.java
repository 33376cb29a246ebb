/*
 * Adds the chunk the calling player stands in to the chunk loader. After the base checks and a
 * no-argument check, it refuses a chunk already covered by an active entry in the same world. It
 * holds non-operators to the configured count of active entries. It then saves a location built
 * from the player to the database and to the list shared with the other commands and listeners.
 */
package command;

import chunkloader.ChunkLoaderManager;

import entity.Location;

import java.util.List;

import mapper.LocationMapper;

import org.apache.commons.lang.mutable.MutableInt;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Command for adding chunk locations
 */
public class ChunkLoaderAddCommand extends BaseCommand {

    //plugin objects
    private List<Location> locations;
    private ChunkLoaderManager manager;
    /**
     * Shared with the plugin and read on each call, so the limit is whatever value the object
     * holds at that moment.
     */
    private MutableInt playerChunks;

    /**
     *  Constructor
     * @param plugin
     * @param server
     * @param manager
     * @param locations
     * @param playerChunks
     */
    public ChunkLoaderAddCommand(Plugin plugin, Server server, ChunkLoaderManager manager,
                                 List<Location> locations, MutableInt playerChunks){

        super(plugin, server);
        this.locations = locations;
        this.manager = manager;
        this.playerChunks = playerChunks;
    }

    /**
     * On command do checks and add chunk to database
     * @param sender
     * @param command
     * @param label
     * @param args
     * @return boolean      whether command was successful
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        //basic initialisation and checks
        if(!super.onCommand(sender, command, label, args))
        {
            // The base call returned false, so the sender is a player and player is set; any
            // argument gets the usage text from the command's plugin.yml entry.
            if(args.length > 0)
            {
                String use = Bukkit.getPluginCommand(label).getUsage();
                sender.sendMessage(ChatColor.AQUA + "Invalid command. Correct usage is: "
                                    + ChatColor.BLUE + use);
                return true;
            }

            Chunk chunk = player.getLocation().getChunk();

            // Runs before the operator branch, so operators can't store the same chunk twice
            // either.
            if(manager.chunkExists(chunk, player.getWorld(), locations))
            {
                sender.sendMessage(ChatColor.AQUA + "The chunk at this location already exists in the chunk loader.");
                return true;
            }

            if(player.isOp())
            {
                addLocation();
                return true;
            }

            Integer chunkLimit = (Integer) playerChunks.getValue();
            List<Location> playerLocations = manager.getLocations(player, locations);

            // Counts only the player's entries not flagged deleted; with a limit of 3, a player
            // holding 3 is refused and one holding 2 may add a third.
            if(playerLocations.size() >= chunkLimit){
                sender.sendMessage(ChatColor.AQUA + "You have exceeded your chunk limit of: " + ChatColor.BLUE +
                        chunkLimit + ChatColor.AQUA + ".\n" + "Please remove one of your existing locations.");
                return true;
            }

            addLocation();

            return true;
        }
        return false;
    }

    /**
     * Attempt to add the player's location
     */
    private void addLocation() {

        Location location = LocationMapper.mapLocation(player);

        // Appending to the shared list lets chunkExists and the limit count see the new entry at
        // once.
        manager.insertLocation(location);
        locations.add(location);
        player.sendMessage(ChatColor.AQUA + "Successfully added location to chunk loader.");
    }
}

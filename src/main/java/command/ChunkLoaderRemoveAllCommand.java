/*
 * Soft-deletes every active chunk location owned by the calling player. After the base checks and
 * a no-argument check, a player with no active entries is pointed to cladd. Otherwise each
 * matching entry is flagged deleted and its database row updated.
 */
package command;

import chunkloader.ChunkLoaderManager;

import entity.Location;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class ChunkLoaderRemoveAllCommand extends BaseCommand {

    //plugin objects
    private List<Location> locations;
    private ChunkLoaderManager manager;

    /**
     * Constructor
     * @param plugin
     * @param server
     * @param manager
     * @param locations
     */
    public ChunkLoaderRemoveAllCommand(Plugin plugin, Server server, ChunkLoaderManager manager,
                                       List<Location> locations){

        super(plugin, server);
        this.locations = locations;
        this.manager = manager;
    }

    /**
     * Command to remove chunks
     * @param sender
     * @param command
     * @param label
     * @param args
     * @return
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        //basic initialisation and checks
        if(!super.onCommand(sender, command, label, args))
        {
            if(args.length > 0)
            {
                String use = Bukkit.getPluginCommand(label).getUsage();
                sender.sendMessage(ChatColor.AQUA + "Invalid command. Correct usage is: "
                                    + ChatColor.BLUE + use);
                return true;
            }

            // Only used to tell whether the player has anything to remove; the deletion below
            // walks the full shared list itself.
            List<Location> playerChunkLocations = manager.getLocations(player, locations);

            if(playerChunkLocations.size() == 0)
            {
                sender.sendMessage(ChatColor.AQUA + "You currently have no chunk locations in the chunk loader. "
                        + "Add a chunk location using:" + ChatColor.BLUE + "cladd" + ChatColor.AQUA + ".");
                return true;
            }

            // Entries stay in the shared list with their deleted flag set, so getLocations and
            // chunkExists ignore them afterwards and the player's limit frees up.
            boolean deleted = manager.deleteLocations(locations, player);

            if(deleted)
                sender.sendMessage(ChatColor.AQUA + "Successfully deleted all of your chunk locations.");
            else
                sender.sendMessage(ChatColor.AQUA + "There was an error attempting to deleted all of your chunk locations.");

            return true;
        }
        // Reached when the base checks already replied to the sender.
        return false;
    }
}

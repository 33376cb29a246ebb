/*
 * Soft-deletes one chunk location chosen by the stored ID that the list command shows. Players may
 * remove only their own entries; operators may remove any entry, even with none of their own.
 * Deletion sets the entry's deleted flag and updates its database row, leaving it in the shared
 * list.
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

public class ChunkLoaderRemoveCommand extends BaseCommand {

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
    public ChunkLoaderRemoveCommand(Plugin plugin, Server server, ChunkLoaderManager manager,
                                    List<Location> locations){
        super(plugin, server);
        this.locations = locations;
        this.manager = manager;
    }

    /**
     * Execute command to remove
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
            // Exactly one argument, the location ID, is accepted; none or several get the usage
            // text.
            if(args.length != 1)
            {
                String use = Bukkit.getPluginCommand(label).getUsage();
                sender.sendMessage(ChatColor.AQUA + "Invalid command. Correct usage is: "
                                     + ChatColor.BLUE + use);
                return true;
            }

            List<Location> playerChunkLocations = manager.getLocations(player, locations);

            // Operators pass even with no entries of their own, since they may delete other
            // players' locations.
            if(playerChunkLocations.size() == 0 && !player.isOp())
            {
                sender.sendMessage(ChatColor.AQUA + "You currently have no chunk locations in the chunk loader. "
                    + "Add a chunk location using:" + ChatColor.BLUE + "cladd"
                    + ChatColor.AQUA + ".");
                return true;
            }

            Integer locationId = -1;

            try{
                // Non-numeric input such as abc throws and is answered here, so the -1 start value
                // never reaches the lookup.
                locationId = Integer.parseInt(args[0]);
            } catch(NumberFormatException nfe){
                sender.sendMessage(ChatColor.AQUA + "Invalid command. Please ensure the ID is correct.");
                return true;
            }

            // True only when an entry with this ID carries the player's UUID string.
            boolean isPlayerLocation = manager.isPlayerLocation(locations, locationId, player);

            if(isPlayerLocation || player.isOp()){

                // An ID with no match gives null; deleteLocation returns false when its argument
                // has no index in the list, which sends the not-found message.
                Location location = manager.getLocation(locations, locationId);

                boolean deleted = manager.deleteLocation(locations, location);

                if(deleted)
                    sender.sendMessage(ChatColor.AQUA + "Successfully deleted location "
                                         + ChatColor.BLUE + (locationId) + ChatColor.AQUA + ".");
                else
                    sender.sendMessage(ChatColor.AQUA + "Could not find location with ID "
                                     + ChatColor.BLUE + locationId);

                return true;
            }

            sender.sendMessage(ChatColor.AQUA + "Cannot delete location as it does not belong to you.");
            return true;
        }
        return false;
    }
}

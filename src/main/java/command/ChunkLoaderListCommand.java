/*
 * Lists the calling player's active chunk locations in chat, each with its stored ID, world name
 * and rounded coordinates. After the base checks and a no-argument check, it filters the shared
 * location list to the player's entries not flagged deleted. It then either points the player to
 * cladd when there are none or sends one formatted message.
 */
package command;

import chunkloader.ChunkLoaderManager;

import entity.Location;

import java.text.DecimalFormat;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class ChunkLoaderListCommand extends BaseCommand {

    //chunkloader objects
    private List<Location> locations;
    private ChunkLoaderManager manager;

    /**
     * Constructor
     * @param plugin
     * @param server
     * @param manager
     * @param locations
     */
    public ChunkLoaderListCommand(Plugin plugin, Server server, ChunkLoaderManager manager,
                                  List<Location> locations) {
        super(plugin, server);
        this.locations = locations;
        this.manager = manager;
    }

    /**
     * List player chunks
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
            // Any argument is rejected with the usage text looked up through the label the player
            // typed.
            if(args.length > 0)
            {
                String use = Bukkit.getPluginCommand(label).getUsage();
                sender.sendMessage(ChatColor.AQUA + "Invalid command. Correct usage is: "
                                 + ChatColor.BLUE + use);
                return true;
            }

            // Entries are matched to the player by UUID string, and those flagged deleted are left
            // out.
            List<Location> playerChunkLocations = manager.getLocations(player, locations);

            if(playerChunkLocations.size() == 0)
            {
                sender.sendMessage(ChatColor.AQUA + "You currently have no chunk locations in the chunk loader.\n"
                                 + "Add a chunk location using command: " + ChatColor.BLUE + "cladd" +
                                    ChatColor.AQUA + ".");
                return true;
            }

            String message = formatPlayerChunkLocationsMessage(playerChunkLocations);

            sender.sendMessage(message);

            return true;
        }

        // Reached only when the base checks have already answered the sender; returning false also
        // makes Bukkit send the usage text.
        return false;
    }

    /**
     * Format a string message of the player's locations
     * @param locations
     * @return String
     */
    private String formatPlayerChunkLocationsMessage(List<Location> locations) {

        StringBuffer buffer = new StringBuffer();

        buffer.append(ChatColor.AQUA + "Your chunk locations:\n");

        // The number before each entry is its position in this list, starting at 1, and differs
        // from the ID that the remove command expects.
        for(int i = 0, size = locations.size(); i < size; i++){

            // The pattern keeps at most four decimals and drops trailing zeros: 12.5 prints as
            // 12.5, 3.14159 as 3.1416 and 100.0 as 100; a new formatter is made for each
            // coordinate.
            buffer.append(ChatColor.AQUA + "" + (i + 1) + ") ID:" + ChatColor.BLUE + locations.get(i).getId() +
                          ChatColor.AQUA + " World:" + ChatColor.BLUE + locations.get(i).getWorldReference() +
                          ChatColor.AQUA + " " + "x:" + ChatColor.BLUE +
                new DecimalFormat("#####.####").format(locations.get(i).getLocationX()) + ChatColor.AQUA + " " + "y:" +
                ChatColor.BLUE + new DecimalFormat("#####.####").format(locations.get(i).getLocationY())
                    + ChatColor.AQUA + " " + "z:" + ChatColor.BLUE +
                new DecimalFormat("#####.####").format(locations.get(i).getLocationZ()) + ChatColor.AQUA + "\n");
        }

        return buffer.toString();
    }
}

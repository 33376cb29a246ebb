/*
 * Lets an operator soft-delete every stored chunk location for all players at once. After the base
 * checks it rejects arguments and non-operators. It then flags each entry in the shared list as
 * deleted and updates its database row.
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

public class ChunkLoaderResetCommand extends BaseCommand {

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
    public ChunkLoaderResetCommand(Plugin plugin, Server server, ChunkLoaderManager manager,
                                   List<Location> locations) {
        super(plugin, server);
        this.locations = locations;
        this.manager = manager;
    }

    /**
     * Reset all locations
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
                sender.sendMessage(ChatColor.AQUA + "Invalid command. Correct usage is: " + ChatColor.BLUE + use);
                return true;
            }

            // Checked after the argument check, so a non-operator who gives arguments sees the
            // usage text first.
            if(!player.isOp())
            {
                player.sendMessage(ChatColor.AQUA + "Only Ops can use this command!");
                return true;
            }

            // Rows are only flagged, not removed, which is why the message says the change can be
            // undone in the database.
            manager.deleteAllLocations(locations);

            player.sendMessage(ChatColor.AQUA + "All chunk locations deleted. This can be reversed manually in the database!");
            return true;
        }

        // Reached when the base checks already replied to the sender.
        return false;
    }
}

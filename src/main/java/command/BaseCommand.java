package command;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Basic command implementation
 */
public class BaseCommand implements CommandExecutor{

    //plugin base objects
    protected Plugin plugin;
    /**
     * Set on every call from the sender, so it holds the most recent command user.
     */
    protected Player player;
    protected Server server;

    /**
     * Constructor
     * @param plugin        an instance of the plugin
     * @param server        an instance of the server
     */
    public BaseCommand(Plugin plugin, Server server){
        this.plugin = plugin;
        this.server = server;
    }

    /**
     * General instantiation and checks
     * @param sender
     * @param command
     * @param label
     * @param args
     * @return
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        //make sure plugin is enabled
        if(!plugin.isEnabled())
        {
            sender.sendMessage(ChatColor.AQUA + "This plugin is disabled!");
            return true;
        }

        //make sure command was used by a player
        if(!(sender instanceof Player))
        {
            sender.sendMessage(ChatColor.AQUA + "Only players can use this plugin!");
            return true;
        }

        //instantiate a player from the sender
        player = (Player) sender;

        return false;
    }
}

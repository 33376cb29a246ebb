/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

/**
 * The server's worlds, plug-in commands and listeners
 */
public class Server {

    private final Map<String, World> worlds = new HashMap<String, World>();
    protected final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final PluginManager pluginManager = new PluginManager();

    public Server() {
        worlds.put("world", new World("world"));
        worlds.put("world_nether", new World("world_nether"));
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}

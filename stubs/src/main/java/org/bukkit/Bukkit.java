/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit;

import org.bukkit.command.PluginCommand;

/**
 * Static access to the running server
 */
public final class Bukkit {

    private static Server server;

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static PluginCommand getPluginCommand(String name) {
        return server.getPluginCommand(name);
    }
}

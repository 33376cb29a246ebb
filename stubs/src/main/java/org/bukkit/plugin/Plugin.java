/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit.plugin;

import com.avaje.ebean.EbeanServer;

import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * A plug-in as the server and other code see it
 */
public interface Plugin {

    public EbeanServer getDatabase();

    public Logger getLogger();

    public Server getServer();

    public boolean isEnabled();
}

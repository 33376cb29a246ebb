/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit.command;

/**
 * A command that senders run
 */
public class Command {
}

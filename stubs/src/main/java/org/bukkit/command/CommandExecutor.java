/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit.command;

/**
 * Runs a command for its sender
 */
public interface CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

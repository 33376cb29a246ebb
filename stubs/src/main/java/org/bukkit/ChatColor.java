/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit;

/**
 * Colour codes put into chat messages
 */
public enum ChatColor {

    AQUA('b'), BLUE('9');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}

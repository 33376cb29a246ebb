/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit;

/**
 * A position in a world
 */
public class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Chunk getChunk() {
        return world.getChunkAt(this);
    }
}

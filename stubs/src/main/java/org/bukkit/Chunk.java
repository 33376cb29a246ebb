/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit;

/**
 * The 16 by 16 column of a world at chunk coordinates x and z
 */
public class Chunk {

    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Chunk && ((Chunk) other).world == world
            && ((Chunk) other).x == x && ((Chunk) other).z == z;
    }

    @Override
    public int hashCode() {
        return 31 * x + z;
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + z;
    }
}

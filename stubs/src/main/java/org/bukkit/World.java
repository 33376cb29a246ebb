/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit;

import java.util.HashSet;
import java.util.Set;

/**
 * A named world and the chunks of it that are loaded
 */
public class World {

    private final String name;
    private final Set<Chunk> loaded = new HashSet<Chunk>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Chunk getChunkAt(Location location) {
        return new Chunk(this, (int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4);
    }

    public void loadChunk(Chunk chunk) {
        loaded.add(chunk);
    }

    public boolean isChunkLoaded(Chunk chunk) {
        return loaded.contains(chunk);
    }

    public void unloadChunk(Chunk chunk) {
        loaded.remove(chunk);
    }
}

/*
 * Keeps chunks holding stored chunk-loader locations loaded by cancelling their unload events. On
 * each unload, every location in the shared list is resolved to a position in the event's world
 * through the manager, and the event is cancelled when the chunks match.
 */
package listeners;

import chunkloader.ChunkLoaderManager;

import entity.Location;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;

/**
 * Listens for chunk unload events and prevents chunkloader chunks from being unloaded.
 *
 */
public class ChunkUnloadListener implements Listener {

	private List<Location> locations;
	private ChunkLoaderManager manager;

	public ChunkUnloadListener(List<Location> locations, ChunkLoaderManager manager) {
		this.locations = locations;
		this.manager = manager;
	}

	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent event) {
		World world = event.getWorld();
		Chunk eventChunk = event.getChunk();

		if(locations == null || locations.isEmpty()) {
			return;
		}
		
		for (Location location : locations) {
			org.bukkit.Location chunkLoaderLocation = manager.getLocationFromCoords(world, location);
			Chunk chunkLoaderChunk = chunkLoaderLocation.getChunk();
			
			// The world-name test is needed because coordinates are resolved in the event's world,
			// so a location from another world could otherwise match.
			if(eventChunk.equals(chunkLoaderChunk) && world.getName().equals(location.getWorldReference())) {
				event.setCancelled(true); // prevent chunk unloads
			}
		}
	}
}

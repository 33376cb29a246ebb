package interfaces;

import entity.Location;

import java.util.List;

import org.apache.commons.lang.mutable.MutableInt;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Interface containing core business logic for ChunkLoader.
 *
 */
public interface Manager {

	/**
	 * Inserts the current user's ChunkLoader location into DB.
	 * @param location ChunkLoader {@link entity.Location}
	 * @return true if succeeded, else false if failed
	 */
	public boolean insertLocation(Location location);

	/**
	 * Retrieve all player locations from DB.
	 * @param expiry days since its last update after which a location is no longer retrieved
	 * @return {@link List<Location>} of all locations currently in DB
	 */
	public List<Location> getLocations(MutableInt expiry);

	/**
	 * Retrieve a specific player's locations.
	 * @see Player
	 * @param player the player whose locations being retreived
	 * @param locations {@link List<Location>} to add locations to
	 * @return {@link List<Location>} containing player's chunk loaders
	 */
	public List<Location> getLocations(Player player, List<Location> locations);

	/**
	 * Update a list of locations.
	 * @return true if OK, else false if an error occurred
	 */
	public boolean updateLocations(List<Location> locations);

	/**
	 * Verify if chunk exists in DB given world and chunk.
	 * @param chunk {@link Chunk}
	 * @param world {@link World}
	 * @param locations {@link List<Location>} (preferably initialized)
	 * @return true if chunk exists in DB given chunk and world, else false
	 */
	public boolean chunkExists(Chunk chunk, World world, List<Location> locations);

	/**
	 * Load all in-DB chunks into world upon initialization.
	 * @param locations {@link List<Location>} containing modeled locations
	 */
	public void loadChunks(List<Location> locations);

	/**
	 * Delete a specific chunk loader.
	 * @param locations {@link List<Location>} to delete a location from if found
	 * @param location {@link Location} model stored in DB
	 * @return true if DB transaction is OK, else false if error occurred
	 */
	public boolean deleteLocation(List<Location> locations, Location location);

	/**
	 * Retrieve a location from the list by its ID.
	 * @param locations the list of locations to perform retrieval ops on
	 * @param id the ID of the location
	 * @return the location being retreived
	 */
	public Location getLocation(List<Location> locations, int id);

	/**
	 * Delete all locations associated with the current world + player.
	 * @param locations with location to delete
	 * @param player with permission to delete a location
	 * @return true if OK, else false if DB error occurred
	 */
	public boolean deleteLocations(List<Location> locations, Player player);

	/**
	 * Delete all locations.
	 * @param locations the locations to delete
	 * @return true if OK, else false if DB error occurred
	 */
	public boolean deleteAllLocations(List<Location> locations);

	/**
	 * Determine if location is associated with the current player and world.
	 * @param locations to check
	 * @param locationId the ID of the location
	 * @param player with the location
	 * @return true if location is associated with player, else false
	 */
	public boolean isPlayerLocation(List<Location> locations, int locationId, Player player);

}

package chunkloader;

import entity.Location;

import interfaces.Manager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.mutable.MutableInt;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
* Manager for adding, removing and updating locations
*/
public class ChunkLoaderManager implements Manager {

    //plugin
    private Plugin plugin;

    //logger
    private Logger logger;

    /**
     * Constructor
     * @param plugin   an instance of the plugin
     */
    public ChunkLoaderManager(Plugin plugin){
        // The logger is cached once, so every method logs through the plugin's own logger.
        this.plugin = plugin;
        this.logger = plugin.getLogger();
    }

    /**
    * Adds a new location to the database.
    * @param location     a Location to insert
    * @return boolean     whether the insert was successful
    */
    public boolean insertLocation(Location location){


        try{
            plugin.getDatabase().save(location);
            logger.log(Level.FINEST, "Persisted new database entry of location for player: "
                         + location.getPlayerReference());
            return true;
        } catch(Exception e){
            // The failure is logged and reported as false rather than thrown; callers decide what
            // to do with it.
            logger.log(Level.FINEST, "Could not persist chunk location: " + e.getMessage());
            return false;
        }
	}

    /**
      * Returns a List<Location> of stored locations.
      * @param expiry      the days to judge a chunk location against the lastUpdated field
      * @return list       a list of locations
      */
    public List<Location> getLocations(MutableInt expiry){

        logger.log(Level.FINEST, "Attempting to retrieve chunk locations.");
        List<Location> locations = new ArrayList<Location>();
        // The cast relies on the MutableInt holding an Integer.
        Date dateThreshold = getDateThreshold((Integer) expiry.getValue());

        // A query failure leaves the empty list in place, so the caller always gets a non-null
        // list.
        try{
            locations = plugin.getDatabase()
                               .find(Location.class)
                               .where()
                               .eq("deleted", false)
                               .ge("lastUpdated", dateThreshold)
                               .findList();
        } catch(Exception e){
            logger.log(Level.FINEST, "Could not retrieve chunk locations: " + e.getMessage());
        }

        if(!locations.isEmpty())
            for(Location location : locations)
                location.setLastUpdated(new Date(System.currentTimeMillis()));

        return locations;
    }

    /**
     * Get a specific date threshold between today and the specified expiry in days
     * @param   days        the days until expiry
     * @return  date        a date object containing the expiration date
     */
    private Date getDateThreshold(int days) {

        Date today = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(today);
        // Calendar.add carries across month and year boundaries. For example, 3 days before the
        // 2nd lands on the 27th–30th of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -days);
        return cal.getTime();
    }

    /**
     * Returns a list of locations associated with a specific player
     * @param player        Player to use
     * @param locations     a list of all current locations
     * @return list         a list of a player's active locations
     */
    public List<Location> getLocations(Player player, List<Location> locations){

        if(locations.isEmpty())
            return new ArrayList<Location>();

        List<Location> playerLocations = new ArrayList<Location>();

        for(Location location : locations)
            if(location.getPlayerId().equals(player.getUniqueId().toString()) 
                && !location.isDeleted())
                playerLocations.add(location);

        return playerLocations;
    }

    /**
     * Get a specific location using the ID
     * @param locations        all locations
     * @param id               the specific location ID
     * @return location        a location of the specified ID
     */
    public Location getLocation(List<Location> locations, int id)
    {
        for(Location location : locations)
            if(location.getId() == id)
                return location;

        return null;
    }

    /**
     * Deletes all locations
     * @param   locations   all locations
     * @return  boolean     true or false depending on outcome
     */
    public boolean deleteAllLocations(List<Location> locations)
    {
        if(locations.isEmpty())
            return false;

        // Safe to iterate the same list, because deleteLocation changes flags and never adds or
        // removes elements.
        for(Location location : locations)
            deleteLocation(locations, location);

        return true;
    }
    
    /**
     * Delete all locations for a specific player
     * @param   locations   all locations
     * @param   player      the specific player
     * @return  boolean     true or false depending on outcome
     */
    public boolean deleteLocations(List<Location> locations, Player player){

        if(locations.isEmpty())
            return false;

        for(Location location : locations)
            if(location.getPlayerId().equals(player.getUniqueId().toString()) 
                && !location.isDeleted())
                deleteLocation(locations, location);

        return true;
    }

    /**
     * Delete a single location
     * @param   locations   all locations
     * @param   location    the location to delete
     * @return  boolean     true or false depending on outcome
     */
    public boolean deleteLocation(List<Location> locations, Location location){

        // indexOf goes by Location.equals, so the element flagged may be an equal entry rather
        // than the same object.
        int index = locations.indexOf(location);

        if(index == -1)
            return false;

        Location toDelete = locations.get(index);

        if(toDelete == null)
            return false;

        toDelete.setDeleted(true);
        plugin.getDatabase().update(toDelete);

        return true;
    }

    /**
     * Persist a List of chunk locations to the database
     * @param locations     the locations to update
     * @return  boolean     true of false on success
     */
    public boolean updateLocations(List<Location> locations){

        if(locations == null || locations.isEmpty())
            return false;

        int updated = 0;

        // A failing entry is logged and skipped, so the entries after it are still written.
        for(Location location : locations)
            try{
                plugin.getDatabase().update(location);
                updated++;
            } catch(Exception e){
                logger.log(Level.FINEST, "Could not update chunk locations: " + e.getMessage());
            }

        logger.log(Level.FINEST, "Updated " + updated + " locations.");
        return updated == locations.size();
    }

    /**
     * Load all chunks from locations
     * @param   locations   all locations
     */
    public void loadChunks(List<Location> locations)
    {

        if(locations.isEmpty())
            return;

        for(Location location : locations)
        {
            World world = plugin.getServer().getWorld(location.getWorldReference());

            // A location in a world that isn't loaded stays stored, but has no chunk to load.
            if(world == null)
                continue;

            org.bukkit.Location bukkitLocation = getLocationFromCoords(world, location);
            world.loadChunk(world.getChunkAt(bukkitLocation));
        }

        logger.log(Level.INFO, "Loaded " + locations.size() + " chunks from the chunk loader!");
    }
    /**
     * Does this chunk already exist in list
     * @param chunk         the chunk to use for the query
     * @param world         world to use for the query
     * @param locations     list of locations
     * @return  boolean     true or false depending on outcome
     */
    public boolean chunkExists(Chunk chunk, World world, List<Location> locations)
    {

        if(locations.isEmpty())
            return false;

        for(Location location : locations)
        {
            if(location.isDeleted() || !world.getName().equals(location.getWorldReference()))
                continue;

            org.bukkit.Location bukkitLocation = getLocationFromCoords(world, location);

            if(chunk.equals(bukkitLocation.getChunk()))
                return true;
        }

        return false;
    }

    /**
     * Is the specified location belong to the player
     * @param locations     all locations
     * @param locationId    the location ID to query
     * @param player        player to check against
     * @return  boolean     true or false depending on outcome
     */
    public boolean isPlayerLocation(List<Location> locations, int locationId, Player player)
    {

        for(Location location : locations)
            if(location.getId() == locationId && location.getPlayerId().equals(player.getUniqueId().toString()))
                return true;

        return false;
    }

    /**
     *
     * @param world     world to grab
     * @param location  the location X, Y and Z to grab the location from
     * @return bukkitLocation   a Location from the coordinates and world
     */
    public org.bukkit.Location getLocationFromCoords(World world, Location location)
    {
        return new org.bukkit.Location(world, location.getLocationX(), location.getLocationY(), location.getLocationZ());
    }
}

package chunkloader;

import command.ChunkLoaderAddCommand;
import command.ChunkLoaderListCommand;
import command.ChunkLoaderRemoveAllCommand;
import command.ChunkLoaderRemoveCommand;
import command.ChunkLoaderResetCommand;

import entity.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.persistence.PersistenceException;

import listeners.ChunkUnloadListener;
import listeners.PlayerQuitListener;

import org.apache.commons.lang.mutable.MutableInt;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main plugin for the Chunk Loader
 */
public class ChunkLoaderPlugin extends JavaPlugin{

    //chunkloader objects
    private List<Location> locations;
    /**
     * MutableInt lets the commands hold the same config value object the plugin created.
     */
    private MutableInt playerChunks;
    private MutableInt expiry;
    private ChunkLoaderManager manager;

    /**
     * Setup anything relevant to the plugin
     */
	@Override
	public void onEnable() {

        //check the description file exists
        PluginDescriptionFile desc = getDescription();

        if(desc == null)
        {
            getLogger().log(Level.FINEST, "This plugin is missing its plugin.yml file, please add it to the root directory.");
            getServer().getPluginManager().disablePlugin(this);
        }

        //enable the database if needed
        if(!desc.isDatabaseEnabled())
        {
            getLogger().log(Level.FINEST, "Enabling this plugins database.");
            desc.setDatabaseEnabled(true);
        }

        //setup the database
        setupDatabase();

        //load the config file
        saveDefaultConfig();
        // A key missing from config.yml reads as 0.
        playerChunks = new MutableInt(getConfig().getInt("playerChunks"));
        expiry = new MutableInt(getConfig().getInt("expiry"));

        //instantiate manager and retrieve locations
        manager = new ChunkLoaderManager(this);
        // This one list is shared by reference with every listener and command. All additions and
        // soft deletes act on it, and it is what gets persisted on disable.
        locations = manager.getLocations(expiry);
        manager.loadChunks(locations);

        //register all listeners
        registerListeners();

        //register all commands
        registerCommands();
	}

    /**
     *  Teardown anything relevant to the plugin
     */
	@Override
	public void onDisable() {
        // Writes back the in-memory state, including deleted flags and the lastUpdated values
        // refreshed at load.
        manager.updateLocations(locations);
	}

    /**
     * Grab a list of this plugins database classes
     * @return list     a list of database classes
     */
	@Override
	public List<Class<?>> getDatabaseClasses() {

		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(Location.class);
		return list;
	}

    /**
     * Register all listeners
     */
    private void registerListeners()
    {
        getServer().getPluginManager().registerEvents(new ChunkUnloadListener(locations, manager), this);
        getServer().getPluginManager().registerEvents(new PlayerQuitListener(locations), this);
    }

    /**
     * Register all plugin commands
     */
    private void registerCommands()
    {
        getCommand("cladd").setExecutor(new ChunkLoaderAddCommand(this, getServer(), manager, locations, playerChunks));
        getCommand("cllist").setExecutor(new ChunkLoaderListCommand(this, getServer(), manager, locations));
        getCommand("clremove").setExecutor(new ChunkLoaderRemoveCommand(this, getServer(), manager, locations));
        getCommand("clremoveall").setExecutor(new ChunkLoaderRemoveAllCommand(this, getServer(), manager, locations));
        getCommand("clreset").setExecutor(new ChunkLoaderResetCommand(this, getServer(), manager, locations));
    }

    /**
     * Setup the plugins database
     */
    private void setupDatabase()
    {
        try {
                // A cheap probe query. A PersistenceException here is treated as the schema not
                // existing yet, and the tables are then created.
                int count = getDatabase().find(Location.class).findRowCount();

                getLogger().log(Level.FINEST, count + " locations found in database!");
                
            } catch (PersistenceException ex) {
                System.out.println("Installing database for " + getDescription().getName() + "!");
                installDDL();
            }
    }
}

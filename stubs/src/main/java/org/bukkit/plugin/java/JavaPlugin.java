/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit.plugin.java;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.H2Platform;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import com.avaje.ebeaninternal.server.ddl.DdlGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.h2.jdbcx.JdbcConnectionPool;

/**
 * A plug-in that the server loads from its plugin.yml, with its data folder, config and database
 */
public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private Server server;
    private File dataFolder;
    private Logger logger;
    private JdbcConnectionPool pool;
    private EbeanServer database;
    private FileConfiguration config;
    private boolean enabled;

    /**
     * Called by the server before the plug-in is enabled
     */
    public final void initialize(PluginDescriptionFile description, Server server, File dataFolder, final PrintStream out) {
        this.description = description;
        this.server = server;
        this.dataFolder = dataFolder;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                if(isLoggable(record))
                    out.println("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });

        if(!description.isDatabaseEnabled())
            return;

        dataFolder.mkdirs();
        // This stub always opens an H2 database named after the plug-in in its data folder, while
        // Bukkit takes the database driver and URL from the server's bukkit.yml settings.
        pool = JdbcConnectionPool.create("jdbc:h2:" + new File(dataFolder, description.getName()).getAbsolutePath(), "sa", "");
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.setName(description.getName());
        serverConfig.setDataSource(pool);
        serverConfig.setDatabasePlatform(new H2Platform());
        serverConfig.setClasses(getDatabaseClasses());
        serverConfig.setRegister(false);
        serverConfig.setDefaultServer(false);
        database = EbeanServerFactory.create(serverConfig);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public List<Class<?>> getDatabaseClasses() {
        return new ArrayList<Class<?>>();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables the plug-in; a disabled plug-in's database is closed
     */
    public void setEnabled(boolean enabled) {
        if(this.enabled == enabled)
            return;

        this.enabled = enabled;

        if(enabled) {
            onEnable();
            return;
        }

        onDisable();

        if(pool != null)
            pool.dispose();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public EbeanServer getDatabase() {
        return database;
    }

    /**
     * Creates the tables of the database classes
     */
    public void installDDL() {
        DdlGenerator generator = ((SpiEbeanServer) database).getDdlGenerator();
        generator.runScript(false, generator.generateCreateDdl());
    }

    /**
     * Copies config.yml into the data folder when it is not there
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");

        if(file.exists())
            return;

        dataFolder.mkdirs();

        try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        try {
            // A missing config.yml throws here in this stub, while Bukkit's getConfig returns a
            // configuration with the jar's config.yml as its defaults.
            if(config == null)
                config = new FileConfiguration(new File(dataFolder, "config.yml").getPath());
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }

        return config;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }
}

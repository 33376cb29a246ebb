/* Stand-in for the Minecraft server's Bukkit API (org.bukkit is not served here): only what this plug-in calls. */
package org.bukkit.configuration.file;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A plug-in's config.yml
 */
public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(String path) throws IOException {
        try(Reader reader = new FileReader(path)) {
            values = new Yaml().load(reader);
        }
    }

    public int getInt(String path) {
        Object value = values == null ? null : values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}

// Stand-in for the server's Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

/** Top-level YAML values; a getter gives its default when the key is missing or of another type. */
public class FileConfiguration {

    /**
     * Dotted paths aren't followed; Bukkit reads nested sections.
     */
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values == null ? Map.of() : values;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number value ? value.intValue() : def;
    }

    public long getLong(String path, long def) {
        return values.get(path) instanceof Number value ? value.longValue() : def;
    }

    public double getDouble(String path, double def) {
        return values.get(path) instanceof Number value ? value.doubleValue() : def;
    }
}

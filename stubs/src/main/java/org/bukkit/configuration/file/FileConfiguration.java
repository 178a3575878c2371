// Stand-in for Bukkit's FileConfiguration: config.yml over the plug-in's defaults.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileConfiguration extends LinkedHashMap<String, Object> {
    public final Map<String, Object> defaults;
    public boolean copyDefaults;

    public FileConfiguration(Map<String, Object> defaults) {
        this.defaults = defaults;
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public boolean getBoolean(String path) {
        // A present non-Boolean value gives false here, while Bukkit falls back to the default.
        return getOrDefault(path, defaults.get(path)) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return getOrDefault(path, defaults.get(path)) instanceof Number value ? value.intValue() : 0;
    }
}

// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml holds.
package org.bukkit.plugin;

import java.util.HashMap;

public class PluginDescriptionFile extends HashMap<String, Object> {
    public String getVersion() {
        return String.valueOf(get("version"));
    }
}

// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public Server server;
    public PluginDescriptionFile description;
    FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    Path configFile() {
        return server.pluginsFolder.resolve(description.get("name") + "/config.yml");
    }

    public void reloadConfig() {
        config = new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
        try {
            if (Files.exists(configFile())) {
                config.putAll(new Yaml().<Map<String, Object>>load(Files.readString(configFile())));
            }
        } catch (Exception e) {
            // Read failures throw here, while Bukkit logs them.
            throw new RuntimeException(e);
        }
    }

    public void saveConfig() {
        if (getConfig().copyDefaults) {
            config.defaults.forEach(config::putIfAbsent);
        }
        try {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), new Yaml().dumpAsMap(config));
        } catch (Exception e) {
            // A failed write throws here, while Bukkit's saveConfig only logs it.
            throw new RuntimeException(e);
        }
    }
}

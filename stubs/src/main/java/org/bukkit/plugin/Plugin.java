// Stand-in for Bukkit's Plugin, set up by the stand-in server.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class Plugin {

    public static final Map<Class<?>, Plugin> loaded = new HashMap<>();

    public Server server;

    public Path configFile;

    private FileConfiguration config;

    public Plugin() {

        loaded.put(getClass(), this);
    }

    public static <T extends Plugin> T getPlugin(Class<T> clazz) {

        return clazz.cast(loaded.get(clazz));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void saveDefaultConfig() {

        if (Files.exists(configFile)) return;
        // The resource is reparsed and dumped, so comments are lost, unlike Bukkit's copy.
        config = new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
        saveConfig();
    }

    public FileConfiguration getConfig() {

        try {
            // Unlike Bukkit, a missing file throws rather than giving an empty config, and no jar
            // defaults apply.
            if (config == null) config = new FileConfiguration(new Yaml().load(Files.readString(configFile)));
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {

        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, new Yaml().dump(getConfig().values()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Server getServer() {

        return server;
    }

    public Logger getLogger() {

        return Logger.getLogger(getClass().getSimpleName());
    }
}

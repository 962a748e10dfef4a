/*
 * Plugin entry point: on enable it writes the bundled default config if none exists, logs a
 * banner, binds the maintenance command to its executor and registers the event listeners. On
 * disable it only logs a closing banner.
 */
package xyz.bradalio.maintenancecmd;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class MaintenanceCMD extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {

        // Must run before the executor and listener read config keys; an existing config file is
        // left untouched.
        saveDefaultConfig();

        // The & codes are converted to color codes before the banner lines are logged.
        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&f-----------------------------------------------"));
        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&cMaintenance &fby &dvantor&f has been &aenabled&f!"));
        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&fPlugin version: &d1.0.1"));
        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&f-----------------------------------------------"));

        // Binds the command declared in the plugin descriptor under this name to a new executor.
        getServer().getPluginCommand("maintenance").setExecutor(new Maintenance());

        // A new listener instance is registered under this plugin, so its handlers run for pings
        // and joins.
        getServer().getPluginManager().registerEvents(new Listeners(), this);
    }

    @Override
    public void onDisable() {

        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&f-----------------------------------------------"));
        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&cMaintenance &fby &dvantor&f has been &cdisabled"));
        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&fPlugin version: &d1.0.1"));
        getLogger().info(ChatColor.translateAlternateColorCodes('&', "&f-----------------------------------------------"));
    }
}

/*
 * Handles the maintenance command by flipping the ismaintenance config flag and saving it to disk.
 * Players need the toggle permission, while console senders toggle without a check and see the
 * result in the log. When a player turns the mode on and kickall is set, each online player
 * without the join permission is kicked with the same message the join listener uses. The method
 * always returns true, so the server never prints usage text.
 */
package xyz.bradalio.maintenancecmd;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Maintenance implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Plugin main = MaintenanceCMD.getPlugin(MaintenanceCMD.class);

        // Read once before branching, and each branch writes the opposite value.
        Boolean isenable = main.getConfig().getBoolean("ismaintenance");

        if (sender instanceof Player) {

            Player player = (Player) sender;

            if (player.hasPermission(main.getConfig().getString("permissions.toggle"))) {

                if (isenable) {

                    main.getConfig().set("ismaintenance", false);

                    player.sendMessage("§aMaintenance mode turned off!");

                } else {

                    main.getConfig().set("ismaintenance", true);

                    player.sendMessage("§aMaintenance mode turned on!");

                    if (main.getConfig().getBoolean("kickall")) {

                        String denymsg = main.getConfig().getString("block-connection-message").replace("\\n", "\n");

                        for (Player p : main.getServer().getOnlinePlayers()) {

                            // The join permission that lets a player bypass the join kick also
                            // spares them from this kick.
                            if (!p.hasPermission(main.getConfig().getString("permissions.join"))) {

                                p.kickPlayer(ChatColor.translateAlternateColorCodes('&', denymsg));

                            }
                        }
                    }
                }

                // Persists the new flag so it survives a restart; a player without permission
                // never reaches this save.
                main.saveConfig();

            } else {

                player.sendMessage("§cInsufficient permissions.");
            }

        } else {

            if (isenable) {

                main.getConfig().set("ismaintenance", false);

                main.getLogger().info("Toggled maintenance mode to off!");

            } else {

                main.getConfig().set("ismaintenance", true);

                main.getLogger().info("Toggled maintenance mode to on!");
            }

            main.saveConfig();
        }
        return true;
    }
}

/*
 * Applies the maintenance config to two server events: a server-list ping shows the maintenance
 * message of the day, and a joining player is kicked unless they hold the join permission. Each
 * handler rereads the config on every event, so a toggle by the maintenance command takes effect
 * at once.
 */
package xyz.bradalio.maintenancecmd;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;

public class Listeners implements Listener {

    /**
     * Looks up the running plugin instance once, when the listener is built, to reach its shared
     * config.
     */
    Plugin main = MaintenanceCMD.getPlugin(MaintenanceCMD.class);

    @EventHandler
    public void onPing(ServerListPingEvent e) {

        Boolean isenable = main.getConfig().getBoolean("ismaintenance");

        if (isenable) {

            String motd = main.getConfig().getString("motd-maintenance");
            // Turns each & into the section sign the client reads as a color code, so "&cClosed"
            // shows as red "Closed".
            motd = motd.replaceAll("&", "§");
            e.setMotd(motd);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Boolean isenable = main.getConfig().getBoolean("ismaintenance");
        String permissionbypass = main.getConfig().getString("permissions.join");

        Boolean deny = main.getConfig().getBoolean("block-connection");
        // The config text holds a literal backslash-n, which becomes a real line break on the kick
        // screen.
        String denymsg = main.getConfig().getString("block-connection-message").replace("\\n", "\n");

        if ((isenable) && (deny)) {

            Player player = e.getPlayer();

            if (player.hasPermission(permissionbypass)) return;

            player.kickPlayer(ChatColor.translateAlternateColorCodes('&', denymsg));

        }
    }
}

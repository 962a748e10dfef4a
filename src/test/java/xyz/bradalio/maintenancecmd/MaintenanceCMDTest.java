package xyz.bradalio.maintenancecmd;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Set;
import org.bukkit.Server;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.Test;

public class MaintenanceCMDTest {

    /**
     * A new instance is made per test method, so each test begins with no config, while repeated
     * starts within one test share the saved file.
     */
    private final File folder = new File("target/" + System.nanoTime());

    private Server start(String... lines) throws Exception {

        Server server = new Server(folder);
        server.load(new File("target/classes"));
        for (String line : lines) {
            server.run(line);
        }
        return server;
    }

    private boolean on() {

        // Reads whichever plugin instance was constructed last, since each load replaces the
        // static map entry.
        return MaintenanceCMD.getPlugin(MaintenanceCMD.class).getConfig().getBoolean("ismaintenance");
    }

    @Test
    public void consoleToggles() throws Exception {

        // Steve lacks maintenance.join, yet the assertion expects a console toggle to leave him
        // online.
        assertEquals(Set.of("Steve"), start("join Steve", "maintenance", "stop").online.keySet());
        start();
        assertEquals(true, on());
    }

    @Test
    public void playerToggles() throws Exception {

        // Steve has no maintenance.toggle, so his command is expected to leave the flag off.
        Server server = start("join Steve", "join Mod maintenance.join", "join Admin maintenance.toggle maintenance.join", "as Steve maintenance");
        assertEquals(false, on());
        server.run("as Admin maintenance");
        // Turning maintenance on is expected to kick Steve, the only player without
        // maintenance.join.
        assertEquals(Set.of("Mod", "Admin"), server.online.keySet());
        start();
        assertEquals(true, on());
    }

    @Test
    public void ping() throws Exception {

        Server server = start();
        assertEquals(new ServerListPingEvent().motd, server.call(new ServerListPingEvent()).motd);
        server.run("maintenance");
        assertEquals("§cUnder maintenance.", server.call(new ServerListPingEvent()).motd);
    }

    @Test
    public void join() throws Exception {

        Server server = start("join Steve", "maintenance", "join Alex", "join Mod maintenance.join");
        // This alters the cached config map, not the file, so the next join sees connections
        // unblocked without a reload.
        MaintenanceCMD.getPlugin(MaintenanceCMD.class).getConfig().set("block-connection", false);
        server.run("join Sam");
        assertEquals(Set.of("Steve", "Mod", "Sam"), server.online.keySet());
    }
}

// Stand-in for the Bukkit server, with a console on standard input.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

    public final Map<String, Player> online = new HashMap<>();

    private final Map<String, Command> commands = new HashMap<>();

    private final List<Listener> listeners = new ArrayList<>();

    private final File dir;

    public Server(File dir) {

        this.dir = dir;
    }

    public static void main(String[] args) throws Exception {

        Server server = new Server(new File("."));
        for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(jar);
        }
        Scanner in = new Scanner(System.in);
        while (server.run(in.hasNextLine() ? in.nextLine() : "stop")) {
        }
    }

    // Loads a plugin jar, or a folder of classes, through its plugin.yml.
    public void load(File file) throws Exception {

        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Map<String, ?>> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Plugin plugin = (Plugin) loader.loadClass(String.valueOf(description.get("main"))).getConstructor().newInstance();
        plugin.server = this;
        plugin.configFile = new File(dir, "plugins/" + description.get("name") + "/config.yml").toPath();
        // Commands are kept by name only, so permission and aliases from plugin.yml are ignored,
        // unlike Bukkit.
        description.get("commands").forEach((name, command) -> commands.put(name, new Command()));
        plugin.onEnable();
    }

    // Runs a console line; false once it has stopped the server.
    public boolean run(String line) throws Exception {

        String[] words = line.trim().split(" +");
        int at = words[0].equals("as") ? 2 : 0;
        CommandSender sender = at == 0 ? this : online.get(words[1]);
        Command command = commands.get(words[at]);
        if (words[0].equals("stop")) {
            Plugin.loaded.values().forEach(Plugin::onDisable);
            return false;
        } else if (words[0].equals("ping")) {
            System.out.println(call(new ServerListPingEvent()).motd);
        } else if (words[0].equals("join")) {
            online.put(words[1], new Player(this, words[1], List.of(words).subList(2, words.length)));
            call(new PlayerJoinEvent(online.get(words[1])));
        } else if (sender == null || command == null) {
            System.out.println("No such player or command");
        } else {
            command.executor.onCommand(sender, command, words[at], Arrays.copyOfRange(words, at + 1, words.length));
        }
        return true;
    }

    // Hands the event to the @EventHandler methods that take its type.
    public <T> T call(T event) throws Exception {

        for (Listener listener : listeners) {
            for (var method : listener.getClass().getMethods()) {
                // Handlers run in registration order, with no priority ordering, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
        return event;
    }

    public Command getPluginCommand(String name) {

        return commands.get(name);
    }

    public Server getPluginManager() {

        // Returns the server itself, where Bukkit returns a separate plugin manager.
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {

        // The plugin argument is ignored, where Bukkit rejects a plugin that is not enabled.
        listeners.add(listener);
    }

    public List<Player> getOnlinePlayers() {

        return List.copyOf(online.values());
    }
}

// Stand-in for the Bukkit server, to build and try the plugin; not shipped: the plugin runs on a real server.
// It loads the plugin that plugin.yml names and reads console lines until "stop" or the end of input:
// "join NAME", "quit NAME", "move NAME WORLD X Y Z YAW PITCH", "NAME /COMMAND ARGS..." (a player types it), "/COMMAND ARGS..." (the console types it).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    // the server's folder is the first argument, else the working folder
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception
    {
        System.setOut(new PrintStream(System.out, true, "UTF-8"));
        Bukkit.server = new Server();
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(args.length > 0 ? args[0] : ".", "plugins/" + description.get("name")), ((Map<String, Object>) description.get("commands")).keySet());
        plugin.onEnable();
        Map<String, Player> players = new HashMap<>();
        CommandSender console = message -> System.out.println("[console] " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
        {
            String[] words = line.trim().split(" +");
            try
            {
                if (words[0].equals("join"))
                {
                    // Every join starts at 0, 64, 0 in world, where a real server restores a
                    // returning player's last place.
                    Player player = new Player(words[1], new Location(new World("world"), 0, 64, 0, 0, 0));
                    players.put(words[1], player);
                    PlayerJoinEvent event = new PlayerJoinEvent(player, words[1] + " joined the game");
                    Bukkit.server.pluginManager.callEvent(event);
                    // A listener that sets the join message to null makes this print null, where a
                    // real server then sends none; quit below works the same way.
                    Bukkit.broadcastMessage(event.getJoinMessage());
                }
                else if (words[0].equals("quit"))
                {
                    PlayerQuitEvent event = new PlayerQuitEvent(players.remove(words[1]), words[1] + " left the game");
                    Bukkit.server.pluginManager.callEvent(event);
                    Bukkit.broadcastMessage(event.getQuitMessage());
                }
                else if (words[0].equals("move"))
                {
                    players.get(words[1]).setLocation(new Location(new World(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                            Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7])));
                }
                else
                {
                    int at = words[0].startsWith("/") ? 0 : 1;
                    CommandSender sender = at == 0 ? console : players.get(words[0]);
                    String label = words[at].substring(1);
                    PluginCommand command = plugin.getCommand(label);
                    if (command == null)
                    {
                        sender.sendMessage("Unknown command.");
                    }
                    else
                    {
                        // The executor's result is dropped, while Bukkit answers false with the
                        // command's usage text from plugin.yml.
                        command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("[console] error in \"" + line + "\": " + e);
            }
        }
        plugin.onDisable();
    }
}

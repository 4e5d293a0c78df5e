/*
 * A Bukkit plugin that keeps one spawn point and two chat templates (join and quit) in the plugin
 * config, and applies them when players join or leave. onEnable fills in any missing config keys,
 * registers the listeners and sends every command to onCommand; the listeners read the same keys
 * on each event, so a change made by a command takes effect on the next join or quit. Templates
 * are stored raw, with & codes and a %player% placeholder, and are turned into section-sign
 * formatting and a name only when shown. The spawn is stored twice: as a serialized Location under
 * "Location Config", which is used for teleports, and as separate World/X/Y/Z/Pitch/Yaw values,
 * which are used only for display.
 */
package me.norraren.ServerSpawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as plugin, event listener and command executor at once, so all shared state is the single
 * config object that JavaPlugin owns.
 */
public final class main extends JavaPlugin implements Listener
{

    @Override
    public void onEnable()
    {
        // Passing this instance as the listener is what lets the two @EventHandler methods below
        // receive join and quit events.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Writes the bundled config.yml only when no file exists yet; the null checks that follow
        // then add each key the file lacks without overwriting values an admin already set.
        saveDefaultConfig();
        // Each key is checked on its own, so a partly filled file gets only its missing entries,
        // and each addition is saved right away.
        if (getConfig().get("CustomMessageEnabled") == null)
        {
            getConfig().set("CustomMessageEnabled", true);
            saveConfig();
        }
        if (getConfig().get("CustomJoinMessage") == null)
        {
            // The & pairs are formatting codes converted at display time, and %player% is replaced
            // by the joining player's display name.
            getConfig().set("CustomJoinMessage", "&4&l&2+&r &8" + "%player%");
            saveConfig();
        }
        if (getConfig().get("CustomQuitMessage") == null)
        {
            getConfig().set("CustomQuitMessage", "&4&l-&r &8" + "%player%");
            saveConfig();
        }
        if (getConfig().get("ServerSpawnEnabled") == null)
        {
            getConfig().set("ServerSpawnEnabled", true);
            saveConfig();
        }
        // Each name has to be declared in the plugin descriptor, because getCommand returns null
        // for an undeclared command and setExecutor would then throw.
        getCommand("serverspawn").setExecutor(this);
        getCommand("hub").setExecutor(this);
        getCommand("lobby").setExecutor(this);
        getCommand("colorcodes").setExecutor(this);
        getCommand("custommessage").setExecutor(this);
        getCommand("joinmessage").setExecutor(this);
        getCommand("quitmessage").setExecutor(this);
        getCommand("custommessage").setExecutor(this);
    }

    @Override
    public void onDisable()
    {
        // reloadConfig replaces the in-memory config with the file contents before it is written
        // back, so a value set but not yet saved would be lost here; the command handlers save
        // right after each change.
        reloadConfig();
        saveConfig();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // getBoolean returns false when the key is absent, and in that case the server's own join
        // message is left as it is.
        Boolean Enabled = getConfig().getBoolean("CustomMessageEnabled");
        if (Enabled)
        {
            String Message = getConfig().getString("CustomJoinMessage");
            // Every & becomes §, the legacy formatting prefix, so a template "&cHi" is shown as
            // red "Hi".
            Message = Message.replaceAll("&", "§");
            // Both spellings of the placeholder are accepted: the help text names %Player%, while
            // the default template uses %player%.
            Message = Message.replace("%Player%", e.getPlayer().getDisplayName());
            Message = Message.replace("%player%", e.getPlayer().getDisplayName());
            // The custom text replaces the broadcast only when this branch runs; otherwise the
            // event keeps its default message.
            e.setJoinMessage(Message);
        }
        Boolean TPEnabled = getConfig().getBoolean("ServerSpawnEnabled");
        if (TPEnabled)
        {
            // The value was stored as a Location object by "/serverspawn set" and comes back
            // deserialized; before any set it is null and the player stays where they logged in.
            Location OnjoinLocation = (Location) this.getConfig().get("Location Config");
            if (OnjoinLocation != null) player.teleport(OnjoinLocation);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // Mirrors the join handler but has no teleport step, since the player is leaving.
        Boolean Enabled = getConfig().getBoolean("CustomMessageEnabled");
        if (Enabled)
        {
            String Message = getConfig().getString("CustomQuitMessage");
            Message = Message.replaceAll("&", "§");
            Message = Message.replace("%Player%", e.getPlayer().getDisplayName());
            Message = Message.replace("%player%", e.getPlayer().getDisplayName());
            e.setQuitMessage(Message);
        }
    }

    /**
     * Handles every command registered in onEnable. Only serverspawn returns as soon as its branch
     * finishes; the other names are checked one after another and fall through to the final
     * return.
     */
    @SuppressWarnings("deprecation")
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // Console and command blocks are refused before any name is checked, because every branch
        // needs a player location or a player to message; returning false also makes Bukkit print
        // the command's usage.
        if (!(sender instanceof Player))
        {
            sender.sendMessage(ChatColor.DARK_RED + "you need to be a player to do this!");
            return false;
        }
        Player p = (Player) sender;

        // getName is the registered command name, not the label typed, so aliases declared for a
        // command also land in its branch.
        if (cmd.getName().equalsIgnoreCase("serverspawn"))
        {
            if (args.length == 0)
            {
                p.sendMessage(ChatColor.RED + "use /serverspawn get or set to set the serverspawn on your current location.");
                p.sendMessage(ChatColor.RED + "or use /serverspawn enable or disable to disable and enable. " + ChatColor.BLUE + "/lobby and /hub always works!");
            }
            else if (args.length == 1)
            {
                // enable and disable read the current flag first, so a repeated call only reports
                // "already" and does not rewrite the file.
                if (args[0].equalsIgnoreCase("enable"))
                {
                    Boolean Enabled = getConfig().getBoolean("ServerSpawnEnabled");
                    if (!Enabled)
                    {
                        getConfig().set("ServerSpawnEnabled", true);
                        saveConfig();
                        p.sendMessage(ChatColor.GREEN + "ServerSpawn point enabled!");
                    }
                    else
                    {
                        p.sendMessage(ChatColor.RED + "ServerSpawn point already enabled!");
                    }
                }
                else if(args[0].equalsIgnoreCase("disable"))
                {
                    Boolean Enabled = getConfig().getBoolean("ServerSpawnEnabled");
                    if (Enabled)
                    {
                        getConfig().set("ServerSpawnEnabled", false);
                        saveConfig();
                        p.sendMessage(ChatColor.GREEN + "ServerSpawn point disabled!");
                        p.sendMessage(ChatColor.BLUE + "you can still use /lobby and /hub");
                    }
                    else
                    {
                        p.sendMessage(ChatColor.RED + "ServerSpawn point already disabled!");
                    }
                }
                else if(args[0].equalsIgnoreCase("get"))
                {

                    // Reads the plain copies written by "set", as strings; a key that was never
                    // written yields null, which prints as "null".
                    String world = getConfig().getString("World");
                    String locx = getConfig().getString("X");
                    String locy = getConfig().getString("Y");
                    String locz = getConfig().getString("Z");
                    String locPitch = getConfig().getString("Pitch");
                    String locYaw = getConfig().getString("Yaw");
                    p.sendMessage(ChatColor.DARK_GREEN + "the serverspawn is set on:");
                    p.sendMessage(ChatColor.GREEN + "X: " + locx);
                    p.sendMessage(ChatColor.GREEN + "Y: " + locy);
                    p.sendMessage(ChatColor.GREEN + "Z: " + locz);
                    p.sendMessage(ChatColor.GREEN + "Met pitch: " + locPitch);
                    p.sendMessage(ChatColor.GREEN + "Met yaw: " + locYaw);
                    p.sendMessage(ChatColor.GREEN + "In world: " + world);


                }
                else if(args[0].equalsIgnoreCase("set"))
                {
                    sender.sendMessage(ChatColor.DARK_RED + "Saving Location...");
                    // Copies the player's coordinates into a new Location, passing yaw before
                    // pitch to match the Location constructor's argument order.
                    Location loc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
                    // This serialized Location is what join teleports, /hub and /lobby read back.
                    getConfig().set("Location Config", loc);
                    saveConfig();
                    // The same values are stored again as plain numbers for "get" to show;
                    // standing at x 100.5 stores X: 100.5 and prints "X: 100.5".
                    double locx = p.getLocation().getX();
                    double locy = p.getLocation().getY();
                    double locz = p.getLocation().getZ();
                    double locPitch = p.getLocation().getPitch();
                    double locYaw = p.getLocation().getYaw();
                    String world = p.getWorld().getName();
                    getConfig().set("World", world);
                    getConfig().set("X", locx);
                    getConfig().set("Y", locy);
                    getConfig().set("Z", locz);
                    getConfig().set("Pitch", locPitch);
                    getConfig().set("Yaw", locYaw);
                    // A second save is needed because the plain fields were set after the first
                    // save.
                    saveConfig();
                    p.sendMessage(ChatColor.DARK_GREEN + "the serverspawn location is set on:");
                    p.sendMessage(ChatColor.GREEN + "X: " + locx);
                    p.sendMessage(ChatColor.GREEN + "Y: " + locy);
                    p.sendMessage(ChatColor.GREEN + "Z: " + locz);
                    p.sendMessage(ChatColor.GREEN + "with pitch: " + locPitch);
                    p.sendMessage(ChatColor.GREEN + "with yaw: " + locYaw);
                    p.sendMessage(ChatColor.GREEN + "In world: " + world);
                }
                else
                {
                    p.sendMessage(ChatColor.RED + "use /serverspawn get or set to set the serverspawn on your current location.");
                    p.sendMessage(ChatColor.RED + "or use /serverspawn enable or disable to disable and enable. " + ChatColor.BLUE + "/lobby and /hub always works!");
                }

            }
            else if(args.length < 1)
            {
                p.sendMessage(ChatColor.RED + "use /serverspawn get or set to set the serverspawn on your current location.");
                p.sendMessage(ChatColor.RED + "or use /serverspawn enable or disable to disable and enable. " + ChatColor.BLUE + "/lobby and /hub always works!");
            }
            return true;
        }


        // /hub and /lobby behave the same way and ignore ServerSpawnEnabled, which gates only the
        // teleport on join; with no spawn saved they do nothing.
        if (cmd.getName().equalsIgnoreCase("hub"))
        {

            Location loc1 = (Location) this.getConfig().get("Location Config");
            if (loc1 != null) p.teleport(loc1);
        }

        if (cmd.getName().equalsIgnoreCase("lobby"))
        {

            Location loc1 = (Location) this.getConfig().get("Location Config");
            if (loc1 != null) p.teleport(loc1);
        }



        // Prints a reference of the & codes accepted in templates, each line drawn in the format
        // it names.
        if (cmd.getName().equalsIgnoreCase("colorcodes"))
        {

            p.sendMessage(ChatColor.DARK_RED + "Dark Red: &4");
            p.sendMessage(ChatColor.RED + "Red: &c");
            p.sendMessage(ChatColor.GOLD + "Gold: &6");
            p.sendMessage(ChatColor.YELLOW + "Yellow: &e");
            p.sendMessage(ChatColor.DARK_GREEN + "Drak Green: &2");
            p.sendMessage(ChatColor.GREEN + "Green: &a");
            p.sendMessage(ChatColor.AQUA + "Aqua: &b");
            p.sendMessage(ChatColor.DARK_AQUA + "Dark Aqua: &3");
            p.sendMessage(ChatColor.DARK_BLUE + "Dark Blue: &1");
            p.sendMessage(ChatColor.BLUE + "Blue: &9");
            p.sendMessage(ChatColor.LIGHT_PURPLE + "Light Purple: &d");
            p.sendMessage(ChatColor.DARK_PURPLE + "Dark Purple: &5");
            p.sendMessage(ChatColor.WHITE + "White: &f");
            p.sendMessage(ChatColor.GRAY + "Gray: &7");
            p.sendMessage(ChatColor.DARK_GRAY + "Dark Gray: &8");
            p.sendMessage(ChatColor.BLACK + "Black: &0");
            p.sendMessage(ChatColor.WHITE + "Reset Colors: &r");
            p.sendMessage(ChatColor.BOLD + "Bold: &l");
            p.sendMessage(ChatColor.ITALIC + "Italic: &o");
            p.sendMessage(ChatColor.UNDERLINE + "Underlined: &n");
            p.sendMessage(ChatColor.STRIKETHROUGH + "Strike: &m");
            p.sendMessage(ChatColor.WHITE + "Rolling: &k");

        }
        // Broadcasts the stored template to everyone as if this player had joined or left, using
        // the account name rather than the display name the listeners use.
        if (cmd.getName().equalsIgnoreCase("fake"))
        {
            if(args.length >= 1) {
                if (args[0].equalsIgnoreCase("join")) {
                    String Message = getConfig().getString("CustomJoinMessage");
                    Message = Message.replaceAll("&", "§");
                    Message = Message.replaceAll("%Player%", p.getName());
                    Message = Message.replaceAll("%player%", p.getName());
                    Bukkit.broadcastMessage(Message);
                }  else if (args[0].equalsIgnoreCase("leave")) {
                    String Message = getConfig().getString("CustomQuitMessage");
                    Message = Message.replaceAll("&", "§");
                    Message = Message.replaceAll("%Player%", p.getName());
                    Message = Message.replaceAll("%player%", p.getName());
                    Bukkit.broadcastMessage(Message);
                } else {
                    p.sendMessage(ChatColor.RED + "use /fake join | leave]");
                }
            }
            else
            {
                p.sendMessage(ChatColor.RED + "use /joinmessage [set | get]");
            }

        }
        // Toggles the single flag that both listeners check, so join and quit templates are
        // switched on or off together.
        if (cmd.getName().equalsIgnoreCase("custommessage"))
        {
            if(args.length >= 1) {
                if (args[0].equalsIgnoreCase("enable")) {
                    Boolean Enabled = getConfig().getBoolean("CustomMessageEnabled");
                    if (!Enabled)
                    {
                        getConfig().set("CustomMessageEnabled", true);
                        saveConfig();
                        p.sendMessage(ChatColor.GREEN + "CustomMessages enabled!");
                    }
                    else
                    {
                        p.sendMessage(ChatColor.RED + "CustomMessages already enabled!");
                    }
                } else if (args[0].equalsIgnoreCase("disable")) {
                    Boolean Enabled = getConfig().getBoolean("CustomMessageEnabled");
                    if (Enabled)
                    {
                        getConfig().set("CustomMessageEnabled", false);
                        saveConfig();
                        p.sendMessage(ChatColor.GREEN + "CustomMessages disabled!");
                    }
                    else
                    {
                        p.sendMessage(ChatColor.RED + "CustomMessages already disabled!");
                    }
                } else {
                    // An unknown subcommand gets the hint and returns true, so Bukkit adds no
                    // usage text of its own.
                    p.sendMessage(ChatColor.RED + "use /custommessage [disable | enabled]");
                    return true;
                }
            }
            else
            {
                p.sendMessage(ChatColor.RED + "use /custommessage [disable | enabled]");
            }
        }

        if (cmd.getName().equalsIgnoreCase("quitmessage"))
        {
            if(args.length >= 1) {
                if (args[0].equalsIgnoreCase("set")) {
                    String QuitMessage = "";
                    // Joins every word after "set", each followed by a space; "/quitmessage set &c
                    // Bye %player%" stores "&c Bye %player% " with a trailing space.
                    for (int i = 1; i < args.length; i++)
                    {
                        QuitMessage += args[i] + " ";
                    }
                    // When nothing follows "set" the loop never runs, the string stays empty, and
                    // the help is shown instead of saving.
                    if (QuitMessage == "") {
                        p.sendMessage(ChatColor.RED + "use /quitmessage set (your quit message)");
                        p.sendMessage(ChatColor.BLUE + "you can use & for colors (/colorcodes)");
                        p.sendMessage(ChatColor.BLUE + "and %Player% for getting the name of te player");
                    } else {
                        p.sendMessage(ChatColor.GREEN + "the custom quitmessage is set to:");
                        // The raw template with & codes and the placeholder is what gets saved;
                        // the conversions below apply only to the preview sent back.
                        getConfig().set("CustomQuitMessage", QuitMessage);
                        saveConfig();
                        QuitMessage = QuitMessage.replaceAll("&", "§");
                        // For the preview the placeholder becomes "(Player)", since no joining
                        // player exists yet.
                        QuitMessage = QuitMessage.replaceAll("%Player%", "(Player)");
                        QuitMessage = QuitMessage.replaceAll("%player%", "(Player)");
                        p.sendMessage(QuitMessage);
                    }
                } else if (args[0].equalsIgnoreCase("get")) {
                    // Shows the stored quit template with the same preview conversions used right
                    // after setting it.
                    String Message = getConfig().getString("CustomQuitMessage");
                    p.sendMessage(ChatColor.GREEN + "the custom quitmessage is:");
                    Message = Message.replaceAll("&", "§");
                    Message = Message.replaceAll("%Player%", "(Player)");
                    Message = Message.replaceAll("%player%", "(Player)");
                    p.sendMessage(Message);
                } else {
                    p.sendMessage(ChatColor.RED + "use /quitmessage get | set]");
                    // Returning false makes Bukkit also print the usage defined for the command.
                    return false;
                }
            }
            else
            {
                p.sendMessage(ChatColor.RED + "use /quitmessage [set | get]");
            }
        }

        // Same flow as quitmessage, but it reads and writes the join template.
        if (cmd.getName().equalsIgnoreCase("joinmessage"))
        {
            if(args.length >= 1) {
                if (args[0].equalsIgnoreCase("set")) {
                    String JoinMessage = "";
                    for (int i = 1; i < args.length; i++)
                    {
                        JoinMessage += args[i] + " ";
                    }
                    // No words after "set" leave the string empty, so the help is shown and the
                    // stored template is kept.
                    if (JoinMessage == "") {
                        p.sendMessage(ChatColor.RED + "use /joinmessage set (your join message)");
                        p.sendMessage(ChatColor.BLUE + "you can use & for colors (/colorcodes)");
                        p.sendMessage(ChatColor.BLUE + "and %Player% for getting the name of te player");
                    } else {
                        p.sendMessage(ChatColor.GREEN + "the custom joinmessage is set to:");
                        // Saved unconverted so the join listener can apply & conversion and the
                        // player's name on each join.
                        getConfig().set("CustomJoinMessage", JoinMessage);
                        saveConfig();
                        JoinMessage = JoinMessage.replaceAll("&", "§");
                        JoinMessage = JoinMessage.replaceAll("%Player%", "(Player)");
                        JoinMessage = JoinMessage.replaceAll("%player%", "(Player)");
                        p.sendMessage(JoinMessage);
                    }
                } else if (args[0].equalsIgnoreCase("get")) {
                    // Previews the current join template with the placeholder shown as "(Player)".
                    String Message = getConfig().getString("CustomJoinMessage");
                    p.sendMessage(ChatColor.GREEN + "the custom joinmessage is:");
                    Message = Message.replaceAll("&", "§");
                    Message = Message.replaceAll("%Player%", "(Player)");
                    Message = Message.replaceAll("%player%", "(Player)");
                    p.sendMessage(Message);
                } else {
                    p.sendMessage(ChatColor.RED + "use /joinmessage get | set]");
                    // As with quitmessage, false adds Bukkit's usage message after the hint.
                    return false;
                }
            }
            else
            {
                p.sendMessage(ChatColor.RED + "use /joinmessage [set | get]");
            }

        }
        // Every command that reaches this point counts as handled, so Bukkit prints no usage text.
        return true;
    }
}

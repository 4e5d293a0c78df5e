// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin implements CommandExecutor
{
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File configFile;
    private FileConfiguration config;

    // the server hands the plugin its folder and the commands that plugin.yml lists
    public void init(File dataFolder, Iterable<String> commandNames)
    {
        configFile = new File(dataFolder, "config.yml");
        for (String name : commandNames)
        {
            commands.put(name, new PluginCommand(name, this));
        }
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public PluginCommand getCommand(String name)
    {
        // Only the exact name matches here, while Bukkit also finds a command by alias.
        return commands.get(name);
    }

    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig()
    {
        // Unlike Bukkit, no defaults from the jar's config.yml are attached, so a key the file
        // lacks reads as null or false.
        config = new FileConfiguration();
        try
        {
            if (configFile.exists())
            {
                config.load(configFile);
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig()
    {
        try
        {
            getConfig().save(configFile);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig()
    {
        if (configFile.exists())
        {
            return;
        }
        try (InputStream resource = getClass().getClassLoader().getResourceAsStream("config.yml"))
        {
            if (resource == null)
            {
                throw new IllegalArgumentException("the plugin has no config.yml");
            }
            configFile.getParentFile().mkdirs();
            Files.copy(resource, configFile.toPath());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}

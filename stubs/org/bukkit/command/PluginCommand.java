// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.command;

// a command listed in plugin.yml: its plugin runs it until setExecutor names another executor
public class PluginCommand extends Command
{
    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor plugin)
    {
        super(name);
        executor = plugin;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args)
    {
        return executor.onCommand(sender, this, label, args);
    }
}

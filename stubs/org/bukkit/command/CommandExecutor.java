// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.command;

public interface CommandExecutor
{
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}

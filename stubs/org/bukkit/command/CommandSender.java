// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.command;

public interface CommandSender
{
    void sendMessage(String message);
}

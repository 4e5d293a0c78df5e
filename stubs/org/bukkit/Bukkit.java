// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit;

public final class Bukkit
{
    static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static void broadcastMessage(String message)
    {
        System.out.println("[broadcast] " + message);
    }
}

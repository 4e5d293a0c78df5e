// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit;

public class World
{
    private final String name;

    public World(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}

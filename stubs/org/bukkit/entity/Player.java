// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
    private final String name;
    private Location location;

    public Player(String name, Location location)
    {
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }

    // moving in the game
    public void setLocation(Location location)
    {
        this.location = location;
    }

    public boolean teleport(Location location)
    {
        if (location == null)
        {
            throw new IllegalArgumentException("location cannot be null");
        }
        this.location = location;
        sendMessage("teleported to " + location);
        return true;
    }

    @Override
    public void sendMessage(String message)
    {
        System.out.println("[" + name + "] " + message);
    }
}

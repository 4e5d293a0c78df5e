// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent
{
    private final Player player;
    protected String message;

    public PlayerEvent(Player player, String message)
    {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer()
    {
        return player;
    }
}

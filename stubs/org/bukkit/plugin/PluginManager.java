// Stand-in for the Bukkit server API, to build and try the plugin; not shipped: a real server provides it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        listeners.add(listener);
    }

    // calls each @EventHandler method that takes this event; one that throws is reported and the rest go on
    public void callEvent(Object event) throws IllegalAccessException
    {
        for (Listener listener : listeners)
        {
            for (Method method : listener.getClass().getMethods())
            {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(listener, event);
                    }
                    catch (InvocationTargetException e)
                    {
                        System.out.println("[console] could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    }
                }
            }
        }
    }
}

/*
 * Stand-in for Bukkit's PluginManager: keeps the @EventHandler methods of registered listeners and
 * hands each event to those that take its type, by priority and then by method name.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Entry<Listener, Method>> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored here, whereas Bukkit ties handlers to it.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
        handlers.sort(Comparator.comparing((Entry<Listener, Method> handler) -> handler.getValue().getAnnotation(EventHandler.class).priority())
                .thenComparing(handler -> handler.getValue().getName()));
    }

    public void callEvent(Event event) {
        for (Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    // A handler's exception propagates here, whereas Bukkit logs it and carries
                    // on.
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

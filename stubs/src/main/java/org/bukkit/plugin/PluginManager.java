// Stand-in for Bukkit's PluginManager, not the real one: hands each event to every @EventHandler
// method whose parameter type it fits.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    /**
     * The plugin is ignored; Bukkit throws if it is disabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[]{listener, method});
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order; Bukkit orders them by the EventPriority each
        // @EventHandler names.
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + method);
                    (e.getCause() != null ? e.getCause() : e).printStackTrace();
                }
            }
        }
    }
}

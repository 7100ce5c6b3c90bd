// Stand-in for the server's Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private record Registration(Listener listener, Method method) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    /** Registers every @EventHandler method of the listener; a listener registered twice runs twice. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Ignores the plugin and, unlike Bukkit, registers only public handler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                registrations.add(new Registration(listener, method));
            }
        }
    }

    /** Passes the event to every handler whose parameter accepts it; a handler's failure is logged. */
    public void callEvent(Event event) {
        // Handlers run in registration order here, and EventHandler priority and ignoreCancelled
        // are ignored.
        for (Registration registration : registrations) {
            if (registration.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    registration.method().invoke(registration.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                            + " to " + registration.listener().getClass().getName(), cause);
                }
            }
        }
    }
}

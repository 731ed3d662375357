// Stand-in for the Bukkit server: the loaded plugins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's PluginManager is an interface; this class keeps plugins and handlers in two lists and
 * has no plugin loading, permissions or dependency ordering.
 */
public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final List<Object[]> handlers = new ArrayList<Object[]>(); // {plugin, listener, method, EventHandler}

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    /** Adds a plugin the server has loaded. */
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        setEnabled(plugin, true);
    }

    /** Calls onDisable, then drops the plugin's tasks and event handlers. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        setEnabled(plugin, false);
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(h -> h[0] == plugin);
    }

    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) disablePlugin(plugins.get(i));
    }

    private void setEnabled(Plugin plugin, boolean enabled) {
        if (plugin.isEnabled() == enabled) return;
        String name = plugin.getDescription().getFullName();
        plugin.getLogger().info((enabled ? "Enabling " : "Disabling ") + name);
        try {
            ((JavaPlugin) plugin).setEnabled(enabled);
        } catch (Throwable e) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while " + (enabled ? "enabling " : "disabling ") + name + " (Is it up to date?)", e);
        }
    }

    /** Registers each @EventHandler method of the listener, in the order of their names. */
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        List<Method> sorted = new ArrayList<Method>(methods);
        // Sorting by name fixes the order of same-priority handlers from one listener, which
        // Bukkit leaves undefined.
        sorted.sort((a, b) -> a.getName().compareTo(b.getName()));
        for (Method m : sorted) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m + "\"");
                continue;
            }
            m.setAccessible(true);
            handlers.add(new Object[] {plugin, listener, m, info});
        }
    }

    /** Calls each handler of the event's type, LOWEST priority first; an exception is logged. */
    public void callEvent(Event event) {
        List<Object[]> list = new ArrayList<Object[]>();
        // Any handler whose parameter type the event is an instance of runs, so one taking
        // PlayerEvent gets every player event; Bukkit refuses to register a handler for a type
        // with no getHandlerList.
        for (Object[] h : handlers) if (((Method) h[2]).getParameterTypes()[0].isInstance(event)) list.add(h);
        list.sort((a, b) -> ((EventHandler) a[3]).priority().compareTo(((EventHandler) b[3]).priority()));
        for (Object[] h : list) {
            Plugin plugin = (Plugin) h[0];
            if (((EventHandler) h[3]).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                ((Method) h[2]).invoke(h[1], event);
            } catch (InvocationTargetException e) {
                plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + plugin.getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

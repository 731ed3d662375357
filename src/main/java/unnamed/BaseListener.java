/*
 * Gives every listener shared access to the plugin instance and its player manager, and registers
 * one instance of each listener with the server's plugin manager.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;

public abstract class BaseListener implements Listener {
    protected biz.lordavan.RhinoVaro plugin;
    protected PlayerManager players;

    /**
     * Reads the static plugin instance when constructed, so subclasses can only be created once
     * that instance is set.
     */
    public BaseListener() {
        this.plugin = biz.lordavan.RhinoVaro.instance;
        this.players = plugin.getPlayerManager();
    }

    /**
     * Creates fresh listener instances, so a second call would register every handler twice.
     */
    public static void registerListeners() {
        biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new PlayerConnectionListener(), plugin);
        pm.registerEvents(new PlayerLeaveListener(), plugin);
        pm.registerEvents(new DeathListener(), plugin);
        pm.registerEvents(new ChatListener(), plugin);
        pm.registerEvents(new MoveListener(), plugin);
        pm.registerEvents(new ChestProtectionListener(), plugin);
        pm.registerEvents(new DisableListener(), plugin);
        pm.registerEvents(new DamageListener(), plugin);
        pm.registerEvents(new ServerPingListener(), plugin);
    }
}

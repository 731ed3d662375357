// Stand-in for the Bukkit server: the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Bukkit's JavaPlugin also has onLoad, saveConfig, onCommand and getPluginLoader, which this stub
 * lacks.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File configFile;
    private URL resources;
    private Logger logger;
    private List<PluginCommand> commands;
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the server's plugin loader right after it created the plugin. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, URL resources,
            Logger logger, List<PluginCommand> commands) {
        // Bukkit also refuses a second init, but its init takes the plugin loader, jar file and
        // class loader, where this one takes a resource base URL and a ready command list.
        if (this.server != null) throw new IllegalStateException("Plugin already initialized!");
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
        this.resources = resources;
        this.logger = logger;
        this.commands = commands;
    }

    @Override public final Server getServer() { return server; }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public final String getName() { return description.getName(); }
    @Override public final File getDataFolder() { return dataFolder; }
    @Override public final Logger getLogger() { return logger; }
    @Override public final boolean isEnabled() { return enabled; }
    @Override public void onEnable() { }
    @Override public void onDisable() { }

    /** Sets the flag, then calls onEnable or onDisable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    /** The command of this plugin's plugin.yml with that name or alias, or null. */
    public PluginCommand getCommand(String name) {
        for (PluginCommand c : commands) {
            if (c.getName().equalsIgnoreCase(name)) return c;
        }
        for (PluginCommand c : commands) {
            for (String alias : c.getAliases()) {
                if (alias.equalsIgnoreCase(name)) return c;
            }
        }
        return null;
    }

    /** config.yml of the data folder, over the config.yml in the plugin as defaults. */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) saveResource("config.yml", false);
    }

    /** A file packed in the plugin, or null. */
    public InputStream getResource(String filename) {
        if (filename == null) throw new IllegalArgumentException("Filename cannot be null");
        try {
            // Files are found relative to the resources URL here; Bukkit looks them up through the
            // plugin's class loader.
            URLConnection c = new URL(resources, filename).openConnection();
            c.setUseCaches(false);
            return c.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies a file packed in the plugin to the data folder; throws where the plugin has none. */
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + resources);
        File outFile = new File(dataFolder, resourcePath);
        outFile.getParentFile().mkdirs();
        try (InputStream from = in) {
            if (outFile.exists() && !replace) {
                logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
                return;
            }
            try (OutputStream out = new FileOutputStream(outFile)) {
                byte[] buf = new byte[4096];
                for (int n; (n = from.read(buf)) > 0;) out.write(buf, 0, n);
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, e);
        }
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}

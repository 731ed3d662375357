// Stand-in for the Bukkit server: the server. It loads the plugins of plugins/*.jar and of each
// plugin.yml on the classpath, keeps the world and the players, and runs ticks only when told to.
// main() is the launcher: console lines from standard input (see StandinConsole).
package org.bukkit.standin.v1_8_R3;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.*;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.bukkit.scoreboard.*;

/**
 * Runs plugins against a single world and an in-memory player list, and prints chat, sounds,
 * broadcasts and log lines to one stream. Ops, names, time, storm, border and changed blocks are
 * read from a YAML file at start and written back at stop.
 */
public class StandinServer implements Server {
    /** Ops, known names and the world's blocks, border and time, kept from one run to the next. */
    static final String STATE_FILE = "standin-state.yml";

    private final File dir;
    PrintStream out;
    /**
     * Only one world, where Bukkit also creates the nether and the end by default.
     */
    private final List<World> worlds = Collections.singletonList(new World("world"));
    final Map<UUID, StandinPlayer> online = new LinkedHashMap<UUID, StandinPlayer>();
    final Map<UUID, StandinPlayer> known = new HashMap<UUID, StandinPlayer>();
    private final Map<UUID, String> names = new LinkedHashMap<UUID, String>();
    private final Set<UUID> ops = new LinkedHashSet<UUID>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboards = new ScoreboardManager();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<URLClassLoader> loaders = new ArrayList<URLClassLoader>();
    private final Logger logger = new Log(null);
    private final StandinConsole console = new StandinConsole(this);
    private boolean running;

    private StandinServer(File dir, PrintStream out) {
        this.dir = dir.getAbsoluteFile().toPath().normalize().toFile();
        this.out = out;
    }

    /**
     * Starts a server in the folder, with the plugins of dir/plugins/*.jar and of each plugin.yml on
     * the classpath, all enabled. It prints to out. One server runs at a time.
     */
    public static StandinServer start(File dir, PrintStream out) {
        StandinServer s = new StandinServer(dir, out);
        Bukkit.setServer(s);
        s.running = true;
        s.logger.info("Starting the stand-in server for Bukkit " + s.getBukkitVersion() + " in " + s.dir);
        s.loadState();
        s.loadPlugins();
        for (Plugin p : s.pluginManager.getPlugins()) s.pluginManager.enablePlugin(p);
        s.logger.info("Done");
        return s;
    }

    /** The launcher: java -jar bukkit-standin.jar [DIR], console lines on standard input. */
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        System.setOut(out);
        StandinServer s = start(new File(args.length > 0 ? args[0] : "."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; s.running && (line = in.readLine()) != null;) s.console.execute(line);
        s.stop();
    }

    public StandinConsole getConsole() { return console; }
    public boolean isRunning() { return running; }

    /** Disables the plugins (onDisable), kicks whoever is left, keeps the state, and lets a new server start. */
    public void stop() {
        if (!running) return;
        logger.info("Stopping the server");
        pluginManager.disablePlugins();
        for (StandinPlayer p : new ArrayList<StandinPlayer>(online.values())) kick(p, "Server closed");
        saveState();
        for (URLClassLoader l : loaders) {
            try {
                l.close();
            } catch (IOException e) {
                logger.log(Level.WARNING, "Could not close " + l, e);
            }
        }
        running = false;
        Bukkit.setServer(null);
    }

    /** One tick: world time, then the tasks due. */
    public void tick() {
        // Unlike a Bukkit server, which ticks about twenty times a second on its own, world time
        // and scheduled tasks advance only when a caller invokes this.
        for (World w : worlds) w.tick();
        scheduler.tick();
    }

    synchronized void print(String line) {
        out.println(line);
        out.flush();
    }

    void broadcastIfAny(String message) {
        if (message != null && !message.isEmpty()) print("[broadcast] " + message);
    }

    void callEvent(Event e) {
        pluginManager.callEvent(e);
    }

    // plugins

    private void loadPlugins() {
        File[] jars = new File(dir, "plugins").listFiles();
        if (jars != null) {
            // Jars load in file-name order, with no sorting by depend, softdepend or loadbefore as
            // Bukkit does.
            Arrays.sort(jars);
            for (File jar : jars) {
                if (!jar.getName().endsWith(".jar")) continue;
                try {
                    URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                    loaders.add(loader);
                    loadPlugin(new URL("jar:" + jar.toURI().toURL() + "!/"), loader);
                } catch (IOException e) {
                    logger.log(Level.SEVERE, "Could not load " + jar, e);
                }
            }
        }
        try {
            Enumeration<URL> found = getClass().getClassLoader().getResources("plugin.yml");
            while (found.hasMoreElements()) {
                String yml = found.nextElement().toString();
                loadPlugin(new URL(yml.substring(0, yml.length() - "plugin.yml".length())), getClass().getClassLoader());
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not look for plugin.yml on the classpath", e);
        }
    }

    /** Loads the plugin whose plugin.yml and files lie under base, its classes from loader. */
    private void loadPlugin(URL base, ClassLoader loader) {
        try {
            URLConnection c = new URL(base, "plugin.yml").openConnection();
            c.setUseCaches(false);
            PluginDescriptionFile d;
            try (InputStream in = c.getInputStream()) {
                d = new PluginDescriptionFile(in);
            }
            if (pluginManager.getPlugin(d.getName()) != null) {
                logger.severe("Ambiguous plugin name '" + d.getName() + "' in " + base);
                return;
            }
            JavaPlugin plugin = Class.forName(d.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            List<PluginCommand> cmds = new ArrayList<PluginCommand>();
            for (Map.Entry<String, Map<String, Object>> e : d.getCommands().entrySet()) {
                List<String> labels = new ArrayList<String>(Collections.singletonList(e.getKey()));
                Object a = e.getValue().get("aliases");
                if (a instanceof List) for (Object o : (List<?>) a) labels.add(String.valueOf(o));
                else if (a != null) labels.add(String.valueOf(a));
                PluginCommand cmd = new PluginCommand(e.getKey(), (String) e.getValue().get("usage"), labels.subList(1, labels.size()), plugin);
                cmds.add(cmd);
                // The first plugin to claim a label keeps it; Bukkit also registers each label
                // under a plugin-name prefix, which this stub lacks.
                for (String label : labels) if (!commands.containsKey(label.toLowerCase())) commands.put(label.toLowerCase(), cmd);
            }
            Log log = new Log(d.getName());
            plugin.init(this, d, new File(dir, "plugins" + File.separator + d.getName()), base, log, cmds);
            pluginManager.addPlugin(plugin);
            log.info("Loading " + d.getFullName());
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Could not load the plugin in " + base, e);
        }
    }

    // players

    static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The player object of that name (offline-mode UUID), kept from join to join. */
    StandinPlayer player(String name) {
        UUID id = offlineUuid(name);
        names.put(id, name);
        if (!known.containsKey(id)) known.put(id, new StandinPlayer(this, id, name));
        return known.get(id);
    }

    StandinPlayer getPlayerExact(String name) {
        for (StandinPlayer p : online.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    void setOp(UUID id, boolean op) {
        if (op) ops.add(id);
        else ops.remove(id);
    }

    boolean isOp(UUID id) {
        return ops.contains(id);
    }

    /** The kick event; unless cancelled, the player gets the reason and leaves. */
    void kick(StandinPlayer p, String reason) {
        if (!p.isOnline()) return;
        PlayerKickEvent k = new PlayerKickEvent(p, reason, ChatColor.YELLOW + p.getName() + " left the game");
        callEvent(k);
        if (k.isCancelled()) return;
        print("[" + p.getName() + "] kicked: " + k.getReason());
        leave(p, k.getLeaveMessage());
    }

    /** The quit event, then the player is gone; a kick's leave message and the quit message are broadcast. */
    void leave(StandinPlayer p, String leaveMessage) {
        PlayerQuitEvent q = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
        callEvent(q);
        online.remove(p.getUniqueId());
        broadcastIfAny(leaveMessage);
        broadcastIfAny(q.getQuitMessage());
        print("[server] " + p.getName() + " left");
    }

    // the Server API

    @Override public String getBukkitVersion() { return "1.8.8-R0.1-SNAPSHOT"; }
    /**
     * The MOTD and the 20-player cap below are fixed, where Bukkit reads both from
     * server.properties.
     */
    @Override public String getMotd() { return "A Minecraft Server"; }
    @Override public int getMaxPlayers() { return 20; }
    @Override public Logger getLogger() { return logger; }
    @Override public List<World> getWorlds() { return worlds; }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public ScoreboardManager getScoreboardManager() { return scoreboards; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public Player getPlayer(UUID id) { return online.get(id); }
    /**
     * A snapshot copy: players who join or leave later do not show in it, unlike the live view
     * Bukkit returns.
     */
    @Override public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(new ArrayList<StandinPlayer>(online.values())); }

    /** The online player of that name, else the one with the shortest name starting with it (case ignored). */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        for (StandinPlayer p : online.values()) {
            if (found == null && p.getName().toLowerCase().startsWith(name.toLowerCase())
                    || p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() < found.getName().length()) found = p;
        }
        return found;
    }

    /** The online player of that name, else a known name, else the offline-mode UUID of the name (then known). */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        if (p != null) return p;
        for (Map.Entry<UUID, String> e : names.entrySet()) if (e.getValue().equalsIgnoreCase(name)) return getOfflinePlayer(e.getKey());
        names.put(offlineUuid(name), name);
        return getOfflinePlayer(offlineUuid(name));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(final UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : new OfflinePlayer() {
            @Override public UUID getUniqueId() { return id; }
            @Override public String getName() { return names.get(id); }
            @Override public boolean isOnline() { return online.containsKey(id); }
            @Override public Player getPlayer() { return online.get(id); }
            @Override public boolean isOp() { return ops.contains(id); }
            @Override public void setOp(boolean op) { StandinServer.this.setOp(id, op); }
        };
    }

    @Override
    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equalsIgnoreCase(name)) return w;
        return null;
    }

    @Override
    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        return online.size() + 1;
    }

    /** Runs "label args..." for the sender; an unknown label says so. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Only plugin commands are known here; Bukkit's built-in commands such as version or
        // plugins are absent.
        String[] parts = commandLine.split(" ");
        PluginCommand cmd = commands.get(parts[0].toLowerCase());
        if (cmd == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            cmd.execute(sender, parts[0].toLowerCase(), Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + parts[0] + "' in plugin " + cmd.getPlugin().getDescription().getFullName(), e);
        }
        return true;
    }

    // the state kept between runs

    private void loadState() {
        YamlConfiguration s = YamlConfiguration.loadConfiguration(new File(dir, STATE_FILE));
        for (String id : s.getStringList("ops")) ops.add(UUID.fromString(id));
        ConfigurationSection n = s.getConfigurationSection("names");
        if (n != null) for (String id : n.getKeys(false)) names.put(UUID.fromString(id), n.getString(id));
        World w = worlds.get(0);
        w.setFullTime(s.getLong("world.time"));
        w.setStorm(s.getBoolean("world.storm"));
        if (s.contains("world.border.size")) {
            WorldBorder b = w.getWorldBorder();
            b.setCenter(s.getDouble("world.border.x"), s.getDouble("world.border.z"));
            b.setSize(s.getDouble("world.border.size"));
            b.setDamageAmount(s.getDouble("world.border.damage"));
            b.setDamageBuffer(s.getDouble("world.border.buffer"));
        }
        for (String b : s.getStringList("world.blocks")) {
            String[] f = b.split(" ");
            w.setAt(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Material.valueOf(f[3]), Byte.parseByte(f[4]));
        }
    }

    private void saveState() {
        YamlConfiguration s = new YamlConfiguration();
        List<String> list = new ArrayList<String>();
        for (UUID id : ops) list.add(id.toString());
        s.set("ops", list);
        for (Map.Entry<UUID, String> e : names.entrySet()) s.set("names." + e.getKey(), e.getValue());
        World w = worlds.get(0);
        s.set("world.time", w.getFullTime());
        s.set("world.storm", w.hasStorm());
        WorldBorder b = w.getWorldBorder();
        s.set("world.border.x", b.getCenter().getX());
        s.set("world.border.z", b.getCenter().getZ());
        s.set("world.border.size", b.getSize());
        s.set("world.border.damage", b.getDamageAmount());
        s.set("world.border.buffer", b.getDamageBuffer());
        list = new ArrayList<String>();
        for (Map.Entry<String, Object[]> e : w.getChangedBlocks().entrySet()) list.add(e.getKey() + " " + e.getValue()[0] + " " + e.getValue()[1]);
        s.set("world.blocks", list);
        try {
            s.save(new File(dir, STATE_FILE));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + STATE_FILE, e);
        }
    }

    /** Logger lines "[LEVEL] [Plugin] text"; a stack trace goes to standard error. */
    private final class Log extends Logger {
        private final String tag;

        Log(String tag) {
            super(tag == null ? "Server" : tag, null);
            this.tag = tag;
            setUseParentHandlers(false);
        }

        @Override
        public void log(LogRecord r) {
            if (!isLoggable(r.getLevel())) return;
            Throwable t = r.getThrown();
            print("[" + r.getLevel().getName() + "] " + (tag == null ? "" : "[" + tag + "] ") + new SimpleFormatter().formatMessage(r) + (t == null ? "" : ": " + t));
            if (t != null) t.printStackTrace();
        }
    }
}

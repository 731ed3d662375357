// Stand-in for the Bukkit server: the console. A line is a command ("/label args") or a verb that plays
// what players and the world do (join, chat, place, hit, wait...), firing the events a server fires.
package org.bukkit.standin.v1_8_R3;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.enchantments.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.enchantment.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.event.server.*;
import org.bukkit.inventory.*;
import org.bukkit.material.*;
import org.bukkit.scoreboard.*;

public class StandinConsole implements ConsoleCommandSender {
    private static final BlockFace[] SIDES = {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};
    private final StandinServer server;
    private int port = 50000;

    StandinConsole(StandinServer server) {
        this.server = server;
    }

    @Override public void sendMessage(String message) { server.print("[console] " + message); }
    @Override public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
    @Override public String getName() { return "CONSOLE"; }
    @Override public boolean isOp() { return true; }
    @Override public Server getServer() { return server; }

    /** Runs the line and returns what it printed, which also goes to the server's output. */
    public String run(String line) {
        PrintStream old = server.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            server.out = new PrintStream(buf, true, "UTF-8");
            execute(line);
            String text = buf.toString("UTF-8");
            old.print(text);
            old.flush();
            return text;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } finally {
            server.out = old;
        }
    }

    /** Runs one console line; a mistake in it prints "[server] error: ...". */
    public void execute(String line) {
        line = line.trim();
        String[] a = line.split("\\s+");
        try {
            if (line.isEmpty() || line.startsWith("#")) return;
            if (!server.isRunning()) throw new IllegalStateException("the server is stopped");
            if (line.startsWith("/")) {
                server.dispatchCommand(this, line.substring(1));
                return;
            }
            switch (a[0].toLowerCase()) {
                case "join": join(a); break;
                case "quit": server.leave(player(a, 2), null); break;
                case "op":
                    server.getOfflinePlayer(arg(a, 1)).setOp(true);
                    say(a[1] + " is now an operator");
                    break;
                case "as":
                    String cmd = rest(line, 2);
                    server.dispatchCommand(player(a, 3), cmd.startsWith("/") ? cmd.substring(1) : cmd);
                    break;
                case "chat": chat(player(a, 3), rest(line, 2)); break;
                case "move": move(player(a, 5), d(a[2]), d(a[3]), d(a[4])); break;
                case "hold": hold(player(a, 3), a); break;
                case "click": click(player(a, 2), a); break;
                case "place": place(player(a, 9), a); break;
                case "break": breakBlock(player(a, 5), i(a[2]), i(a[3]), i(a[4])); break;
                case "explode": explode(i(arg(a, 1)), i(arg(a, 2)), i(arg(a, 3)), i(arg(a, 4))); break;
                case "hit": hit(player(a, 4), a[2], d(a[3])); break;
                case "kill": die(player(a, 2), a.length > 2 ? online(a[2]) : null); break;
                case "bed": bed(player(a, 2)); break;
                case "enchant": enchant(player(a, 4), a[2], i(a[3])); break;
                case "ping": ping(address(a.length > 1 ? a[1] : "127.0.0.1")); break;
                case "wait":
                    for (int t = i(arg(a, 1)); t > 0 && server.isRunning(); t--) server.tick();
                    break;
                case "show": show(a); break;
                case "stop": server.stop(); break;
                default: throw new IllegalArgumentException("unknown verb '" + a[0] + "'");
            }
        } catch (RuntimeException e) {
            say("error: " + (e.getMessage() != null && !(e instanceof NullPointerException) ? e.getMessage() : e.toString()));
        }
    }

    private void say(String text) {
        server.print("[server] " + text);
    }

    private static String arg(String[] a, int k) {
        if (a.length <= k) throw new IllegalArgumentException("too few words for '" + a[0] + "'");
        return a[k];
    }

    /** The online player named by a[1], the line having at least n words. */
    private StandinPlayer player(String[] a, int n) {
        arg(a, n - 1);
        return online(a[1]);
    }

    private StandinPlayer online(String name) {
        StandinPlayer p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static String rest(String line, int words) {
        String[] parts = line.split("\\s+", words + 1);
        return arg(parts, words).trim();
    }

    private static int i(String s) { return Integer.parseInt(s); }
    private static double d(String s) { return Double.parseDouble(s); }
    private static String at(Block b) { return b.getX() + " " + b.getY() + " " + b.getZ(); }
    private static String xyz(Location l) { return l.getX() + " " + l.getY() + " " + l.getZ(); }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null) throw new IllegalArgumentException("unknown material '" + name + "'");
        return m;
    }

    /** A dotted IPv4 address, taken as it is (no lookup). */
    private static InetAddress address(String s) {
        String[] f = s.split("\\.");
        byte[] b = new byte[4];
        for (int k = 0; k < 4; k++) {
            int n = f.length == 4 ? i(f[k]) : -1;
            if (n < 0 || n > 255) throw new IllegalArgumentException("not an IPv4 address: " + s);
            b[k] = (byte) n;
        }
        try {
            return InetAddress.getByAddress(b);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** join NAME [ADDRESS] [PING]: the login event (a refusal is printed), then the join event. */
    private void join(String[] a) {
        String name = arg(a, 1);
        if (server.getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
        InetAddress ip = address(a.length > 2 ? a[2] : "127.0.0.1");
        StandinPlayer p = server.player(name);
        p.address = new InetSocketAddress(ip, port++);
        p.getHandle().ping = a.length > 3 ? i(a[3]) : 0;
        // Only the login and join events fire here; a server also fires its pre-login events
        // before PlayerLoginEvent.
        PlayerLoginEvent login = new PlayerLoginEvent(p, ip);
        server.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            server.print("[" + name + "] login refused: " + login.getKickMessage());
            return;
        }
        server.online.put(p.getUniqueId(), p);
        PlayerJoinEvent join = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        server.callEvent(join);
        server.broadcastIfAny(join.getJoinMessage());
        say(name + " joined");
    }

    private void chat(StandinPlayer p, String text) {
        // Fired with async false, on the thread running the console line, where a server fires a
        // player's chat off its main thread.
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, p, text);
        server.callEvent(e);
        if (e.isCancelled()) say("chat cancelled");
        else server.print("[chat] " + String.format(e.getFormat(), p.getDisplayName(), e.getMessage()));
    }

    private void move(StandinPlayer p, double x, double y, double z) {
        Location from = p.getLocation();
        PlayerMoveEvent e = new PlayerMoveEvent(p, from, new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
        server.callEvent(e);
        if (e.isCancelled()) {
            say("move cancelled");
        } else {
            p.teleport(e.getTo());
            say(p.getName() + " moved to " + xyz(p.getLocation()));
        }
    }

    /** hold NAME MATERIAL[:DATA] [AMOUNT] */
    private void hold(StandinPlayer p, String[] a) {
        String[] md = a[2].split(":");
        Material m = material(md[0]);
        p.setItemInHand(m == Material.AIR ? null : new ItemStack(m, a.length > 3 ? i(a[3]) : 1, md.length > 1 ? Short.parseShort(md[1]) : 0));
        say(p.getName() + " holds " + p.getItemInHand());
    }

    /** click NAME [X Y Z]: a right-click on air, or on the block, with the item in hand. */
    private void click(StandinPlayer p, String[] a) {
        Block b = a.length >= 5 ? p.getWorld().getBlockAt(i(a[2]), i(a[3]), i(a[4])) : null;
        ItemStack hand = p.getItemInHand();
        // This fires even for a right-click on air with an empty hand, which a server gets no
        // packet for and so fires no event.
        PlayerInteractEvent e = new PlayerInteractEvent(p, b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
                hand.getType() == Material.AIR ? null : hand, b);
        server.callEvent(e);
        say("click " + (b == null ? "on air" : "on " + b.getType() + " at " + at(b)) + (e.isCancelled() ? " cancelled" : " allowed"));
    }

    /**
     * place NAME X Y Z MATERIAL AX AY AZ: the block is set (a wall sign facing away from the block
     * against), then the event; cancelled, the block is put back.
     */
    private void place(StandinPlayer p, String[] a) {
        World w = p.getWorld();
        Block b = w.getBlockAt(i(a[2]), i(a[3]), i(a[4]));
        Block against = w.getBlockAt(i(a[6]), i(a[7]), i(a[8]));
        Material m = material(a[5]), oldType = b.getType();
        byte oldData = b.getData(), data = 0;
        if (m == Material.WALL_SIGN) {
            BlockFace attached = BlockFace.NORTH;
            for (BlockFace f : SIDES) if (b.getRelative(f).equals(against)) attached = f;
            data = Sign.wallData(attached.getOppositeFace());
        }
        w.setAt(b.getX(), b.getY(), b.getZ(), m, data);
        BlockPlaceEvent e = new BlockPlaceEvent(b, against, p.getItemInHand(), p);
        server.callEvent(e);
        if (e.isCancelled()) w.setAt(b.getX(), b.getY(), b.getZ(), oldType, oldData);
        say(e.isCancelled() ? "place cancelled" : "placed " + m + " at " + at(b));
    }

    private void breakBlock(StandinPlayer p, int x, int y, int z) {
        Block b = p.getWorld().getBlockAt(x, y, z);
        Material type = b.getType();
        BlockBreakEvent e = new BlockBreakEvent(b, p);
        server.callEvent(e);
        // The block just turns to air: no items drop here, unlike a block broken on a server.
        if (!e.isCancelled()) b.setType(Material.AIR);
        say(e.isCancelled() ? "break cancelled" : "broke " + type + " at " + at(b));
    }

    /** explode X Y Z RADIUS: the event over every block but air and bedrock in reach, then those left go. */
    private void explode(int x, int y, int z, int r) {
        World w = server.getWorlds().get(0);
        List<Block> blocks = new ArrayList<Block>();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    Block b = w.getBlockAt(x + dx, y + dy, z + dz);
                    if (dx * dx + dy * dy + dz * dz <= r * r && b.getType() != Material.AIR && b.getType() != Material.BEDROCK) blocks.add(b);
                }
            }
        }
        EntityExplodeEvent e = new EntityExplodeEvent(null, new Location(w, x, y, z), blocks);
        server.callEvent(e);
        // The blocks left in the list turn to air with no items dropped, unlike a server
        // explosion.
        if (!e.isCancelled()) for (Block b : e.blockList()) b.setType(Material.AIR);
        say(e.isCancelled() ? "explosion cancelled" : "explosion destroyed " + e.blockList().size() + " blocks");
    }

    /**
     * hit VICTIM ATTACKER|CAUSE AMOUNT: damage by an online player (not while PvP is off) or by a
     * cause; creative and spectator players take none but from VOID; at 0 health the victim dies.
     */
    private void hit(StandinPlayer victim, String by, double amount) {
        StandinPlayer attacker = server.getPlayerExact(by);
        EntityDamageEvent e;
        if (attacker != null) {
            if (!victim.getWorld().getPVP()) {
                say("hit blocked: pvp is off");
                return;
            }
            e = new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, amount);
        } else {
            DamageCause cause = null;
            for (DamageCause c : DamageCause.values()) if (c.name().equalsIgnoreCase(by)) cause = c;
            if (cause == null) throw new IllegalArgumentException(by + " is neither an online player nor a damage cause");
            e = new EntityDamageEvent(victim, cause, amount);
        }
        GameMode mode = victim.getGameMode();
        if ((mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR) && e.getCause() != DamageCause.VOID) {
            say("hit blocked: " + victim.getName() + " is in " + mode);
            return;
        }
        server.callEvent(e);
        if (e.isCancelled()) {
            say("hit cancelled");
            return;
        }
        // Damage comes straight off health here, with none of the armour or potion reductions a
        // server applies.
        double health = Math.max(0, victim.getHealth() - e.getDamage());
        victim.setHealth(health);
        say(victim.getName() + " took " + e.getDamage() + " damage, health " + health);
        if (health == 0) die(victim, attacker);
    }

    /** The death event (drops: inventory and armour), its message broadcast, then the respawn. */
    private void die(StandinPlayer p, Player killer) {
        p.killer = killer;
        p.setHealth(0);
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack item : p.getInventory().getContents()) if (item != null) drops.add(item);
        for (ItemStack item : p.getInventory().getArmorContents()) if (item != null) drops.add(item);
        PlayerDeathEvent e = new PlayerDeathEvent(p, drops, Math.min(100, p.getLevel() * 7),
                p.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        server.callEvent(e);
        server.broadcastIfAny(e.getDeathMessage());
        say(p.getName() + " died; drops: " + e.getDrops() + "; exp: " + e.getDroppedExp());
        // The player respawns at once here; on a server a dead player stays on the death screen
        // until the client asks to respawn.
        p.respawn();
    }

    private void bed(StandinPlayer p) {
        PlayerBedEnterEvent e = new PlayerBedEnterEvent(p, p.getWorld().getBlockAt(p.getLocation()));
        server.callEvent(e);
        say(e.isCancelled() ? "bed cancelled" : p.getName() + " is in bed");
    }

    /** enchant NAME ENCHANTMENT LEVEL: the event for the item in hand, its enchantments added unless cancelled. */
    private void enchant(StandinPlayer p, String name, int level) {
        ItemStack item = p.getItemInHand();
        Enchantment ench = Enchantment.getByName(name.toUpperCase());
        if (item.getType() == Material.AIR || ench == null) throw new IllegalArgumentException("needs an item in hand and a known enchantment");
        Map<Enchantment, Integer> add = new HashMap<Enchantment, Integer>();
        add.put(ench, level);
        EnchantItemEvent e = new EnchantItemEvent(p, item, add);
        server.callEvent(e);
        if (!e.isCancelled()) for (Map.Entry<Enchantment, Integer> en : add.entrySet()) item.addUnsafeEnchantment(en.getKey(), en.getValue());
        say(e.isCancelled() ? "enchant cancelled" : "enchanted " + item);
    }

    private void ping(InetAddress from) {
        ServerListPingEvent e = new ServerListPingEvent(from, server.getMotd(), server.online.size(), server.getMaxPlayers());
        server.callEvent(e);
        for (String l : e.getMotd().split("\n")) say("MOTD: " + l);
    }

    /** show [NAME]: the player (online or not), then the world. */
    private void show(String[] a) {
        World w = server.getWorlds().get(0);
        if (a.length > 1) {
            StandinPlayer p = server.known.get(StandinServer.offlineUuid(a[1]));
            if (p == null) p = online(a[1]);
            String n = p.getName() + " ";
            say(n.trim() + ": " + (p.isOnline() ? "online" : "offline") + ", " + p.getGameMode() + ", at " + xyz(p.getLocation())
                    + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", level " + p.getLevel() + (p.isOp() ? ", op" : ""));
            say(n + "list name: " + p.getPlayerListName());
            final Objective side = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
            say(n + "sidebar: " + (side == null ? "none" : side.getDisplayName()));
            List<String> lines = new ArrayList<String>();
            for (String entry : side == null ? Collections.<String>emptySet() : p.getScoreboard().getEntries()) {
                if (side.getScore(entry).isScoreSet()) lines.add(entry);
            }
            lines.sort((x, y) -> side.getScore(y).getScore() != side.getScore(x).getScore()
                    ? Integer.compare(side.getScore(y).getScore(), side.getScore(x).getScore()) : x.compareTo(y));
            for (String l : lines) say(n + "sidebar line: " + side.getScore(l).getScore() + " " + l);
            List<String> armour = new ArrayList<String>();
            for (ItemStack item : p.getInventory().getArmorContents()) armour.add(item == null ? "-" : item.toString());
            say(n + "armour (boots to helmet): " + armour);
            List<String> inv = new ArrayList<String>();
            ItemStack[] contents = p.getInventory().getContents();
            for (int k = 0; k < contents.length; k++) if (contents[k] != null) inv.add(k + ": " + contents[k]);
            say(n + "inventory: " + inv);
            say(n + "hand: " + p.getItemInHand());
            w = p.getWorld();
        }
        WorldBorder b = w.getWorldBorder();
        say(w.getName() + ": pvp " + w.getPVP() + ", difficulty " + w.getDifficulty() + ", time " + w.getFullTime() + ", storm " + w.hasStorm()
                + ", border centre " + b.getCenter().getX() + " " + b.getCenter().getZ() + ", size " + b.getSize() + ", damage " + b.getDamageAmount());
    }
}

/*
 * Static helpers the rest of the plugin calls for display, sounds, combat checks and conversions.
 * Several of them read settings from the main plugin instance's config. The tab-list format is
 * read in a static initializer, so this class must not load before that instance and its config
 * exist. getPing looks up a method and a field by reflection and caches them in static fields,
 * which every later call shares. The location methods write the colon-separated format that
 * parseLocation reads back.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class GameUtil
{
    /**
     * Set on the first getPing call and reused for every later player, so all players are assumed
     * to share one runtime class.
     */
    private static Method getHandleMethod;
    private static Field pingField;
    /**
     * Read once when the class loads, so later config changes do not reach it.
     */
    private static final String tablistFormat = biz.lordavan.RhinoVaro.instance.getConfig().getString("Game.tablistFormat");

    /**
     * Reads the ping field of the player's server handle. Negative values become 0. Any reflection
     * failure prints the stack trace and returns 1.
     */
    public static int getPing(Player player)
    {
        try
        {
            if (getHandleMethod == null)
            {
                getHandleMethod = player.getClass().getMethod("getHandle");
                getHandleMethod.setAccessible(true);
            }
            Object playerHandleObject = getHandleMethod.invoke(player);
            if (pingField == null)
            {
                pingField = playerHandleObject.getClass().getField("ping");
                pingField.setAccessible(true);
            }
            int ping = (int) pingField.get(playerHandleObject);
            return ping > 0 ? ping : 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 1;
        }
    }

    public static String colorize(String msg)
    {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static void playSound(Player p, Sound s)
    {
        // Uses volume 3 and pitch 0.5, played at the player's own location and only for that
        // player.
        p.playSound(p.getLocation(), s, 3, (float) .5);
    }

    public static void playSoundToAll(Sound s)
    {
        for (Player p : Bukkit.getOnlinePlayers())
        {
            playSound(p, s);
        }
    }

    public static boolean isProtected(VaroPlayer player)
    {
        // True only when the player's time is strictly greater than the episode length.
        return player.getTime() > biz.lordavan.RhinoVaro.instance.getEpisodeLength();
    }

    /**
     * Picks the format by subtype. Null info, or any other subtype, returns null.
     */
    public static String formatTabName(PlayerData info)
    {
        String output = null;
        if (info instanceof VaroPlayer)
        {
            VaroPlayer playerInfo = (VaroPlayer) info;
            // The player must have a team in the team manager. replaceAll treats '$' and '\' in
            // replacement values specially, while %team% is replaced literally.
            output = colorize(tablistFormat.replaceAll("%player%", playerInfo.getName())
                    .replaceAll("%color%", getColorCode(biz.lordavan.RhinoVaro.instance.getTeamManager().getTeam(playerInfo.getUniqueId()).getColor()))
                    .replace("%team%", playerInfo.getTeam())
                    .replaceAll("%ep%", String.valueOf(playerInfo.getEpisode()))
                    .replaceAll("%kills%", String.valueOf(playerInfo.getKills())));
        } else if (info instanceof AdminPlayer)
        {
            output = ChatColor.GRAY + "[" + ChatColor.DARK_PURPLE + "Admin" + ChatColor.GRAY + "] " + ChatColor.WHITE + info.getName();
        } else if (info instanceof UnregisteredPlayer)
        {
            output = ChatColor.RED + "--- "+ ChatColor.DARK_RED + info.getName() + ChatColor.RED + " ---";
        }
        return output;
    }

    /**
     * Searches two parallel arrays, so both must keep the same order and length. For example, GOLD
     * sits at index 9 in both and gives "&6". A null or unmatched color gives "&f".
     */
    public static String getColorCode(ChatColor color)
    {
        String[] chatcolors = new String[] {"&b", "&0", "&9", "&3", "&1", "&8", "&2", "&5", "&4", "&6", "&7", "&a", "&d", "&c", "&f", "&e"};
        ChatColor[] cc = new ChatColor[] {ChatColor.AQUA, ChatColor.BLACK, ChatColor.BLUE, ChatColor.DARK_AQUA, ChatColor.DARK_BLUE, ChatColor.DARK_GRAY, ChatColor.DARK_GREEN, ChatColor.DARK_PURPLE, ChatColor.DARK_RED, ChatColor.GOLD, ChatColor.GRAY, ChatColor.GREEN, ChatColor.LIGHT_PURPLE, ChatColor.RED, ChatColor.WHITE, ChatColor.YELLOW};
        String output = "&f";
        for (int i = 0; i < cc.length; i++)
        {
            if (cc[i].equals(color))
            {
                output = chatcolors[i];
            }
        }
        return output;
    }

    /**
     * Returns true once any player within the configured range on each axis is a VaroPlayer whose
     * team string differs from this player's. The calling player must be registered as a
     * VaroPlayer, or the cast fails.
     */
    public static boolean isNearbyEnemy(Player player)
    {
        biz.lordavan.RhinoVaro pl = biz.lordavan.RhinoVaro.instance;

        int range = pl.getConfig().getInt("Game.combatlockRange");

        for (Entity entity : player.getNearbyEntities(range, range, range))
        {
            if (entity instanceof Player)
            {
                PlayerData info = pl.getPlayerManager().getPlayer(entity.getUniqueId());
                if (info instanceof VaroPlayer)
                {
                    if (!((VaroPlayer) info).getTeam().equals(((VaroPlayer) pl.getPlayerManager().getPlayer(player.getUniqueId())).getTeam()))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes world:x:y:z:yaw:pitch using block coordinates printed as doubles. For example, block
     * 10, 64, -3 in "world" with yaw 90 and pitch 0 gives "world:10.0:64.0:-3.0:90.0:0.0".
     */
    public static String locationToString(Location l)
    {
        if (l == null) return null;
        String world = l.getWorld().getName();

        double x = l.getBlockX();
        double y = l.getBlockY();
        double z = l.getBlockZ();
        float pitch = l.getPitch();
        float yaw = l.getYaw();

        return world + ":" + x + ":" + y + ":" + z + ":" + yaw + ":" + pitch;
    }

    /**
     * Same format, but with exact coordinates, and the result is also printed to standard output.
     */
    public static String locationToLogString(Location l)
    {
        if (l == null) return null;
        String world = l.getWorld().getName();

        double x = l.getX();
        double y = l.getY();
        double z = l.getZ();
        float pitch = l.getPitch();
        float yaw = l.getYaw();

        String out = world + ":" + x + ":" + y + ":" + z + ":" + yaw + ":" + pitch;
        System.out.println(out);
        return out;
    }

    /**
     * Expects at least six ':'-separated parts in the order written above. Fewer parts throw
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. A world
     * that is not loaded leaves the world null.
     */
    public static Location parseLocation(String s)
    {
        if (s == null) return null;
        String[] data = s.split(":");
        World world = Bukkit.getWorld(data[0]);

        double x = Double.parseDouble(data[1]);
        double y = Double.parseDouble(data[2]);
        double z = Double.parseDouble(data[3]);
        float yaw = Float.parseFloat(data[4]);
        float pitch = Float.parseFloat(data[5]);

        return new Location(world, x, y, z, yaw, pitch);
    }

    /**
     * Zero-pads both parts, so 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    public static String formatTime(int s)
    {
        int minutes = s / 60;
        int seconds = s % 60;

        String out1 = "";
        if (minutes < 10) out1 += "0";
        out1 += minutes;

        String out2 = "";
        if (seconds < 10) out2 += "0";
        out2 += seconds;
        return out1 + ":" + out2;
    }

    /**
     * Treats the border as a square of its current size around its center and returns the smallest
     * distance to any edge. Example: center x 0, size 200 and player x 30 give x1 = 30 - (0 - 100)
     * = 130 and x2 = 100 - 30 = 70. A player outside the border gets a negative value.
     */
    public static int worldBorderDistance(Player player)
    {
        Location location = player.getLocation();
        WorldBorder wb = Bukkit.getWorld(location.getWorld().getName()).getWorldBorder();

        int x1 = (int) (location.getBlockX() - (wb.getCenter().getBlockX() - (wb.getSize() / 2)));
        int x2 = (int) (wb.getCenter().getBlockX() + (wb.getSize() / 2)) - (location.getBlockX());

        int z1 = (int) (location.getBlockZ() - (wb.getCenter().getBlockZ() - (wb.getSize() / 2)));
        int z2 = (int) (wb.getCenter().getBlockZ() + (wb.getSize() / 2)) - (location.getBlockZ());

        return Math.min(Math.min(x1, x2), Math.min(z1, z2));
    }

    /**
     * Does nothing when scoreboards are disabled or the player is not a VaroPlayer. Otherwise it
     * builds a VaroScoreboard view, passes the configured update frequency to setId and starts it.
     */
    public static void updateScoreboard(Player player)
    {
        biz.lordavan.RhinoVaro pl = biz.lordavan.RhinoVaro.instance;

        if (!pl.getConfig().getBoolean("Scoreboard.enabled")) return;

        PlayerData pi = pl.getPlayerManager().getPlayer(player.getUniqueId());
        if (!(pi instanceof VaroPlayer)) return;

        ScoreboardProvider.createScoreboard(player)
                .setScoreboard(new VaroScoreboard(pl, pi, player))
                .setId(pl.getConfig().getLong("Scoreboard.updatefrequency"))
                .start();
    }

    /**
     * Fills %coords%, %player% and %team%, then sends the message through Broadcaster and to all
     * online players with the prefix. The player must be registered as a VaroPlayer.
     */
    public static void broadcastCoords(Player player)
    {
        String team = ((VaroPlayer) biz.lordavan.RhinoVaro.instance.getPlayerManager().getPlayer(player.getUniqueId())).getTeam();
        String name = player.getName();
        String coords = player.getLocation().getBlockX() + " : " + player.getLocation().getBlockY() + " : " + player.getLocation().getBlockZ();
        String msg = biz.lordavan.RhinoVaro.instance.getMessages().getMessage("BroadcastCOORDS").replaceAll("%coords%", coords).replaceAll("%player%", name).replaceAll("%team%", team);

        Broadcaster.broadcast(msg);

        Bukkit.broadcastMessage(biz.lordavan.RhinoVaro.instance.getMessages().getPrefix() + " " + ChatColor.DARK_PURPLE + msg);
    }
}

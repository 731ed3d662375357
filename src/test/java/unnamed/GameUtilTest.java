/*
 * Checks GameUtil's text helpers on a server started with a fixed tab-list format. The helpers
 * covered are time formatting, the floored and exact location strings and their parsing, tab names
 * for team, admin and unregistered players, colour codes, and the signed distance to the world
 * border.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import biz.lordavan.RhinoVaro;
import net.md_5.bungee.api.ChatColor;

class GameUtilTest extends ServerTest {

    /**
     * A config path and value pair that start writes into config.yml before the server boots; the
     * tab-name test shows each placeholder being filled and each & becoming §.
     */
    static final Object[] FORMAT = {"Game.tablistFormat", "%color%%team% &7| &f%player% &8%ep%/%kills%"};

    @Test
    void formatTimeAndLocationStrings() throws Exception {
        start(FORMAT);
        // 125 splits as 2 × 60 + 5; 6000 gives 100 before the colon, so that field is not wrapped
        // and may run past two digits.
        assertEquals("02:05", GameUtil.formatTime(125));
        assertEquals("100:00", GameUtil.formatTime(6000));
        assertEquals("10:09", GameUtil.formatTime(609));
        assertEquals("00:00", GameUtil.formatTime(0));
        World w = Bukkit.getWorld("world");
        Location l = new Location(w, 10.7, 64.2, -3.4, 90f, 12.5f);
        // The saved form floors each coordinate, so -3.4 becomes -4.0 and 10.7 becomes 10.0, but
        // keeps yaw and pitch; the log form keeps every value as given.
        assertEquals("world:10.0:64.0:-4.0:90.0:12.5", GameUtil.locationToString(l));
        assertEquals("world:10.7:64.2:-3.4:90.0:12.5", GameUtil.locationToLogString(l));
        // Parsing the floored string gives back the floored location, while the exact form
        // round-trips to an equal location.
        assertEquals(new Location(w, 10, 64, -4, 90f, 12.5f), GameUtil.parseLocation(GameUtil.locationToString(l)));
        assertEquals(l, GameUtil.parseLocation(GameUtil.locationToLogString(l)));
        assertNull(GameUtil.locationToString(null));
        assertNull(GameUtil.parseLocation(null));
    }

    @Test
    void tabNameShowsTheTeamColourCodeOrTheAdminAndUnregisteredForms() throws Exception {
        start(FORMAT);
        run("/team add Wolves gold Alice", "op Bob");
        PlayerManager players = RhinoVaro.instance.getPlayerManager();
        VaroPlayer alice = (VaroPlayer) players.getPlayer(Bukkit.getOfflinePlayer("Alice").getUniqueId());
        alice.setEpisode(3);
        alice.setKills(2);
        // Gold gives §6, Wolves is the team, episode 3 and kills 2 fill %ep%/%kills%, and the &7,
        // &f and &8 codes are translated.
        assertEquals("§6Wolves §7| §fAlice §83/2", GameUtil.formatTabName(alice));
        assertEquals("§7[§5Admin§7] §fBob", GameUtil.formatTabName(players.getPlayer(Bukkit.getOfflinePlayer("Bob").getUniqueId())));
        // Carl was never added to a team or made op, so he gets the red dashed unregistered form.
        assertEquals("§c--- §4Carl§c ---", GameUtil.formatTabName(players.getPlayer(Bukkit.getOfflinePlayer("Carl").getUniqueId())));
        for (ChatColor c : ChatColor.values()) {
            // Only the first 16 constants, the colours, are compared; their codes come back with &
            // in place of §.
            if (c.ordinal() < 16) assertEquals(c.toString().replace('§', '&'), GameUtil.getColorCode(c));
        }
        // A formatting code such as BOLD falls back to &f.
        assertEquals("&f", GameUtil.getColorCode(ChatColor.BOLD));
    }

    @Test
    void worldBorderDistanceIsBlocksToTheNearestEdgeAndNegativeOutside() throws Exception {
        start(FORMAT);
        run("join Alice");
        Player alice = Bukkit.getPlayer("Alice");
        alice.getWorld().getWorldBorder().setCenter(10, 20);
        alice.getWorld().getWorldBorder().setSize(100);
        alice.teleport(new Location(alice.getWorld(), 30, 64, -10));
        // Centre x 10 and size 100 put the x edges at -40 and 60 and the z edges at -30 and 70.
        // From (30, -10) the nearest edge is z -30, which is 20 away.
        assertEquals(20, GameUtil.worldBorderDistance(alice));
        alice.teleport(new Location(alice.getWorld(), 70, 64, 20));
        // At x 70 the player is 10 past the edge at 60, which gives -10.
        assertEquals(-10, GameUtil.worldBorderDistance(alice));
    }
}

/*
 * Adds a player and two teams straight through the managers, restarts, and checks that each stored
 * field reads back the same. It then checks that a player's time is reset on a restart only while
 * the game is STOPPED, and that a removed team stays removed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import biz.lordavan.RhinoVaro;
import net.md_5.bungee.api.ChatColor;

class DataStorageTest extends ServerTest {

    @Test
    void playersAndTeamsKeepTheirFieldsAcrossARestartAndTimeResetsOnlyWhileStopped() throws Exception {
        start();
        UUID id = UUID.randomUUID(), mate = UUID.randomUUID();
        // The time of 100 comes back as 1800 after the first restart, because the game is STOPPED
        // then; the tag argument is the address string checked at the end.
        VaroPlayer p = new VaroPlayer(id, "Alice", "Wolves", 3, 100, 4, 2, false, "127.0.0.5");
        p.setSpawn(new Location(Bukkit.getWorld("world"), 1.5, 64.25, -3.75, 90f, 10f));
        RhinoVaro.instance.getPlayerManager().add(p);
        RhinoVaro.instance.getTeamManager().addTeam(new Team("Wolves", new ArrayList<UUID>(Arrays.asList(id, mate)), ChatColor.GOLD,
                new Location(Bukkit.getWorld("world"), 5, 64, -8)));
        // A team created without a spawn reads back with a null spawn.
        RhinoVaro.instance.getTeamManager().addTeam(new Team("Bears", new ArrayList<UUID>(), ChatColor.BLUE));
        restart();
        p = (VaroPlayer) RhinoVaro.instance.getPlayerManager().getPlayer(id);
        assertEquals("Alice Wolves 3 1800 4 2 false 127.0.0.5", p.getName() + " " + p.getTeam() + " " + p.getKills() + " " + p.getTime()
                + " " + p.getEpisode() + " " + p.getInvClear() + " " + p.isAlive() + " " + p.getTag());
        assertEquals(new Location(Bukkit.getWorld("world"), 1.5, 64.25, -3.75, 90f, 10f), p.getSpawn());
        Team t = RhinoVaro.instance.getTeamManager().getTeam("Wolves");
        assertEquals(Arrays.asList(id, mate), t.getMembers());
        assertEquals(ChatColor.GOLD, t.getColor());
        assertEquals(new Location(Bukkit.getWorld("world"), 5, 64, -8), t.getSpawn());
        assertNull(RhinoVaro.instance.getTeamManager().getTeam("Bears").getSpawn());

        // The game is RUNNING at this restart, so the new time of 100 survives it.
        p.setTime(100);
        RhinoVaro.instance.getTeamManager().removeTeam("Bears");
        GameManager.setState(GameState.RUNNING);
        restart();
        assertEquals(100, ((VaroPlayer) RhinoVaro.instance.getPlayerManager().getPlayer(id)).getTime());
        assertNull(RhinoVaro.instance.getTeamManager().getTeam("Bears"));
    }
}

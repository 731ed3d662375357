/*
 * Drives whole games through the scripted server: the start countdown, deaths up to the win,
 * protection after a revive, episode ends with their warnings and the hold when enemies are near,
 * the sidebar, and the daily border shrink. startRunning writes RUNNING to gamestate.yml before
 * start, so the plugin enables in a running game, and then registers two teams. Waits count ticks,
 * as ticksToMidnight's result feeds them: 1728000 ticks is one day at 20 per second, and 13200 is
 * eleven minutes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.Test;

class GameTest extends ServerTest {

    /** Starts with the game RUNNING and the teams Red (Alice, Bob) and Blue (Carl). */
    private void startRunning(Object... settings) throws Exception {
        // Writes the raw YAML line directly, creating the folder first, because the file must
        // exist before the plugin enables.
        File state = new File(dir, "plugins/RhinoVaro/gamestate.yml");
        state.getParentFile().mkdirs();
        Files.write(state.toPath(), "GAMESTATE: RUNNING\n".getBytes("UTF-8"));
        start(settings);
        run("/team add Red red Alice Bob", "/team add Blue blue Carl");
    }

    @Test
    void startCountsDownThenRunsTheGame() throws Exception {
        start("Time.startcountdown", 1);
        run("/team add Red red Alice", "join Alice", "op Alice", "join Eve", "hold Alice APPLE");
        // Starting removes the op rights of joined players, kicks anyone without a team, saves
        // RUNNING, empties inventories and places members at 0.5 64 0.5.
        String out = run("/start", "wait 41");
        assertTrue(out.contains("[broadcast] §aThe Varo starts in §e2 §aseconds\n"), out);
        assertTrue(out.contains("[broadcast] §aThe Varo starts in §e1 §asecond\n"), out);
        assertTrue(out.contains("[broadcast] §aThe Varo starts: §e§6§lVaro\n"), out);
        assertTrue(out.contains("[Alice] §cYour operator rights were removed for the game.\n"), out);
        assertTrue(out.contains("[Eve] kicked: §cYou are not taking part in this Varo.\n"), out);
        assertEquals("RUNNING", data("gamestate.yml").getString("GAMESTATE"));
        out = run("show Alice");
        assertTrue(out.contains("[server] Alice: online, SURVIVAL, at 0.5 64.0 0.5, health 20.0, food ") && out.contains(", level 0\n"), out);
        assertTrue(out.contains("[server] Alice inventory: []\n[server] Alice hand: AIR x0\n"), out);
        assertTrue(out.contains("[server] world: pvp true, difficulty HARD, time 0, storm false"), out);
        assertEquals("[console] §cThe game can only be started while it is stopped.\n", run("/start"));
    }

    @Test
    void deathsEndPlayersUntilTheLastTeamWins() throws Exception {
        startRunning();
        run("op Zed", "join Zed", "join Alice", "join Bob", "join Carl");
        // Bob's death drops the apple, ends him and blocks his next login; Red still has Alice, so
        // no "is out" line appears yet.
        String out = run("hold Bob APPLE", "kill Bob Carl", "join Bob");
        assertTrue(out.contains("[server] Bob died; drops: [APPLE x1]; exp: 0\n"), out);
        assertTrue(out.contains("[broadcast] §cBob §7(Red) §cwas killed by §eCarl §7(Blue)§c.\n"), out);
        assertTrue(out.contains("[Bob] kicked: §cYou died and are out of the Varo.\n"), out);
        assertTrue(out.contains("[Bob] login refused: §cBob is already dead.\n"), out);
        assertFalse(out.contains("is out"), out);
        // Alice's fall death leaves Red with nobody alive, so Blue wins, the state becomes
        // FINISHED, and the remaining player and the op are put in CREATIVE.
        out = run("hit Alice FALL 20", "wait 1", "show Carl", "show Zed");
        assertTrue(out.contains("[broadcast] §cAlice §7(Red) §cdied.\n"), out);
        assertTrue(out.contains("[broadcast] §cTeam Red is out.\n"), out);
        assertTrue(out.contains("[broadcast] §6Team Blue has won the Varo!\n"), out);
        assertTrue(out.contains("[Alice] kicked: §cYou died and are out of the Varo.\n"), out);
        assertTrue(out.contains("[server] Carl: online, CREATIVE,"), out);
        assertTrue(out.contains("[server] Zed: online, CREATIVE,"), out);
        assertEquals("FINISHED", data("gamestate.yml").getString("GAMESTATE"));
        // Stopping writes players.yml, where Carl's kill and Bob's death are then read.
        run("stop");
        YamlConfiguration players = data("data/players.yml");
        assertEquals(1, players.getInt("Players.Carl.kills"));
        assertFalse(players.getBoolean("Players.Bob.alive"));
    }

    @Test
    void deathsBeforeTheGameAndOfStaffDropNothingAndEndNobody() throws Exception {
        start();
        run("/team add Red red Alice", "join Alice", "op Zed", "join Zed", "hold Alice APPLE", "hold Zed APPLE");
        // Before the start, and for an op at any time, a death drops nothing.
        assertEquals("[server] Alice died; drops: []; exp: 0\n[server] Zed died; drops: []; exp: 0\n", run("kill Alice", "kill Zed"));
    }

    /** The scheduler's tasks that are not cancelled. */
    @SuppressWarnings("unchecked")
    private static long liveTasks() throws Exception {
        // Reads the scheduler's "tasks" list by reflection, since it is not exposed.
        Field tasks = BukkitScheduler.class.getDeclaredField("tasks");
        tasks.setAccessible(true);
        return ((List<BukkitTask>) tasks.get(Bukkit.getScheduler())).stream().filter(t -> !t.isCancelled()).count();
    }

    @Test
    void protectedPlayersTakeNoDamageUntilTheirProtectionEnds() throws Exception {
        startRunning("Time.protectionTime", 2);
        run("join Alice", "join Carl");
        assertEquals("[console] §aAlice was revived.\n", run("/revive Alice"));
        // Hits on the protected player are cancelled whether they come from a player or a fall,
        // and the attacker is told why; the protected player can still deal damage (20 - 5 leaves
        // 15). Placing and breaking blocks are cancelled too.
        assertEquals("[Carl] §6§lVaro §cThis player is protected.\n[server] hit cancelled\n[server] hit cancelled\n"
                + "[server] Carl took 5.0 damage, health 15.0\n[server] place cancelled\n[server] break cancelled\n",
                run("hit Alice Carl 5", "hit Alice FALL 5", "hit Carl Alice 5", "place Alice 3 64 3 DIRT 3 63 3", "break Alice 0 63 0"));
        // An equal task count after the protection ends shows that its countdown task cancels
        // itself instead of staying live.
        long tasks = liveTasks();
        String out = run("wait 60");
        assertEquals(tasks, liveTasks());
        assertTrue(out.contains("[Alice] §6§lVaro §aYou are protected for §e1 §aseconds.\n"), out);
        assertTrue(out.contains("[Alice] §6§lVaro §aYour protection is over. Have fun!\n"), out);
        assertTrue(out.contains("[broadcast] §6§lVaro §eAlice §ais no longer protected.\n"), out);
        assertEquals("[server] Alice took 5.0 damage, health 15.0\n", run("hit Alice Carl 5"));
    }

    @Test
    void episodeEndKicksThePlayerWhoComesBackProtected() throws Exception {
        startRunning("Time.episodeLength", 1, "Time.protectionTime", 5);
        run("join Alice");
        // With an episode length of 1, one second is left after 1181 ticks, and the next tick
        // kicks the player.
        String out = run("wait 1181");
        assertTrue(out.contains("[Alice] §6§lVaro §eYour episode ends in 1 second\n"), out);
        assertFalse(out.contains("kicked"), out);
        out = run("wait 1");
        assertTrue(out.contains("[Alice] kicked: §cYour episode is over. See you next time!\n"), out);
        assertTrue(out.contains("[broadcast] §eAlice was kicked at the end of the episode.\n"), out);
        out = run("join Alice", "wait 20");
        assertTrue(out.contains("[Alice] §6§lVaro §aYou are protected for §e4 §aseconds.\n"), out);
        run("stop");
        // The episode counter is saved as 2 after the player rejoins following the kick.
        assertEquals(2, data("data/players.yml").getInt("Players.Alice.episode"));
    }

    @Test
    void warningsCountDownTheEpisodeAndCutTheLastOne() throws Exception {
        startRunning("Time.episodeLength", 11);
        run("join Alice");
        String prefix = "[Alice] §6§lVaro §eYour episode ends in ";
        StringBuilder warnings = new StringBuilder();
        // 13200 ticks is 11 minutes at 20 per second, the whole episode length, so every warning
        // falls inside the wait.
        for (String line : run("wait 13200").split("\n")) {
            if (line.startsWith(prefix)) warnings.append(line.substring(prefix.length())).append(',');
        }
        assertEquals("10 minutes.,5 minutes.,2 minutes.,60 seconds,30 seconds,15 seconds,10 seconds,9 seconds,8 seconds,"
                + "7 seconds,6 seconds,5 seconds,4 seconds,3 seconds,2 seconds,1 second,", warnings.toString());
    }

    @Test
    void anEnemyNearbyHoldsTheEpisodeEndButATeamMateDoesNot() throws Exception {
        startRunning("Time.episodeLength", 1);
        run("join Alice", "join Bob", "join Carl");
        // Carl from the other team is close, so the end is held well past the episode; Bob, a team
        // mate, is also near and does not hold it.
        String out = run("wait 2000");
        assertTrue(out.contains("[Alice] §6§lVaro §cEnemies are nearby, your episode goes on.\n"), out);
        assertFalse(out.contains("kicked") || out.contains("ends in 15"), out);
        // Moving the enemy away lets the countdown go on from 30 seconds, and both Red members are
        // kicked at the end.
        out = run("move Carl 100 64 100", "wait 20");
        assertTrue(out.contains("[Alice] §6§lVaro §eYour episode ends in 30 seconds\n"), out);
        out = run("wait 620");
        assertTrue(out.contains("[Alice] kicked: §cYour episode is over. See you next time!\n"), out);
        assertTrue(out.contains("[Bob] kicked: §cYour episode is over. See you next time!\n"), out);
    }

    @Test
    void sidebarShowsTheTitleAndTheConfiguredLines() throws Exception {
        startRunning();
        run("op Zed", "join Zed", "as Zed /setborder 100 1", "join Alice", "move Alice 30 64 0");
        String out = run("wait 30", "show Alice");
        // The lines are numbered 5 down to 1, so the highest score is shown at the top.
        assertTrue(out.contains("[server] Alice sidebar: §6§lVaro\n[server] Alice sidebar line: 5 §7Team: §eRed\n"
                + "[server] Alice sidebar line: 4 §7Kills: §e0\n[server] Alice sidebar line: 3 §7Episode: §e1\n"
                + "[server] Alice sidebar line: 2 §7Time: §e29:58\n[server] Alice sidebar line: 1 §7Border: §e20\n"), out);
    }

    /** Ticks from now to the next midnight in Europe/Berlin, counted as BorderShrinkStarter does. */
    private static long ticksToMidnight() {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Europe/Berlin"));
        // Milliseconds are cut to whole seconds before the conversion to ticks, so the value can
        // be up to 19 ticks short of the exact instant.
        return Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay(now.getZone())).toMillis() / 1000 * 20;
    }

    @Test
    void borderShrinksAtMidnightAndEachDayAfter() throws Exception {
        long before = ticksToMidnight();
        startRunning("Time.startdate", "01-01-2020");
        // Taken before and after start, the two counts bracket the tick at which the shrink was
        // scheduled.
        long after = ticksToMidnight();
        run("op Zed", "join Zed", "move Zed 100 64 100", "as Zed /setborder 1000 2", "quit Zed");
        String border = "border centre 100.0 100.0, size ";
        assertTrue(run("wait " + (after - 1), "show").contains(border + "1000.0,"));
        // Steps one tick at a time from the earlier count and fails if no shrink is seen within 20
        // ticks past the later count.
        for (long t = after; !run("wait 1").contains("World border shrinked!"); t++) assertTrue(t < before + 20, "no shrink at midnight");
        assertTrue(run("show").contains(border + "900.0,"));
        // One tick short of a day the size is still 900; the next tick takes it to 800, so each
        // shrink removes 100.
        assertTrue(run("wait 1727999", "show").contains(border + "900.0,"));
        assertTrue(run("wait 1", "show").contains(border + "800.0,"));
    }

    @Test
    void borderKeepsItsSizeIfTheGameDidNotRunAtEnableOrBeforeTheShrinkDay() throws Exception {
        start("Time.startdate", "01-01-2020");
        run("op Zed", "join Zed", "as Zed /setborder 1000 2", "quit Zed");
        // Without a running game at enable, midnight passes with no shrink.
        String out = run("wait " + (ticksToMidnight() + 40), "show");
        assertTrue(out.endsWith(", size 1000.0, damage 2.0\n"), out);
        // The server is stopped before the second start in the same test.
        server.stop();
        // With the start date still ahead, midnight again passes with no shrink.
        startRunning("Time.startdate", "01-01-2999");
        out += run("wait " + (ticksToMidnight() + 40), "show");
        assertTrue(out.endsWith(", size 1000.0, damage 2.0\n") && !out.contains("shrinked"), out);
    }
}

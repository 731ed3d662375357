/*
 * Checks TimeRestriction against a running game in a chosen time zone. The hour window admits play
 * and reports the wait until it opens, and the daily episode quota is counted from a start date.
 * Admins, unregistered players, stopped or finished games, and the switch that lifts all limits
 * are exempt.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import biz.lordavan.RhinoVaro;

class TimeRestrictionTest extends ServerTest {

    // a zone whose clock is at least five minutes away from an hour boundary
    static final int MINUTE = LocalTime.now(ZoneId.of("UTC")).getMinute();
    /**
     * Asia/Kolkata is UTC plus 5:30, so when UTC reads minute 57 Kolkata reads 27, far from the
     * hour. The hour read later in a test then cannot roll over before the assertions run.
     */
    static final String ZONE = MINUTE >= 5 && MINUTE < 55 ? "UTC" : "Asia/Kolkata";

    void startRunning() throws Exception {
        File state = new File(dir, "plugins/RhinoVaro/gamestate.yml");
        state.getParentFile().mkdirs();
        Files.write(state.toPath(), "GAMESTATE: RUNNING\n".getBytes("UTF-8"));
        // Starting with the game file set to RUNNING puts the restriction checks under a live
        // game.
        start("TimeZone", ZONE);
    }

    TimeRestriction restriction(Object... settings) {
        // Settings go into the live config before the restriction is built and stay there for the
        // rest of the test. The later windows in a test therefore keep Time.enableRestriction true
        // without setting it again.
        for (int i = 0; i < settings.length; i += 2) RhinoVaro.instance.getConfig().set((String) settings[i], settings[i + 1]);
        return new TimeRestriction();
    }

    VaroPlayer player(int episode) {
        VaroPlayer p = new VaroPlayer(UUID.randomUUID(), "Alice", "Red");
        p.setEpisode(episode);
        return p;
    }

    @Test
    void hourWindowAdmitsOnlyItsHoursAndTellsTheWaitUntilItOpens() throws Exception {
        startRunning();
        LocalTime now = LocalTime.now(ZoneId.of(ZONE));
        int h = now.getHour();
        // The expected wait runs to the top of the next hour, e.g. at 14:20 this is "39".
        String minutes = String.format("%02d", 59 - now.getMinute());
        VaroPlayer p = player(1);
        TimeRestriction inside = restriction("Time.enableRestriction", true, "Time.allowedToPlayFrom", h, "Time.allowedToPlayTo", h);
        assertTrue(inside.canPlay(p));
        // "ERROR" is what a player already inside the window gets as the wait.
        assertEquals("ERROR", inside.getTimeUntilAllowed(p));
        TimeRestriction later = restriction("Time.allowedToPlayFrom", (h + 1) % 24, "Time.allowedToPlayTo", (h + 1) % 24);
        assertFalse(later.canPlay(p));
        // A window at the next hour opens within the hour, so the wait is 00 hours plus the
        // minutes left.
        assertEquals("00:" + minutes, later.getTimeUntilAllowed(p));
        TimeRestriction passed = restriction("Time.allowedToPlayFrom", (h + 22) % 24, "Time.allowedToPlayTo", (h + 23) % 24);
        assertFalse(passed.canPlay(p));
        // A window from h+22 opens 21 whole hours after the next hour begins.
        assertEquals("21:" + minutes, passed.getTimeUntilAllowed(p));
    }

    @Test
    void dailyQuotaAllowsEpisodesPerDayForEachDaySinceTheStartDate() throws Exception {
        startRunning();
        String twoDaysAgo = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        TimeRestriction quota = restriction("Time.enablePerDay", true, "Time.episodesPerDay", 2, "Time.startdate", twoDaysAgo);
        assertTrue(quota.canPlay(player(6)));
        // With the start two days back and 2 episodes a day, the limit falls between episodes 6
        // and 7, i.e. 3 days × 2.
        assertFalse(quota.canPlay(player(7)));
    }

    @Test
    void adminsUnregisteredPlayersAndStoppedOrFinishedGamesAreExempt() throws Exception {
        startRunning();
        int next = (LocalTime.now(ZoneId.of(ZONE)).getHour() + 1) % 24;
        TimeRestriction closed = restriction("Time.enableRestriction", true, "Time.allowedToPlayFrom", next, "Time.allowedToPlayTo", next);
        VaroPlayer p = player(1);
        assertFalse(closed.canPlay(p));
        assertTrue(closed.canPlay(new AdminPlayer(UUID.randomUUID(), "Bob")));
        assertTrue(closed.canPlay(new UnregisteredPlayer(UUID.randomUUID(), "Carl")));
        // The game state is static, so it is set back to RUNNING before the last check.
        GameManager.setState(GameState.STOPPED);
        assertTrue(closed.canPlay(p));
        GameManager.setState(GameState.FINISHED);
        assertTrue(closed.canPlay(p));
        GameManager.setState(GameState.RUNNING);
        // Lifting all limits overrides the closed window still set in the config.
        assertTrue(restriction("Time.disableAnyTimeLimit", true).canPlay(p));
    }
}

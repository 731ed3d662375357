/*
 * Checks that stopping the server kicks players and writes the game state, teams, players and
 * world borders into the plugin's data files. A fresh start in the same folder must then bring
 * back the team list, Alice's team spawn and the border's centre, size and damage.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    @Test
    void stopSavesStateTeamsPlayersAndBordersAndStartReadsThemBack() throws Exception {
        start();
        run("/team add Red red Alice Bob", "join Alice", "op Alice", "move Alice 10 64 20", "as Alice /team setspawn Alice",
                "as Alice /setborder 500 2");
        // The data files are read straight from disk after the stop, so each assertion sees only
        // what was saved.
        String out = run("stop");
        assertTrue(out.contains("[Alice] kicked: §cThe server is stopping."), out);
        assertEquals("STOPPED", data("gamestate.yml").getString("GAMESTATE"));
        assertEquals("RED", data("data/teams.yml").getString("Teams.Red.color"));
        assertEquals("Red", data("data/players.yml").getString("Players.Bob.team"));
        assertEquals(500.0, data("border.yml").getDouble("Border.world.size"));

        new File(dir, "standin-state.yml").delete(); // the world border is the plugin's to restore
        start();
        assertTrue(run("/teams", "wait 1").contains("=> §aBob"));
        out = run("join Alice", "show Alice");
        assertTrue(out.contains("at 10.0 64.0 20.0"), out);
        assertTrue(out.contains("border centre 10.0 20.0, size 500.0, damage 2.0"), out);
    }
}

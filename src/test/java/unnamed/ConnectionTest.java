/*
 * Checks login, join, quit, chat, movement and server-list replies as the stored game state
 * changes. state() rewrites gamestate.yml between steps, and because GameManager rereads that file
 * on every getState, a change takes effect without a restart. assertHas reports which expected
 * fragment was missing together with the whole output.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ConnectionTest extends ServerTest {

    private void state(String state) throws Exception {
        YamlConfiguration c = new YamlConfiguration();
        c.set("GAMESTATE", state);
        c.save(new File(dir, "plugins/RhinoVaro/gamestate.yml"));
    }

    private void assertHas(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " in\n" + out);
    }

    @Test
    void loginGateInARunningGame() throws Exception {
        state("RUNNING");
        start();
        run("/team add Red red Alice Bob", "/team add Blue blue Carl", "op Zed", "join Bob", "kill Bob");
        // In a running game a player with no team and a dead member are refused at login, while a
        // living member and an op get in.
        assertEquals("[Dan] login refused: §cYou are not taking part in this Varo.\n", run("join Dan"));
        assertEquals("[Bob] login refused: §cBob is already dead.\n", run("join Bob"));
        assertHas(run("join Alice", "join Zed"), "[server] Alice joined\n", "[server] Zed joined\n");
    }

    @Test
    void joinSetsModeAndMessageByGameStateAndKind() throws Exception {
        start();
        run("/team add Red red Alice", "op Zed");
        // While stopped, team members and teamless players join in ADVENTURE and the op in
        // CREATIVE; the move to y 70.5 prepares the running join below.
        String out = run("join Alice", "join Dan", "join Zed", "show Alice", "show Dan", "show Zed", "move Alice 5 70.5 5");
        assertHas(out, "[broadcast] §aAlice joined the game.\n", "[broadcast] §7Dan joined without a team.\n[server] Dan joined\n",
                "[server] Dan joined\n[server] Zed joined\n", "Alice: online, ADVENTURE,", "Dan: online, ADVENTURE,", "Zed: online, CREATIVE,");
        run("quit Alice", "quit Dan", "quit Zed");
        state("RUNNING");
        // In a running game the member is placed on the ground, y 64.0 rather than 70.5, in
        // SURVIVAL, and the op becomes a SPECTATOR.
        assertHas(run("join Alice", "join Zed", "show Alice", "show Zed"),
                "Alice: online, SURVIVAL, at 5.0 64.0 5.0,", "Zed: online, SPECTATOR,");
        run("quit Alice", "quit Zed");
        state("FINISHED");
        // The FINISHED modes match FinishTask: team members and ops are in CREATIVE, unregistered
        // players in SPECTATOR.
        assertHas(run("join Alice", "join Dan", "join Zed", "show Alice", "show Dan", "show Zed"),
                "Alice: online, CREATIVE,", "Dan: online, SPECTATOR,", "Zed: online, CREATIVE,");
    }

    @Test
    void joinInARunningGameOverAnEmptyColumnStopsAtTheBottom() throws Exception {
        start();
        run("/team add Red red Alice", "join Alice", "move Alice 7 70 7", "quit Alice");
        // Clears the column under the stored position down to y 0, so the running join has no
        // ground to land on and has to stop at the bottom; the timeout fails the test if that
        // search never ends.
        for (int y = 0; y < 64; y++) Bukkit.getWorld("world").setAt(7, y, 7, Material.AIR, (byte) 0);
        state("RUNNING");
        assertHas(assertTimeoutPreemptively(Duration.ofSeconds(20), () -> run("join Alice", "show Alice")), "Alice: online, SURVIVAL, at 7.0 0.0 7.0,");
    }

    @Test
    void quitMessagesByKindAndAfterAnEpisodeEnd() throws Exception {
        start("Time.episodeLength", 1, "Time.protectionTime", 5);
        run("/team add Red red Alice", "/team add Blue blue Bob", "op Zed", "join Alice", "join Bob", "join Dan", "join Zed");
        assertEquals("[broadcast] §eAlice has left the game.\n[server] Alice left\n", run("quit Alice"));
        // Leaving as a teamless player or an op produces no broadcast.
        assertEquals("[server] Dan left\n[server] Zed left\n", run("quit Dan", "quit Zed"));
        state("RUNNING");
        // By then only Bob is still online, so only he is kicked when the episode ends.
        String out = run("wait 1240");
        assertHas(out, "[Bob] kicked: §cYour episode is over. See you next time!\n[broadcast] §eBob was kicked at the end of the episode.\n");
    }

    @Test
    void chatFormatByKind() throws Exception {
        start();
        run("/team add Red red Alice Bob", "op Bob", "op Zed", "join Alice", "join Bob", "join Dan", "join Zed");
        assertEquals("[chat] §6[§cRed§6] §7Alice:§f hi\n", run("chat Alice hi"));
        // Bob is both a team member and an op, and he gets the team tag with a different name and
        // text colour.
        assertEquals("[chat] §6[§cRed§6] §bBob:§4 hi\n", run("chat Bob hi"));
        assertEquals("[chat] §c §o--- Unregistriert --- §7Dan:§f hi\n", run("chat Dan hi"));
        assertEquals("[chat] §6[§5Admin§6] §cZed:§4 hi\n", run("chat Zed hi"));
    }

    @Test
    void playersWithASpawnAreHeldOnItsBlockUntilTheStart() throws Exception {
        start();
        run("/team add Red red Alice Bob", "op Zed", "join Zed", "move Zed 10.3 64 20.6", "as Zed /team setspawn Alice", "join Alice", "join Bob");
        // A position of 10.9 and 20.1 is still on the spawn block (10, 64, 20), so the move
        // passes, while 11 64 20 leaves it and is cancelled; Bob has no spawn and moves freely.
        assertEquals("[server] Alice moved to 10.9 64.0 20.1\n[server] move cancelled\n[server] Bob moved to 3.0 64.0 3.0\n",
                run("move Alice 10.9 64 20.1", "move Alice 11 64 20", "move Bob 3 64 3"));
        state("RUNNING");
        // Once the state is RUNNING, MoveListener no longer holds the player.
        assertEquals("[server] Alice moved to 30.0 64.0 30.0\n", run("move Alice 30 64 30"));
    }

    @Test
    void serverListMotdPerAddressAndState() throws Exception {
        start();
        run("/team add Red red Alice Bob", "/team add Blue blue Carl", "join Alice 10.0.0.7");
        String head = "[server] MOTD: A Minecraft Server\n[server] MOTD: ";
        String date = head + "§b§aThe Varo starts: §e01-01-2027\n";
        // The reply depends on the pinging address: the address stored at Bob's join later gets
        // his death notice, and an unknown address gets the start-date line in every state shown
        // before FINISHED.
        assertEquals(date, run("ping 10.0.0.7"));
        state("RUNNING");
        run("join Bob 10.0.0.8", "kill Bob");
        assertEquals(head + "§aAlice, episode 1 is waiting for you.\n", run("ping 10.0.0.7"));
        assertEquals(head + "§cBob is already dead.\n", run("ping 10.0.0.8"));
        assertEquals(date, run("ping 10.0.0.9"));
        state("FINISHED");
        assertEquals(head + "§bTeam Red has won the Varo.\n", run("ping 10.0.0.7"));
    }
}

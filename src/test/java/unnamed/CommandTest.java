/*
 * Exercises the plugin's commands end to end through ServerTest's scripted server. Each run call
 * feeds script lines such as join, op, move, kill or "as Name /command" and returns the collected
 * output, which is compared with the exact message text. The helpers write the stored game state
 * or put on armour before a command is checked. The tests cover team management, the team list,
 * coordinates, ping, inventory clearing, the border, revive, the command list, and refusals for
 * bad usage and missing permission.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    /**
     * Players who are refused also hear a sound after this line, but the console gets the text
     * alone.
     */
    private static final String NOPERMS = "§6§lVaro §cYou have no permission to do this.";

    /**
     * GameManager rereads gamestate.yml on every getState, so writing RUNNING here before start
     * makes the plugin come up inside a running game.
     */
    private void running() throws Exception {
        YamlConfiguration c = new YamlConfiguration();
        c.set("GAMESTATE", "RUNNING");
        c.save(new File(dir, "plugins/RhinoVaro/gamestate.yml"));
    }

    /**
     * The first armour slot is the boots, which matches the "boots to helmet" order that show
     * prints.
     */
    private void boots(String name) {
        server.getPlayer(name).getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.IRON_BOOTS)});
    }

    @Test
    void teamAddCreatesTheTeamRegistersMembersAndKicksOnlineOnes() throws Exception {
        start();
        // The op runs the command in game, so the spawn prompts go to that op; Alice is online and
        // is kicked so her data reloads, while Bob is offline and is only registered.
        String out = run("op Zed", "join Zed", "join Alice", "as Zed /team add Red red Alice Bob");
        assertTrue(out.contains("[Alice] kicked: §aYour data has changed, please reconnect.\n"), out);
        assertTrue(out.contains("[Zed] §eClick to set the spawn of Alice here.\n[Zed] §eClick to set the spawn of Bob here.\n"
                + "[Zed] §aTeam Red was added.\n"), out);
        // The team list arrives only after one more step, so each /teams call in these tests is
        // followed by "wait 1".
        assertEquals("[console] §aTeams still alive:\n[console] §2Red\n[console] => §aAlice\n[console] => §aBob\n", run("/teams", "wait 1"));
        assertTrue(run("join Alice").contains("[broadcast] §aAlice joined the game."));
    }

    @Test
    void teamAddRefusals() throws Exception {
        start();
        run("/team add Red red Alice Bob");
        assertEquals("[console] §cThis team already exists.\n", run("/team add Red blue Carl"));
        String out = run("/team add Blue pink Carl");
        assertTrue(out.startsWith("[console] §cUnknown colour. Colours:\n") && out.contains("[console] BLUE\n"), out);
        // One member who already belongs to another team fails the whole add, so Blue is not
        // created and Carl stays free.
        assertEquals("[console] §cBob could not be added to team Blue.\n", run("/team add Blue blue Carl Bob"));
        assertEquals("[console] §aTeam Blue was added.\n", run("/team add Blue blue Carl")); // Carl was not kept
    }

    @Test
    void teamRemoveUnregistersAndKicksMembers() throws Exception {
        start();
        run("/team add Red red Alice Bob", "join Alice");
        // Online members are kicked before the confirmation is sent, and the freed players can be
        // put into a new team afterwards.
        String out = run("/team remove Red");
        assertTrue(out.startsWith("[Alice] kicked: §cYou are not taking part in this Varo.\n"), out);
        assertTrue(out.endsWith("[console] §aTeam Red was removed.\n"), out);
        assertEquals("[console] §aTeams still alive:\n", run("/teams", "wait 1"));
        assertEquals("[console] §aTeam Blue was added.\n", run("/team add Blue blue Alice Bob"));
    }

    @Test
    void teamSetspawnTakesTheSendersLocation() throws Exception {
        start();
        // The spawn keeps the sender's exact position, 10.3 and 20.6 unrounded, and the member
        // joins there in ADVENTURE while the game is stopped.
        run("/team add Red red Alice", "op Zed", "join Zed", "move Zed 10.3 64 20.6");
        assertEquals("[Zed] §aThe spawn of Alice was set.\n", run("as Zed /team setspawn Alice"));
        assertTrue(run("join Alice", "show Alice").contains("ADVENTURE, at 10.3 64.0 20.6,"));
        assertEquals("[console] §cOnly a player can do this.\n", run("/team setspawn Alice"));
    }

    @Test
    void teamAddplayerAndRemoveplayerChangeTheTeamList() throws Exception {
        start();
        run("/team add Red red Alice");
        assertEquals("[console] §aBob was added to team Red.\n", run("/team addplayer Red Bob"));
        assertEquals("[console] §aAlice was removed from team Red.\n", run("/team removeplayer Alice"));
        assertEquals("[console] §aTeams still alive:\n[console] §2Red\n[console] => §aBob\n", run("/teams", "wait 1"));
        assertEquals("[console] §cThis team does not exist.\n", run("/team addplayer Green Alice"));
        // Bob is already in Red at this point, so a second add fails; Alice was removed just
        // before, so removing her again reports her as not found.
        assertEquals("[console] §cBob could not be added to team Red.\n", run("/team addplayer Red Bob"));
        assertEquals("[console] §cPlayer Alice not found.\n", run("/team removeplayer Alice"));
    }

    @Test
    void teamsListsAliveTeamsWithTheirMembersState() throws Exception {
        // The running state lets kills mark players dead. Red stays listed with Bob shown in red
        // text, while Green, whose only member died, is gone from the list.
        running();
        start();
        run("/team add Red red Alice Bob", "/team add Blue blue Carl", "/team add Green green Dan",
                "join Bob", "kill Bob", "join Dan", "kill Dan");
        assertEquals("[console] §aTeams still alive:\n[console] §2Red\n[console] => §aAlice\n[console] => §cBob\n"
                + "[console] §2Blue\n[console] => §aCarl\n", run("/teams", "wait 1"));
    }

    @Test
    void coordsBroadcastsForPlayerAdminAndConsole() throws Exception {
        start();
        run("/team add Red red Alice", "op Zed", "join Zed", "join Alice", "move Alice 10.5 64 -20.5", "join Dan");
        // The position 10.5 64 -20.5 is sent as 10 : 64 : -21, so each coordinate is floored to
        // its block, and the floor of -20.5 is -21.
        String line = "[broadcast] §6§lVaro §5Alice (Red) is at 10 : 64 : -21\n";
        assertEquals(line + "[Alice] §aYour coordinates were sent.\n", run("as Alice /coords"));
        assertEquals(line + "[Zed] §aYour coordinates were sent.\n", run("as Zed /coords Alice"));
        assertEquals("[Zed] §cPlayer Nobody not found.\n", run("as Zed /coords Nobody"));
        assertEquals(line + "[console] §aYour coordinates were sent.\n", run("/coords Alice"));
        // A player with no team and no op rights is refused with the permission text and the
        // sound.
        assertEquals("[Dan] " + NOPERMS + "\n[Dan] (sound BAT_DEATH)\n", run("as Dan /coords"));
    }

    @Test
    void pingAndItsAliasReportThePing() throws Exception {
        start();
        // Each join carries an address and a ping; the ping of -3 is later reported as 0.
        run("wait 1", "join Alice 127.0.0.1 42", "join Bob 127.0.0.1 77", "join Carl 127.0.0.1 -3");
        assertEquals("[Alice] §aPing: §e42 ms\n", run("as Alice /ping", "wait 1"));
        // "/p 3" pings three times, one second apart, then sends the average. Splitting with limit
        // -1 keeps the trailing empty piece, so the piece count minus one is the number of ping
        // lines.
        String out = run("as Alice /p 3", "wait 61");
        assertEquals(3, out.split("\\[Alice\\] §aPing: §e42 ms\n", -1).length - 1, out);
        assertTrue(out.contains("[Alice] §aAverage ping: §e42 ms\n"), out);
        assertTrue(run("as Alice /p Bob", "wait 1").contains("§aPing: §e77 ms\n"));
        assertEquals("[Carl] §aPing: §e0 ms\n", run("as Carl /p", "wait 1"));
        // With more than ten seconds, PingCommand sends the Varo info instead of starting a
        // countdown.
        assertEquals("[Alice] §6§lVaro RhinoVaro v1.0 by SampleDeveloper\n", run("as Alice /p 11"));
    }

    @Test
    void invclearOnlineKeepsArmourUnlessAll() throws Exception {
        start();
        run("/team add Red red Alice", "join Alice", "hold Alice STONE 5");
        boots("Alice");
        // Without "all", the inventory is emptied but the boots stay on; the "all" form clears the
        // armour too.
        run("/invclear Alice");
        String out = run("show Alice");
        assertTrue(out.contains("armour (boots to helmet): [IRON_BOOTS x1, -, -, -]\n[server] Alice inventory: []"), out);
        out = run("hold Alice STONE 5", "/invclear all Alice", "show Alice");
        assertTrue(out.contains("armour (boots to helmet): [-, -, -, -]\n[server] Alice inventory: []"), out);
    }

    @Test
    void invclearOfflineClearsAtTheNextJoinOnly() throws Exception {
        running();
        start();
        run("/team add Red red Bob", "join Bob", "hold Bob STONE 5");
        boots("Bob");
        run("quit Bob");
        // An offline target gets a clear that runs at the next join. It keeps the armour and runs
        // only once, since the stone held before a second rejoin is still there.
        assertEquals("[console] §6§lVaro §aThe inventory of Bob will be cleared.\n", run("/invclear Bob"));
        String out = run("join Bob", "show Bob");
        assertTrue(out.contains("armour (boots to helmet): [IRON_BOOTS x1, -, -, -]\n[server] Bob inventory: []"), out);
        out = run("hold Bob STONE 5", "quit Bob", "join Bob", "show Bob");
        assertTrue(out.contains("[server] Bob inventory: [0: STONE x5]"), out);
    }

    @Test
    void setborderCentresTheBorderOnTheSender() throws Exception {
        start();
        run("op Zed", "join Zed", "move Zed 10.3 64 20.6");
        // The border is centred on the sender's position (10.3, 20.6) with size 100 and damage 2.
        assertEquals("[Zed] §aThe border of world was set to 100 blocks.\n", run("as Zed /setborder 100 2"));
        assertTrue(run("show").contains("border centre 10.3 20.6, size 100.0, damage 2.0"));
    }

    @Test
    void reviveLetsADeadPlayerBackWithProtection() throws Exception {
        running();
        // Protection lasts 5 here, and the message after "wait 20" says 4 seconds, so one second
        // has passed since the revived player joined.
        start("Time.episodeLength", 1, "Time.protectionTime", 5);
        run("/team add Red red Alice Bob", "/team add Blue blue Carl", "join Bob", "kill Bob");
        assertEquals("[console] §aBob was revived.\n", run("/revive Bob"));
        assertTrue(run("join Bob").contains("[broadcast] §aBob joined the game."));
        assertTrue(run("wait 20").contains("[Bob] §6§lVaro §aYou are protected for §e4 §aseconds."));
    }

    @Test
    void varoListsOpOrPlayerCommands() throws Exception {
        start();
        run("op Zed", "join Zed", "join Dan");
        String op = run("as Zed /varo");
        // The op list has 7 lines and the player list 4, and each count includes the heading;
        // /start shows only in the op list.
        assertEquals(7, op.split("\n").length, op);
        assertTrue(op.startsWith("[Zed] §6§lVaro§f Command-list:\n") && op.contains("[Zed] §6§lVaro§f/start 'Starts a game'\n"), op);
        String player = run("as Dan /varo");
        assertEquals(4, player.split("\n").length, player);
        assertTrue(player.contains("[Dan] §6§lVaro§f/teams 'List all teams'\n") && !player.contains("/start"), player);
    }

    @Test
    void usageAndPermissionRefusals() throws Exception {
        start();
        run("/team add Red red Alice", "op Zed", "join Zed", "join Alice", "join Dan");
        String no = "[Dan] " + NOPERMS + "\n[Dan] (sound BAT_DEATH)\n";
        // All four op commands are refused in the same way, each with its own sound line.
        assertEquals(no + no + no + no, run("as Dan /team remove Red", "as Dan /invclear Alice", "as Dan /setborder 1 1", "as Dan /revive Alice"));
        String u = "§6§lVaro §cUsage: §e";
        assertEquals("[Dan] " + u + "/revive <PlayerName>\n", run("as Dan /revive"));
        // Each malformed command in the script prints one usage line, in the same order as the
        // commands.
        assertEquals("[console] " + u + "/team add|remove|setspawn|addplayer|removeplayer\n"
                + "[console] " + u + "/team remove <TeamName>\n"
                + "[console] " + u + "/team add <TeamName> <Color> <Player1> <Player2>\n"
                + "[console] " + u + "/team addplayer <TeamName> <PlayerName>\n"
                + "[console] " + u + "/team removeplayer <PlayerName>\n"
                + "[console] " + u + "/team setspawn <PlayerName>\n"
                + "[console] " + u + "/teams\n"
                + "[console] " + u + "/coords <Name>\n"
                + "[console] " + u + "/invclear (all) <PlayerName>\n"
                + "[console] " + u + "/revive <PlayerName>\n"
                + "[console] " + u + "/varo\n",
                run("/team", "/team remove", "/team add A red B C D", "/team addplayer A", "/team removeplayer", "/team setspawn",
                        "/teams x", "/coords", "/invclear", "/revive", "/varo x"));
        // A team member gets the /coords usage without the name argument, while an op gets the
        // form that takes <Name>.
        assertEquals("[Alice] " + u + "/coords\n", run("as Alice /coords x"));
        assertEquals("[Zed] " + u + "/coords <Name>\n[Zed] " + u + "/setborder <size> <damage>\n[Zed] §cPlease enter numbers.\n",
                run("as Zed /coords", "as Zed /setborder 5", "as Zed /setborder a 1"));
        assertEquals("[console] §cThis team does not exist.\n", run("/team remove Blue"));
        // The /invclear not-found text carries the prefix, but the /revive one does not.
        assertEquals("[console] §6§lVaro §cPlayer Dan not found.\n[console] §cPlayer Dan not found.\n",
                run("/invclear Dan", "/revive Dan"));
        // /ping from the console prints nothing, because PingCommand answers only player senders.
        assertEquals("[console] " + NOPERMS + "\n", run("/setborder 1 1", "/ping"));
        assertEquals("[console] §cPlayer Nobody not found.\n", run("/coords Nobody"));
        // A non-numeric argument falls through to the player lookup in PingCommand, and a player
        // with no team may still use the alias.
        assertEquals("[Dan] §cPlayer Nobody not found.\n", run("as Dan /p Nobody"));
    }
}

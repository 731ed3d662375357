/*
 * Plays a short game with broadcasting set to Telegram or disabled, pointing the plugin at a local
 * Bot API that prints each message it receives. The tests then compare that printout with what the
 * game should have reported.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.telegram.TelegramBotApi;

/** One stand-in Bot API for the class: the plugin keeps the Telegram settings it read first. */
class TelegramTest extends ServerTest {

    /**
     * Filled by the API for every message it gets, and shared by both tests, which is why play
     * resets it first.
     */
    static final ByteArrayOutputStream got = new ByteArrayOutputStream();
    static TelegramBotApi api;

    @BeforeAll
    static void startApi() throws Exception {
        // Port 0 lets the system pick a free port, which play reads back through getPort for the
        // plugin's URL.
        api = new TelegramBotApi(0, new PrintStream(got, true, "UTF-8"));
    }

    @AfterAll
    static void stopApi() {
        api.stop();
    }

    private String play(String type) throws Exception {
        got.reset();
        File state = new File(dir, "plugins/RhinoVaro/gamestate.yml");
        state.getParentFile().mkdirs();
        // Writing RUNNING before start makes the game already running when the plugin loads, so
        // joins, kills and the win are reported.
        Files.write(state.toPath(), "GAMESTATE: RUNNING\n".getBytes("UTF-8"));
        start("Broadcasting.type", type, "Telegram.url", "http://127.0.0.1:" + api.getPort(), "Telegram.Auth-Key", "k", "Telegram.chatID", "42");
        // The team name carries an umlaut and '#', and the chat shows it as Baer1, so the Telegram
        // text rewrites ä as ae and drops '#'.
        return run("/team add B\u00e4r#1 red Alice", "/team add Blue blue Carl", "join Alice", "join Carl", "as Alice /coords",
                "kill Alice Carl", "wait 1");
    }

    @Test
    void coordsLoginDeathAndWinnerReachTheChat() throws Exception {
        play("TELEGRAM");
        // Carl's kill leaves only Blue, and the win message arrives after the final wait.
        assertEquals("[telegram] chat 42: Alice (Baer1) joined for episode 1\n[telegram] chat 42: Carl (Blue) joined for episode 1\n"
                + "[telegram] chat 42: Alice (Baer1) is at 0 : 64 : 0\n[telegram] chat 42: Alice (Baer1) was killed by Carl (Blue)\n"
                + "[telegram] chat 42: Team Blue has won the Varo\n", got.toString("UTF-8"));
    }

    @Test
    void disabledSendsNothing() throws Exception {
        String out = play("DISABLED");
        assertTrue(out.contains("[broadcast] §6§lVaro §5Alice (B\u00e4r#1) is at 0 : 64 : 0\n"), out);
        // With broadcasting disabled the coordinates still reach the in-game broadcast, with the
        // raw team name, but the API receives nothing.
        assertEquals("", got.toString("UTF-8"));
    }
}

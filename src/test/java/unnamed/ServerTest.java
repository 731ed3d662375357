package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.v1_8_R3.StandinServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plugin from the classpath, as the launcher does, in a folder
 * of its own, and drives it through its console. No run may log an error.
 */
abstract class ServerTest {

    @TempDir
    File dir;
    StandinServer server;
    final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Starts the server; settings are config.yml paths and values, in pairs. */
    void start(Object... settings) throws Exception {
        File file = new File(dir, "plugins/RhinoVaro/config.yml");
        YamlConfiguration config = file.exists() ? YamlConfiguration.loadConfiguration(file)
                : YamlConfiguration.loadConfiguration(new InputStreamReader(
                        getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
        for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
        file.getParentFile().mkdirs();
        config.save(file);
        server = StandinServer.start(dir, new PrintStream(log, true, "UTF-8"));
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(server.getConsole().run(line));
        return out.toString();
    }

    void restart(Object... settings) throws Exception {
        server.stop();
        start(settings);
    }

    /** A file of the plugin's data folder. */
    YamlConfiguration data(String path) {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/RhinoVaro/" + path));
    }

    @AfterEach
    void stopServer() throws Exception {
        if (server != null && server.isRunning()) server.stop();
        String text = log.toString("UTF-8");
        assertFalse(text.contains("[SEVERE]") || text.contains("internal error"), text);
    }
}

package unnamed;

import java.io.IOException;
import java.net.URL;

import org.bukkit.scheduler.BukkitRunnable;

class UrlPinger
        extends BukkitRunnable {
    final TelegramNotifier target;
    private final StringBuilder url;

    UrlPinger(TelegramNotifier plate,
              StringBuilder urla) {
        target = plate;
        url = urla;
    }

    /**
     * Opens and closes the stream only to send the request. Any response content is ignored.
     */
    public void run() {
        try {
            new URL(url.toString()).openStream().close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Cancels itself, so it runs once even if scheduled repeatedly.
        cancel();
    }
}

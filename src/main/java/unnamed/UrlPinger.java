/*
 * Runs once to open and immediately close a stream to a built URL, sending the request without
 * reading the response. I/O errors are printed, and the task cancels itself either way.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

import org.bukkit.scheduler.BukkitRunnable;

class UrlPinger
        extends BukkitRunnable {
    final TelegramNotifier target;
    private final StringBuilder url;

    UrlPinger(TelegramNotifier target,
              StringBuilder url) {
        this.target = target;
        this.url = url;
    }

    public void run() {
        try {
            new URL(url.toString()).openStream().close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        cancel();
    }
}

package unnamed;

/**
 * The plugin calls start() when enabled and reset() when disabled; the files show nothing of what
 * they did, so both do nothing.
 */
public class VersionHelper {

    public void start() {
    }

    public void reset() {
    }
}

package unnamed;

/**
 * The plugin calls enable() when enabled and check() for each player at the start; the files show
 * nothing of what they did, so both do nothing.
 */
public class ServerProtection {

    public void enable() {
    }

    public void check() {
    }
}

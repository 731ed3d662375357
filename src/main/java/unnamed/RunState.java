package unnamed;

/**
 * Ordinal order is STOPPED, RUNNING, FINISHED; compareTo follows it.
 */
public enum RunState {
    STOPPED,
    RUNNING,
    FINISHED
}

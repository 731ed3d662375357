package unnamed;

/**
 * The plugin creates and hands out an OptOut and calls nothing on it; the files show nothing of
 * what it did, so it holds no behaviour.
 */
public class OptOut {
}

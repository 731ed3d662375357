package unnamed;

/**
 * Base of the scoreboard text animations; each call to next() gives the following frame.
 */
public abstract class TextAnimation {

    public abstract String next();
}

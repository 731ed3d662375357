/*
 * Game phases: /start requires STOPPED, and the countdown sets RUNNING.
 */
package unnamed;

public enum GameState {
    STOPPED,
    RUNNING,
    FINISHED
}

/*
 * Contract for a per-player scoreboard display that can be started and stopped; its setters return
 * the view so calls can be chained.
 */
package unnamed;

import org.bukkit.entity.Player;

public interface ScoreboardView {

    void start();

    void stop();

    boolean isActive();

    ScoreboardSource getScoreboard();

    ScoreboardView setScoreboard(ScoreboardSource scoreboard);

    long getId();

    ScoreboardView setId(long id);

    Player getPlayer();

}

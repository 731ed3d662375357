/*
 * Keeps one player's sidebar in step with a ScoreboardSource by building a fresh Bukkit scoreboard
 * on a repeating task. setScoreboard and setId must be called before start, because draw reads the
 * source and start uses the id as the task period. start cancels any running task first, so
 * calling it again restarts the redraw instead of adding a second one. The task ends itself once
 * the player is offline, and isActive reports whether a task is scheduled.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Shows its player a sidebar with the title and lines of its ScoreboardSource, redrawn every update
 * period (the id, in ticks) by a task of ScoreboardProvider's plugin until the player leaves.
 */
public class DefaultPlayerScoreboard implements ScoreboardView {

    private final Player player;
    private ScoreboardSource scoreboard;
    /**
     * Period in ticks of the redraw task, read only when start schedules it.
     */
    private long id;
    private BukkitRunnable task;

    public DefaultPlayerScoreboard(Player player) {
        this.player = player;
    }

    @Override
    public void start() {
        stop();
        task = new BukkitRunnable() {
            @Override
            public void run() {
                if (player.isOnline()) {
                    draw();
                } else {
                    // Goes through stop so the task field is cleared as well, which makes isActive
                    // return false afterwards.
                    DefaultPlayerScoreboard.this.stop();
                }
            }
        };
        // A delay of 0 draws at once, then again every id ticks; the plugin comes from
        // ScoreboardProvider, which PluginSetup fills.
        task.runTaskTimer(ScoreboardProvider.getPlugin(), 0, id);
    }

    @Override
    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public boolean isActive() {
        return task != null;
    }

    private void draw() {
        // A new board on each draw means no line from an earlier draw lingers; each line's text is
        // its score entry, so two lines with equal text collapse into one.
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = board.registerNewObjective("sidebar", "dummy");
        objective.setDisplayName(TextUtil.colorize(scoreboard.getTitle(player)));
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        for (LineEntry line : scoreboard.getLines(player)) {
            objective.getScore(line.getText()).setScore(line.getIndex());
        }
        player.setScoreboard(board);
    }

    @Override
    public ScoreboardSource getScoreboard() {
        return scoreboard;
    }

    @Override
    public ScoreboardView setScoreboard(ScoreboardSource scoreboard) {
        this.scoreboard = scoreboard;
        return this;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ScoreboardView setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    public Player getPlayer() {
        return player;
    }
}

// Stand-in for the Bukkit server: one entry's score in an objective.
package org.bukkit.scoreboard;

/**
 * A class here, where Bukkit's Score is an interface.
 */
public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public String getEntry() { return entry; }
    public Objective getObjective() { return objective; }

    public int getScore() {
        objective.getName();
        Integer s = objective.scores.get(entry);
        return s == null ? 0 : s;
    }

    public boolean isScoreSet() {
        objective.getName();
        return objective.scores.containsKey(entry);
    }

    public void setScore(int score) {
        objective.getName();
        objective.scores.put(entry, score);
    }
}

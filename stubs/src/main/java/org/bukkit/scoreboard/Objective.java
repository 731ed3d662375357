// Stand-in for the Bukkit server: a named objective holding scores of entries.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A class here, where Bukkit's Objective is an interface.
 */
public class Objective {
    private final Scoreboard board;
    private final String name;
    private String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

    Objective(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    private void check() {
        if (board.objectives.get(name) != this) throw new IllegalStateException("Unregistered scoreboard component");
    }

    public String getName() { check(); return name; }
    public String getDisplayName() { check(); return displayName; }

    /** At most 32 characters. */
    public void setDisplayName(String displayName) {
        check();
        if (displayName == null) throw new IllegalArgumentException("Display name cannot be null");
        if (displayName.length() > 32) throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        check();
        for (Map.Entry<DisplaySlot, Objective> e : board.slots.entrySet()) {
            if (e.getValue() == this) return e.getKey();
        }
        return null;
    }

    /** Shows this objective in the slot (null: in none), in place of the one there. */
    public void setDisplaySlot(DisplaySlot slot) {
        check();
        DisplaySlot old = getDisplaySlot();
        if (old != null) board.slots.remove(old);
        if (slot != null) board.slots.put(slot, this);
    }

    /** The entry is at most 40 characters. */
    public Score getScore(String entry) {
        check();
        if (entry == null) throw new IllegalArgumentException("Entry cannot be null");
        if (entry.length() > 40) throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40 characters");
        return new Score(this, entry);
    }

    public void unregister() {
        check();
        setDisplaySlot(null);
        board.objectives.remove(name);
    }
}

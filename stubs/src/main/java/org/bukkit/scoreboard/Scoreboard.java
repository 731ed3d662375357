// Stand-in for the Bukkit server: objectives, their display slots and the scores of entries.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A class here, where Bukkit's Scoreboard is an interface.
 */
public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();
    final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);

    /** The name is at most 16 characters and not yet registered. */
    public Objective registerNewObjective(String name, String criteria) {
        if (name == null || criteria == null) throw new IllegalArgumentException("Objective name and criteria cannot be null");
        if (name.length() > 16) throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective o = new Objective(this, name);
        objectives.put(name, o);
        return o;
    }

    /**
     * A null name gives null here, while Bukkit's scoreboard throws for it.
     */
    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<String>();
        for (Objective o : objectives.values()) entries.addAll(o.scores.keySet());
        return entries;
    }

    public void resetScores(String entry) {
        for (Objective o : objectives.values()) o.scores.remove(entry);
    }
}

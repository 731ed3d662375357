// Stand-in for the Bukkit server: the 1.8 sound names the plugin plays.
package org.bukkit;

public enum Sound {
    AMBIENCE_THUNDER, BAT_DEATH, CLICK, LEVEL_UP
}

package unnamed;

import org.bukkit.Sound;

/**
 * Sounds under their 1.8 names; getSound gives the running server's constant, the 1.9+ name where
 * the 1.8 one is missing.
 */
public enum SoundType {
    BAT_DEATH("ENTITY_BAT_DEATH"),
    CLICK("UI_BUTTON_CLICK"),
    LEVEL_UP("ENTITY_PLAYER_LEVELUP"),
    AMBIENCE_THUNDER("ENTITY_LIGHTNING_THUNDER");

    private final String newName;

    SoundType(String newName) {
        this.newName = newName;
    }

    public Sound getSound() {
        try {
            return Sound.valueOf(name());
        } catch (IllegalArgumentException e) {
            return Sound.valueOf(newName);
        }
    }
}

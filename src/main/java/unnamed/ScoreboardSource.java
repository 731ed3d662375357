package unnamed;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Supplies the title and the lines a player's sidebar shows.
 */
public interface ScoreboardSource {

    String getTitle(Player player);

    List<LineEntry> getLines(Player player);
}

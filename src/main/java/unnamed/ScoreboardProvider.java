/*
 * Plugin entry point that stores itself as the shared plugin on enable and creates per-player
 * scoreboard views.
 */
package unnamed;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class ScoreboardProvider extends JavaPlugin
{
  private static Plugin plugin;

  public static Plugin getPlugin()
  {
    return plugin;
  }

  /**
   * Once a non-null plugin is stored, later calls are ignored.
   */
  public static void setPlugin(Plugin p)
  {
    if (plugin != null) return;
    plugin = p;
  }

  public static ScoreboardView createScoreboard(Player player)
  {
    return new DefaultPlayerScoreboard(player);
  }

  @Override
  public void onEnable()
  {
    setPlugin(this);
  }
}

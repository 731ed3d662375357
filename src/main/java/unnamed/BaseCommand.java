/*
 * Base class for the plugin's command executors: each subclass instance gets the plugin and its
 * player manager as fields, and registerCommands binds every command name to a fresh executor.
 */
package unnamed;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public abstract class BaseCommand implements CommandExecutor {

    /**
     * Both fields are set when a subclass is constructed, so RhinoVaro.instance and its player
     * manager must already exist before any command object is created.
     */
    protected biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;
    protected PlayerManager players = plugin.getPlayerManager();

    @Override
    public abstract boolean onCommand(CommandSender sender, Command command, String s, String[] args);

    /**
     * Each name must be declared for the plugin, since Bukkit's getCommand gives null for an
     * unknown name and setExecutor would then fail.
     */
    public static void registerCommands() {
        biz.lordavan.RhinoVaro varo = biz.lordavan.RhinoVaro.instance;
        varo.getCommand("start").setExecutor(new

                StartCommand());
        varo.getCommand("team").setExecutor(new
                TeamCommand());
        varo.getCommand("teams").setExecutor(new

                TeamsCommand());
        varo.getCommand("coords").setExecutor(new
                CoordsCommand());

        varo.getCommand("ping").setExecutor(new

                PingCommand());

        varo.getCommand("invclear").setExecutor(new

                InvClearCommand());

        varo.getCommand("setborder").setExecutor(new SetBorderCommand());
        varo.getCommand("revive").setExecutor(new

                ReviveCommand());
        varo.getCommand("varo").setExecutor(new

                VaroCommand());
    }
}

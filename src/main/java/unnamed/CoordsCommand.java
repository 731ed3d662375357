/*
 * Runs the /coords command, which broadcasts one player's coordinates through
 * GameUtil.broadcastCoords. The stored record of a player sender picks the branch: a registered
 * game player may only broadcast their own position and gives no arguments, an admin names an
 * online player, and an unregistered player is refused. The console also names an online player.
 * Every path returns true, so Bukkit never prints its own usage text.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CoordsCommand extends BaseCommand {


    @Override
    public boolean onCommand(CommandSender sender, Command command, java.lang.String label, java.lang.String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;

            // The record is looked up by UUID. If it is none of the three checked types, the
            // command sends no reply at all.
            PlayerData record = players.getPlayer(p.getUniqueId());

            if (record instanceof VaroPlayer) {

                if (args.length != 0) {

                    plugin.getMessages().sendUsage(sender, "/coords");
                    return true;

                }

                GameUtil.broadcastCoords(p);

                sender.sendMessage(plugin.getMessages().getMessage("SUCCESSCOORDS"));

            } else if (record instanceof AdminPlayer) {

                if (args.length != 1) {

                    plugin.getMessages().sendUsage(sender, "/coords <Name>");
                    return true;
                }

                // Bukkit.getPlayer by name finds only players who are online, so a known but
                // offline player counts as not found here.
                if (Bukkit.getPlayer(args[0]) == null) {

                    sender.sendMessage(plugin.getMessages().getMessage("PLAYERNOTFOUND").replaceAll("%player%", args[0]));
                    return true;
                }

                // The player is looked up again by the same name, because the earlier result was
                // not kept.
                GameUtil.broadcastCoords(Bukkit.getPlayer(args[0]));

                sender.sendMessage(plugin.getMessages().getMessage("SUCCESSCOORDS"));

            } else if (record instanceof UnregisteredPlayer) {

                plugin.getMessages().sendNoPermission(sender);
            }

        } else if (sender instanceof ConsoleCommandSender) {

            if (args.length != 1) {

                plugin.getMessages().sendUsage(sender, "/coords <Name>");
                return true;
            }

            // A sender that is neither a player nor the console, such as a command block, skips
            // both branches and gets no reply.
            Player p = Bukkit.getPlayer(args[0]);

            if (p == null) {

                sender.sendMessage(plugin.getMessages().getMessage("PLAYERNOTFOUND").replaceAll("%player%", args[0]));
                return true;
            }

            GameUtil.broadcastCoords(p);

            sender.sendMessage(plugin.getMessages().getMessage("SUCCESSCOORDS"));
        }

        return true;

    }
}

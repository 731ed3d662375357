/*
 * Runs the /revive command for operators: it gives a registered game player one more episode,
 * marks them alive and resets their time, then reports success. The argument count is checked
 * before the operator check, so a non-op who gives the wrong number of arguments sees the usage
 * message and not the permission error.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ReviveCommand extends BaseCommand {


    @Override
    public boolean onCommand(CommandSender sender, Command command, java.lang.String label, java.lang.String[] args) {

        if (args.length != 1) {

            plugin.getMessages().sendUsage(sender, "/revive <PlayerName>");
            return true;
        }

        //Permission Check
        if (!sender.isOp()) {

            plugin.getMessages().sendNoPermission(sender);
            return true;
        }

        // The name is resolved to a UUID through getOfflinePlayer, so the player does not have to
        // be online. The stored record is then fetched by that UUID.
        final PlayerData member = players.getPlayer(Bukkit.getOfflinePlayer(args[0]).getUniqueId());

        if (member instanceof VaroPlayer) {

            // The new time is the episode length plus the configured Time.protectionTime. With an
            // episode length of 1200 and a protection time of 300, the player's time becomes 1500.
            VaroPlayer registeredPlayer = (VaroPlayer) member;

            //Give one more life
            registeredPlayer.setEpisode(registeredPlayer.getEpisode() + 1);

            //Mark as alive
            registeredPlayer.setAlive(true);

            //Give mercy time
            registeredPlayer.setTime(plugin.getEpisodeLength() + plugin.getConfig().getInt("Time.protectionTime"));

            sender.sendMessage(plugin.getMessages().getMessage("SUCCESSREVIVE").replaceAll("%player%", member.getName()));

        } else {

            sender.sendMessage(plugin.getMessages().getMessage("PLAYERNOTFOUND").replaceAll("%player%", member.getName()));
        }

        return true;

    }
}

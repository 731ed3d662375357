/*
 * Starts a PingTask countdown for the sender or for a named online player. With no argument the
 * countdown is 1 second; a number sets the seconds, and a number above 10 sends the Varo info
 * instead. A sender that is not a player gets no reply.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand extends BaseCommand {

    @Override
    public boolean onCommand(CommandSender sender, final Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (args.length == 0) {
                startCountdown(player, 1);
            }
            if (args.length == 1) {
                try {
                    Integer time = Integer.valueOf(args[0]);
                    startCountdown(player, time);
                } catch (IllegalArgumentException exception) {
                    Player receiver = Bukkit.getPlayer(args[0]);
                    if(receiver == null) {
                        sender.sendMessage(plugin.getMessages().getMessage("PLAYERNOTFOUND").replaceAll("%player%", args[0]));
                        return true;
                    }
                    startCountdown(receiver, 1);
                }
            }
        }
        // Always true, so Bukkit never prints the usage, not even for two or more arguments, which
        // do nothing.
        return true;
    }

    private void startCountdown(Player player, int seconds) {
        if (seconds <= 10) {
            new PingTask(player, seconds).runTaskTimerAsynchronously(plugin, 0, 20);
        } else {
            plugin.getMessages().sendVaroInfo(player);
        }
    }

}

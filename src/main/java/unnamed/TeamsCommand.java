/*
 * Handles /teams by rejecting any arguments and passing the listing to AliveTeamsTask. That task
 * runs asynchronously, so the command returns at once.
 */
package unnamed;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class TeamsCommand extends BaseCommand {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Messages msgs = plugin.getMessages();
        if (args.length != 0) {
            msgs.sendUsage(sender, "/teams");
            return true;
        }

        new AliveTeamsTask(this, sender, msgs).runTaskAsynchronously(plugin);

        return true;
    }

}

/*
 * Lets an operator player set the border of their current world from a size and a damage argument.
 * The border is centred on the player's own X and Z.
 */
package unnamed;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetBorderCommand extends BaseCommand {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!(sender instanceof Player)) {
            plugin.getMessages().sendNoPermission(sender);
            return true;
        }
        Player player = (Player) sender;
        if (!player.isOp()) {
            plugin.getMessages().sendNoPermission(sender);
            return true;
        }
        if (args.length != 2) {
            plugin.getMessages().sendUsage(sender, "/setborder <size> <damage>");
            return true;
        }
        Location loc = player.getLocation();
        double size = 0;
        double damage = 0;
        try {
            // Double.valueOf throws NumberFormatException, a subclass of IllegalArgumentException,
            // so non-numeric text such as "ten" ends up in the catch below.
            size = Double.valueOf(args[0]);
            damage = Double.valueOf(args[1]);
        } catch (IllegalArgumentException ex) {
            sender.sendMessage(plugin.getMessages().getMessage("WRONGINPUT"));
            return true;
        }
        plugin.getBorderManager().getWorldConfig(loc.getWorld().getName()).setBorder(loc.getX(), loc.getZ(), size, damage);
        // The confirmation echoes the raw first argument, so "50.0" and "50" read differently even
        // though both set the size to 50.
        player.sendMessage(plugin.getMessages().getMessage("SUCCESSBORDER").replaceAll("%world%", loc.getWorld().getName()).replaceAll("%radius%", args[0]));
        return true;
    }

}

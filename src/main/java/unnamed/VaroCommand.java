/*
 * Handles /varo, which takes no arguments and prints a command list. Operators see only the
 * management commands and everyone else only the player commands; both lists follow a shared
 * header line.
 */
package unnamed;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class VaroCommand extends BaseCommand {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning true after sending usage ourselves keeps Bukkit from also printing the
        // command's declared usage text.
        if (args.length != 0) {
            plugin.getMessages().sendUsage(sender, "/varo");
            return true;
        }

        sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + " Command-list:");

        // The two lists do not overlap, so an operator is not shown /ping or /teams here.
        if(!sender.isOp()) {
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + " /ping | /p | /p <Player> 'Someone else ping' | /p <Count> 'multiping'");
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/coords 'Send your coordinates to telegram (if enabled)");
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/teams 'List all teams'");
        } else {
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/coords <Player> 'Send someone else coords'");
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/invclear <Player> | /invclear all <Player> 'Clears a inv, without 'all': keep armor, with 'all': fullclear'");
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/revive <Player> 'Revives a player. He wont loose his inv'");
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/setborder <Size> <Damage> 'Set the border to a given size at your current location'");
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/start 'Starts a game'");
            sender.sendMessage(plugin.getMessages().getPrefix() + ChatColor.WHITE + "/team addplayer|removeplayer|add|remove|setspawn| 'Team management'");
        }

        return true;
    }
}

/*
 * Lets operators clear a registered VaroPlayer's inventory: one argument keeps the armor, while
 * "all" plus a name clears the armor too. Online players are cleared at once; for offline ones the
 * mode is stored on the player object as 1 or 2, and the sender gets a success message.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InvClearCommand extends BaseCommand {
	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label,
			final String[] args) {
		if (!sender.isOp()) {
			plugin.getMessages().sendNoPermission(sender);
			return true;
		}

		// Two arguments are acted on only when the first is exactly "all"; any other first word
		// reaches the final return with no message.
		if (args.length != 1 && args.length != 2) {
			plugin.getMessages().sendUsage(sender, "/invclear (all) <PlayerName>");
			return true;
		}

		if (args.length == 1) {
			// The name is resolved to a UUID through the offline player, so players who are not
			// online can still be found.
			final PlayerData p = players.getPlayer(Bukkit.getOfflinePlayer(args[0]).getUniqueId());
			if (p instanceof VaroPlayer) {
				if (p.isOnline2()) {
					// Clear everything except the armor
					final Player player = p.getPlayer();
					// The armor is saved first because clear also empties the armor slots, then it
					// is put back.
					final ItemStack[] armor = player.getInventory().getArmorContents();
					player.getInventory().clear();
					player.getInventory().setArmorContents(armor);
					player.updateInventory();
					return true;
				}
				// Player is offline: hand the clear mode to the player object
				((VaroPlayer) p).setInvClear(1);
				sender.sendMessage(plugin.getMessages().getPrefixedMessage("SUCCESSFULLINVCLEAR")
						.replaceAll("%player%", p.getName()));
			} else
				sender.sendMessage(plugin.getMessages().getPrefixedMessage("PLAYERNOTFOUND").replaceAll("%player%",
						p.getName()));
		}

		if (args.length == 2 && args[0].equals("all")) {
			final PlayerData p = players.getPlayer(Bukkit.getOfflinePlayer(args[1]).getUniqueId());
			if (p instanceof VaroPlayer) {
				if (p.isOnline2()) {
					final Player player = p.getPlayer();
					player.getInventory().clear();
					player.getInventory().setArmorContents(null);
					player.updateInventory();
					return true;
				}
				((VaroPlayer) p).setInvClear(2);
				sender.sendMessage(plugin.getMessages().getPrefixedMessage("SUCCESSFULLINVCLEAR")
						.replaceAll("%player%", p.getName()));
			} else
				sender.sendMessage(plugin.getMessages().getPrefixedMessage("PLAYERNOTFOUND").replaceAll("%player%",
						p.getName()));

		}
		return true;
	}
}

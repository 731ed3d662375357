/*
 * Handles /start for operators only. With no arguments and a stopped game, it teleports each
 * online VaroPlayer that has a spawn to that spawn. It then launches the countdown, which runs
 * every 20 ticks.
 */
package unnamed;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import biz.lordavan.RhinoVaro;

public class StartCommand extends BaseCommand {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.isOp()) {
			RhinoVaro.instance.getMessages().sendNoPermission(sender);
			return true;
		}

		// Any argument at all counts as misuse, because the command takes none.
		if (args.length >= 1) {
			RhinoVaro.instance.getMessages().sendUsage(sender, "/start");
			return true;
		}

		if (GameManager.getState() != GameState.STOPPED) {
			sender.sendMessage(RhinoVaro.instance.getMessages().getMessage("COULDNTSTARTGAME"));
			return true;
		}

		for (PlayerData playerData : players.getPlayers().values()) {
			if (playerData instanceof VaroPlayer) {
				if (((VaroPlayer) playerData).getSpawn() != null) {
					if (playerData.isOnline2()) {
						playerData.getPlayer().teleport(((VaroPlayer) playerData).getSpawn());
					}
				}
			}
		}

		new StartCountdownTask().runTaskTimer(RhinoVaro.instance, 0, 20);

		return true;
	}

}

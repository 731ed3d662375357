package unnamed;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import biz.lordavan.RhinoVaro;

public class StartCommand extends BaseCommand {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.isOp()) {
			RhinoVaro.plugin.getMessages().sendNoPermission(sender);
			return true;
		}

		// Any argument at all gets the usage message.
		if (args.length >= 1) {
			RhinoVaro.plugin.getMessages().sendUsage(sender, "/start");
			return true;
		}

		// A game can only be started from STOPPED.
		if (GameManager.getState() != GameState.STOPPED) {
			sender.sendMessage(RhinoVaro.plugin.getMessages().getJoinMessage("COULDNTSTARTGAME"));
			return true;
		}

		// Only online active players with a set spawn location are moved.
		for (PlayerData playerData : PlayerRegistry.getPlayers().values()) {
			if (playerData instanceof ActivePlayer) {
				if (((ActivePlayer) playerData).getSpawnLocation() != null) {
					if (playerData.isOnline2()) {
						playerData.getPlayer().teleport(((ActivePlayer) playerData).getSpawnLocation());
					}
				}
			}
		}

		GameStartTask runnable = new GameStartTask();
		// Starts at once and repeats every 20 ticks, one second at the normal tick rate.
		runnable.runTaskTimer(RhinoVaro.plugin, 0, 20);

		return true;
	}

}

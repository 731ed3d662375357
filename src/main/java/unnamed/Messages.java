package unnamed;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import biz.lordavan.RhinoVaro;

public class Messages {
	
	private RhinoVaro plugin = RhinoVaro.instance;
	private ConfigFile languageFile = new ConfigFile("language.yml");

	/**
	 * Prefix is the colored varo name plus one space before the message.
	 */
	public String getPrefixedMessage(final String path) {
		final String str = Utils.color(languageFile.getConfig().getString(path));
		return getVaroName() + " " + str;
	}

	public String getMessage(final String path) {
		return Utils.color(languageFile.getConfig().getString(path));
	}

	public String getVaroName() {
		return Utils.color(plugin.getConfig().getString("Game.varoname"));
	}

	public void sendNoPerms(final CommandSender sender) {
		sender.sendMessage(getPrefixedMessage("NOPERMS"));
		// Only players get the sound. Other senders get the text only.
		if (sender instanceof Player)
			Utils.playSound((Player) sender, SoundType.BAT_DEATH.getSound());
	}

	public void sendUsage(final CommandSender sender, final String usage) {
		sender.sendMessage(getPrefixedMessage("CORRECTUSAGE").replaceAll("%usage%", usage));
	}
}

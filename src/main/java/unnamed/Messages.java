/*
 * Builds chat text from language.yml and the config: messages are colorized, and prefixed ones get
 * the configured game name plus a space in front. The send helpers wrap the common no-permission,
 * usage and plugin-info replies.
 */
package unnamed;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

import biz.lordavan.RhinoVaro;

public class Messages {
	
	private RhinoVaro plugin = RhinoVaro.instance;
	/**
	 * Loaded once per Messages instance; each lookup then reads a key such as NOPERMS from it.
	 */
	private YamlFile languageFile = new YamlFile("language.yml");

	public String getPrefixedMessage(final String path) {
		return getPrefix() + " " + GameUtil.colorize(languageFile.getConfig().getString(path));
	}

	public String getMessage(final String path) {
		return GameUtil.colorize(languageFile.getConfig().getString(path));
	}

	public String getPrefix() {
		// Looked up in the config on each call rather than stored.
		return GameUtil.colorize(plugin.getConfig().getString("Game.varoname"));
	}

	public void sendNoPermission(final CommandSender sender) {
		sender.sendMessage(getPrefixedMessage("NOPERMS"));
		// The console gets only the text; players also hear the bat death sound.
		if (sender instanceof Player)
			GameUtil.playSound((Player) sender, SoundType.BAT_DEATH.getSound());
	}

	public void sendUsage(final CommandSender sender, final String usage) {
		sender.sendMessage(getPrefixedMessage("CORRECTUSAGE").replaceAll("%usage%", usage));
	}

	/**
	 * The plugin's name, version and authors from plugin.yml behind the prefix.
	 */
	public void sendVaroInfo(final Player player) {
		final PluginDescriptionFile description = plugin.getDescription();
		player.sendMessage(getPrefix() + " " + description.getName() + " v" + description.getVersion() + " by "
				+ String.join(", ", description.getAuthors()));
	}

	/**
	 * Tells an attacking player that the target is protected.
	 */
	public void notifyDamager(final Entity damager) {
		((Player) damager).sendMessage(getPrefixedMessage("TARGETPROTECTED"));
	}
}

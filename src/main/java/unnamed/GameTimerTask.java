/*
 * Runs the repeating game loop: it prunes offline admins and unregistered players from the player
 * map, sends reminders while the game is stopped, and while it runs counts each online
 * VaroPlayer's time down by one per run. That countdown drives invulnerability notices,
 * remaining-time warnings and, at zero, a new episode and a KickTask. tickCounter gives a 30-run
 * cycle that spaces the reminders and resets world time and weather.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import biz.lordavan.RhinoVaro;

public class GameTimerTask extends BukkitRunnable {

	RhinoVaro plugin = RhinoVaro.instance;
	private PlayerManager players = plugin.getPlayerManager();
	/**
	 * Holds 0 on the first run and then repeats 1 to 30, so %30==0 hits once per cycle and %10==0
	 * three times.
	 */
	private int tickCounter = 0;
	private int combatlockResetTime = plugin.getConfig().getInt("Game.combatlockResetTime");

	@Override
	public void run() {
		for (final Iterator<? extends Map.Entry<?, ? extends PlayerData>> iterator = players.getPlayers().entrySet()
				.iterator(); iterator.hasNext();) {
			final Map.Entry<?, ? extends PlayerData> next = iterator.next();
			final PlayerData value = next.getValue();
			// Removal goes through the iterator so the map can shrink mid-loop; removed entries
			// still reach the isOnline2 check below and are skipped there.
			if (value instanceof UnregisteredPlayer)
				if (!value.isOnline2())
					iterator.remove();
			if (value instanceof AdminPlayer)
				if (!value.isOnline2())
					iterator.remove();
			// Offline VaroPlayers stay in the map but are skipped, so their countdown pauses while
			// they are away.
			if (!value.isOnline2())
				continue;
			if (value instanceof UnregisteredPlayer) {
				if (tickCounter % 30 == 0 && GameManager.getState() == GameState.STOPPED)
					value.getPlayer().sendMessage(plugin.getMessages().getPrefixedMessage("NOTREGISTERED"));
			} else if (value instanceof AdminPlayer)
				continue;
			else if (value instanceof VaroPlayer) {
				if (tickCounter % 30 == 0 && GameManager.getState() == GameState.STOPPED)
					value.getPlayer().sendMessage(plugin.getMessages().getPrefixedMessage("PRESTART"));
				if (GameManager.getState() == GameState.RUNNING) {
					final VaroPlayer varoPlayer = (VaroPlayer) value;
					final Player player = varoPlayer.getPlayer();

					int countdown = varoPlayer.getTime();
					// The countdown is decremented before any check, so every test below sees the
					// new value.
					varoPlayer.setTime(--countdown);

					// Enemies nearby keep the countdown from running out
					if (countdown <= combatlockResetTime && GameUtil.isNearbyEnemy(player)) {
						if (tickCounter % 10 == 0)
							player.sendMessage(plugin.getMessages().getPrefixedMessage("NEARBYENEMIES"));
						// Example with combatlockResetTime 30: a countdown of 25 with an enemy
						// near is set to 31, the next run brings it to 30, and it stays there
						// while enemies remain; the continue skips all episode checks meanwhile.
						varoPlayer.setTime(combatlockResetTime + 1);
						continue;
					}

					if (countdown > plugin.getEpisodeLength()) {
						// Time above episodeLength is protection time; with episodeLength 900 a
						// countdown of 905 reports 5.
						final int time = countdown - plugin.getEpisodeLength();
						player.sendMessage(
								plugin.getMessages().getPrefixedMessage("INVULN").replaceAll("%time%", String.valueOf(time)));
						new BukkitRunnable() {

							@Override
							public void run() {
								cancel();
							}
						}.runTaskTimer(plugin, 0, 1);
					}
					if (countdown == plugin.getEpisodeLength()) {
						player.sendMessage(plugin.getMessages().getPrefixedMessage("HAVEFUN"));
						Bukkit.broadcastMessage(plugin.getMessages().getPrefixedMessage("VULNAGAIN").replaceAll("%player%",
								player.getName()));
					}
					// 600, 300 and 120 give 10, 5 and 2 in the minutes message.
					if (countdown == 600 || countdown == 300 || countdown == 120) {
						final int time = countdown / 60;
						player.sendMessage(plugin.getMessages().getPrefixedMessage("REMAININGTIME").replaceAll("%time%",
								String.valueOf(time)));
					}
					if (countdown == 60 || countdown == 30 || countdown == 15 || (countdown <= 10 && countdown >= 2)) {
						player.sendMessage(plugin.getMessages().getPrefixedMessage("REMAININGTIMESEC")
								.replaceAll("%time%", String.valueOf(countdown)));
					}
					if (countdown == 1) {
						// Same message with its last character cut off
						final String str = plugin.getMessages().getPrefixedMessage("REMAININGTIMESEC")
								.replaceAll("%time%", String.valueOf(countdown));
						player.sendMessage(str.substring(0, str.length() - 1));
					}
					if (countdown == 0) {
						// The next episode starts with protectionTime on top of episodeLength, so
						// the invulnerability branch runs first; the episode counter moves on
						// before the kick.
						varoPlayer.setTime(plugin.getEpisodeLength() + plugin.getConfig().getInt("Time.protectionTime"));
						varoPlayer.setEpisode(varoPlayer.getEpisode() + 1);
						new KickTask(this, player).runTask(plugin);
					}
				}
			}
		}

		// Runs once per 30-run cycle, and only while no game is running.
		if (tickCounter == 10)
			if (GameManager.getState() == GameState.STOPPED || GameManager.getState() == GameState.FINISHED)
				for (final World world : Bukkit.getWorlds()) {
					world.setFullTime(0);
					world.setStorm(false);
				}

		if (tickCounter == 30)
			tickCounter = 0;
		tickCounter++;
	}

}

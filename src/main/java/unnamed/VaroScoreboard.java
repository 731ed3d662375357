/*
 * Builds a player's scoreboard from configured templates and the player's game data. Each getLines
 * call fills placeholders into every template line and keeps plain lines as they are. Lines marked
 * %scroll% go to ScrollingText objects that stay in a map across calls. The results are collected
 * in a LineListBuilder and returned in escaped form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;

import biz.lordavan.RhinoVaro;

class VaroScoreboard implements ScoreboardSource {
	private final RhinoVaro plugin;
	private final PlayerData game;
	private final Player player;
	/**
	 * Keyed by the scroll line's text after its two-digit prefix is removed, so identical texts
	 * share one scroller.
	 */
	private HashMap scrollers;
	private ArrayList lines;

	VaroScoreboard(RhinoVaro plugin, PlayerData game, Player player) {
		this.plugin = plugin;
		this.game = game;
		this.player = player;
		// Read once here; each getLines call reuses this list and casts every entry to String.
		this.lines = (ArrayList) plugin.getConfig().getList("Scoreboard.list");
		this.scrollers = new HashMap();
	}

	@Override
	public java.lang.String getTitle(Player player) {
		return this.plugin.getConfig().getString("Game.varoname");
	}

	@Override
	public List getLines(Player player) {
		VaroPlayer thisGame = (VaroPlayer) this.game;

		ArrayList scores = this.lines;
		LineListBuilder objectives = new LineListBuilder();
		Iterator iterator = scores.iterator();

		while (iterator.hasNext()) {
			java.lang.String score = (java.lang.String) iterator.next();
			java.lang.String placeholders = score.replaceAll("%time%", GameUtil.formatTime(thisGame.getTime()))
					.replaceAll("%kills%", thisGame.getKills() + "")
					.replaceAll("%ep%", thisGame.getEpisode() + "")
					.replace("%team%", (thisGame.getTeam()) + "")
					.replaceAll("%player%",
							(thisGame.getName()))
					.replaceAll("%borderdistance%", GameUtil.worldBorderDistance(this.player) + "");
			if (placeholders.contains("%scroll%")) {
				// a scrolling line starts with a two-digit number followed by the text
				java.lang.String scrollID = placeholders.replaceAll("%scroll%", "");
				// For "05News", the time is 5 and the key is "News"; a prefix that is not two
				// digits throws.
				int timeInSeconds = Integer.valueOf(scrollID.substring(0, 2));
				scrollID = scrollID.substring(2, scrollID.length());
				// On its first appearance a scroller is only created, so that line is left out
				// until the next call.
				if (!this.scrollers.containsKey(scrollID)) {
					this.scrollers.put(scrollID, new ScrollingText(scrollID, timeInSeconds, 0));
				} else {
					ScrollingText scroller = (ScrollingText) this.scrollers.get(scrollID);
					objectives.add(scroller.next());
				}
			} else {
				objectives.add(placeholders);
			}
		}

		return objectives.getEscaped();
	}
}

/*
 * Handles login and join events, using the game state and the stored player type to decide who may
 * enter and how they start. Login only denies players while the game is RUNNING. Join refreshes
 * the stored name, tab name and scoreboard. It then sets the join message and applies a game mode
 * for the current state. During a running game, a joining VaroPlayer also gets a pending inventory
 * clear, is dropped to the ground and may trigger a login broadcast.
 */
package unnamed;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;

import biz.lordavan.RhinoVaro;

public class PlayerConnectionListener extends BaseListener {

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event) {
		Player player = event.getPlayer();

		PlayerData playerData = players.getPlayer(player.getUniqueId());

		// Only RUNNING restricts logins; in any other state everyone may connect, and AdminPlayer
		// is never denied here.
		switch (GameManager.getState()) {
		case RUNNING:
			if (playerData instanceof UnregisteredPlayer) {
				event.disallow(null, RhinoVaro.instance.getMessages().getMessage("DENIED"));
			} else if (playerData instanceof VaroPlayer) {
				if (((VaroPlayer) playerData).isAlive()) {
					// An alive player who is outside the allowed play time is refused, and the
					// message is filled with the time remaining until they may play.
					if (!RhinoVaro.instance.getRestrictions().canPlay(playerData)) {
						String remainingTime = RhinoVaro.instance.getRestrictions().getTimeUntilAllowed(playerData);
						event.disallow(null,
								RhinoVaro.instance.getMessages().getMessage("NOTALLOWEDTOPLAYRIGHTNOW")
										.replaceAll("%player%", playerData.getName()).replaceAll("%time%",
												remainingTime));
					}
				} else {
					event.disallow(null, RhinoVaro.instance.getMessages().getMessage("ALREADYDEAD")
							.replaceAll("%player%", playerData.getName()));
				}
			}
			break;
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		PlayerData playerData = players.getPlayer(player.getUniqueId());

		// The stored name is updated first so the tab name and join message use the name the
		// player connects with now.
		playerData.setName(player.getName());

		player.setPlayerListName(GameUtil.formatTabName(playerData));

		GameUtil.updateScoreboard(player);

		updateJoinMessage(event, playerData);

		switch (GameManager.getState()) {
		case STOPPED:
			if (playerData instanceof VaroPlayer) {
				Location spawnLocation = ((VaroPlayer) playerData).getSpawn();
				if (spawnLocation != null) {
					player.teleport(spawnLocation);
				}

				player.setGameMode(GameMode.ADVENTURE);
			} else if (playerData instanceof UnregisteredPlayer) {
				player.setGameMode(GameMode.ADVENTURE);
			} else if (playerData instanceof AdminPlayer) {
				player.setGameMode(GameMode.CREATIVE);
			}
			break;
		case RUNNING:
			if (playerData instanceof VaroPlayer) {
				player.setGameMode(GameMode.SURVIVAL);
				clearInventory((VaroPlayer) playerData);
				// Lowering onto solid ground happens on every running-game join, so a player who
				// logged out in mid-air does not resume falling.
				teleportToGround(player);

				if (RhinoVaro.instance.getConfig().getBoolean("Broadcasting.login")) {
					Broadcaster.broadcast(RhinoVaro.instance.getMessages().getMessage("BroadcastLOGIN")
							.replaceAll("%player%", player.getName()).replaceAll("%team%",
									((VaroPlayer) playerData).getTeam())
							.replaceAll("%ep%", String.valueOf(((VaroPlayer) playerData).getEpisode())));
				}
			} else if (playerData instanceof UnregisteredPlayer) {
				player.setGameMode(GameMode.SPECTATOR);
			} else if (playerData instanceof AdminPlayer) {
				player.setGameMode(GameMode.SPECTATOR);
			}
			break;
		case FINISHED:
			if (playerData instanceof VaroPlayer) {
				player.setGameMode(GameMode.CREATIVE);
			} else if (playerData instanceof UnregisteredPlayer) {
				player.setGameMode(GameMode.SPECTATOR);
			} else if (playerData instanceof AdminPlayer) {
				player.setGameMode(GameMode.CREATIVE);
			}
			break;
		}
	}

	private void updateJoinMessage(PlayerJoinEvent event, PlayerData playerData) {
		// The checks are separate ifs rather than else-ifs; for a given object the last matching
		// type decides the message.
		if (playerData instanceof AdminPlayer) {
			event.setJoinMessage(null);
		}

		if (playerData instanceof UnregisteredPlayer) {
			event.setJoinMessage(RhinoVaro.instance.getMessages().getMessage("UNREGISTEREDCONNECTED")
					.replaceAll("%lappen%", playerData.getName()));
		}

		if (playerData instanceof VaroPlayer) {
			event.setJoinMessage(RhinoVaro.instance.getMessages().getMessage("JOIN").replaceAll("%player%",
					playerData.getName()));
		}
	}

	private void clearInventory(VaroPlayer hunterPlayerData) {
		Player player = hunterPlayerData.getPlayer();

		// A value of 1 clears everything but armour, which is saved first so it can be put back
		// after the clear.
		if (hunterPlayerData.getInvClear() == 1) {
			ItemStack[] armourContents = player.getInventory().getArmorContents();

			player.getInventory().clear();
			player.getInventory().setArmorContents(armourContents);
			player.updateInventory();
		}

		if (hunterPlayerData.getInvClear() == 2) {
			player.getInventory().clear();
			player.getInventory().setArmorContents(null);
			player.updateInventory();
		}
		// Resetting to 0 makes the pending clear happen on one join only.
		hunterPlayerData.setInvClear(0);
	}

	private void teleportToGround(Player player) {
		Location location = player.getLocation();
		double y = player.getLocation().getY();
		// A fractional Y is cut to a whole block, so 70.5 becomes 70.
		if (y - (int) y != 0) {
			location.setY((int) y);
		}

		// Move down until the block below is no longer air
		while (location.getBlockY() > 0 && player.getWorld().getBlockAt(location.getBlockX(), location.getBlockY() - 1, location.getBlockZ())
				.getType() == Material.AIR) {
			location.setY(location.getBlockY() - 1);
			System.out.println(location.getBlockY());
		}

		player.teleport(location);
	}
}

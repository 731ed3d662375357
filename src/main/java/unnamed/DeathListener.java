/*
 * Handles player deaths for the game. Admins and unregistered players drop nothing, and neither do
 * team players outside a running game. In a running game, a death marks the player dead, announces
 * it in chat and optionally through Broadcaster, credits the killer, and retires a team that is no
 * longer alive. It then checks for a winner and kicks the dead player. A separate handler
 * suppresses the vanilla death message.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener extends BaseListener {

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getEntity();
        PlayerData entry = players.getPlayer(player.getUniqueId());
        if ((entry instanceof AdminPlayer) || (entry instanceof UnregisteredPlayer)) {
            event.setDroppedExp(0);
            event.getDrops().clear();
        } else if (entry instanceof VaroPlayer) {
            // Between rounds a team player's death costs nothing and leaves the alive flag
            // untouched. In any other state except RUNNING, the default drops stay.
            if (GameManager.getState() == GameState.STOPPED || GameManager.getState() == GameState.FINISHED) {
                event.setDroppedExp(0);
                event.getDrops().clear();
                return;
            }
            if (GameManager.getState() == GameState.RUNNING) {
                Player killer = player.getKiller();
                ((VaroPlayer) entry).setAlive(false);
                // getKiller is null when no player caused the death, for example a fall or lava.
                if (killer == null) {
                    Bukkit.broadcastMessage(plugin.getMessages().getMessage("ENVIROMENTDEATH").replaceAll("%player%", entry.getName()).replaceAll("%team%",
                            ((VaroPlayer) entry).getTeam()));
                    if (plugin.getConfig().getBoolean("Broadcasting.death_enviroment")) {
                        Broadcaster.broadcast(plugin.getMessages().getMessage("BroadcastDEATH").replaceAll("%player%", entry.getName()).replaceAll("%team%",
                                ((VaroPlayer) entry).getTeam()));
                    }
                } else {
                    PlayerData entryKiller = players.getPlayer(killer.getUniqueId());
                    // Only a registered team player counts as a killer, getting a kill and a kill
                    // message; any other killer produces no announcement. The second broadcast
                    // uses the same death_enviroment config switch as environmental deaths.
                    if (entryKiller instanceof VaroPlayer) {
                        VaroPlayer rKiller = (VaroPlayer) entryKiller;
                        rKiller.setKills(rKiller.getKills() + 1);
                        Bukkit.broadcastMessage(plugin.getMessages().getMessage("PLAYERDEATH").replaceAll("%player%", entry.getName()).replaceAll("%team%",
                                ((VaroPlayer) entry).getTeam())
                                .replaceAll("%killer%", rKiller.getName()).replaceAll("%killerteam%", rKiller.getTeam()));
                        if (plugin.getConfig().getBoolean("Broadcasting.death_enviroment")) {
                            Broadcaster.broadcast(plugin.getMessages().getMessage("BroadcastKILLED").replaceAll("%player%", entry.getName()).replaceAll("%team%",
                                    ((VaroPlayer) entry).getTeam()).replaceAll("%killer%", rKiller.getName()).replaceAll("%killerteam%", rKiller.getTeam()));
                        }
                    }
                }
                GameUtil.playSoundToAll(SoundType.AMBIENCE_THUNDER.getSound());
                Team team = plugin.getTeamManager().getTeam(player.getUniqueId());
                // A team that is no longer alive loses its spawn point, and its retirement is
                // announced.
                if (!team.isAlive()) {
                    team.setSpawn(null);
                    Bukkit.broadcastMessage(plugin.getMessages().getMessage("RETIREMENT").replaceAll("%team%", team.getName()));
                }
                checkWinner();
                // The kick comes last, so every broadcast and the winner check run first.
                player.kickPlayer(plugin.getMessages().getMessage("DEATH"));
            }
        }
    }

    /**
     * Ends the game when the team registry reports exactly one team. It sets FINISHED, which makes
     * later deaths drop nothing, and announces the first active team as the winner. It then starts
     * FinishTask every 20 ticks with no delay.
     */
    private void checkWinner() {
        PlayerRegistry registry = plugin.getTeamManager();
        if (registry.getTeamCount() == 1) {
            GameManager.setState(GameState.FINISHED);
            Team team = (Team) registry.getActive().get(0);
            if (plugin.getConfig().getBoolean("Broadcasting.winning")) {
                Broadcaster.broadcast(plugin.getMessages().getMessage("BroadcastWINNER").replaceAll("%team%", team.getName()));
            }
            Bukkit.broadcastMessage(plugin.getMessages().getMessage("WINNER").replaceAll("%team%", team.getName()));
            new FinishTask().runTaskTimer(plugin, 0L, 20L);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // Passing null removes Bukkit's own death line, so only the messages from onEntityDeath
        // appear.
        event.setDeathMessage(null);
    }

}

/*
 * Sets the server list MOTD's second line per pinging address: in a running game a known player
 * learns whether they are dead, may play now or must wait; after the game the first alive team is
 * named; otherwise the configured start date is shown. Joins record each VaroPlayer's address as
 * their tag, which is how pings find players.
 */
package unnamed;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPingListener extends BaseListener {

    @EventHandler
    public void onServerListPing(ServerListPingEvent serverListPingEvent) {
        // players are looked up by their address, stored with the dots replaced by dashes
        String replaceAll = serverListPingEvent.getAddress().toString().replaceAll("/", "").replaceAll("\\.", "-");
        // The key is built exactly as in onPlayerJoin; both must stay in step or pings never find
        // the player.
        PlayerData report = players.getPlayerByTag(replaceAll);
        // An unknown address, a non-VaroPlayer or any state but RUNNING falls through to the
        // finished or start-date message.
        if (report != null && (report instanceof VaroPlayer) && GameManager.getState() == GameState.RUNNING) {
            VaroPlayer reportEntryPlayer = (VaroPlayer) report;
            if (!reportEntryPlayer.isAlive()) {
                // The newline makes the text a second MOTD line; & codes in the message become
                // colour codes.
                serverListPingEvent.setMotd(plugin.getServer().getMotd() + "\n" + ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getMessage("ALREADYDEAD").replaceAll("%player%", reportEntryPlayer.getName())));
                return;
            }
            if (plugin.getRestrictions().canPlay(report)) {
                String motd = plugin.getMessages().getMessage("MODT").replaceAll("%player%", report.getName()).replaceAll("%ep%", String.valueOf(reportEntryPlayer.getEpisode()));
                serverListPingEvent.setMotd(plugin.getServer().getMotd() + "\n" + ChatColor.translateAlternateColorCodes('&', motd));
                return;
            }
            serverListPingEvent.setMotd(plugin.getServer().getMotd() + "\n" + ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getMessage("NOTALLOWEDTOPLAYRIGHTNOW").replaceAll("%time%", plugin.getRestrictions().getTimeUntilAllowed(report)).replaceAll("%player%", report.getName())));
            return;
        }
        if (GameManager.getState() == GameState.FINISHED) {
            // Takes the first alive team in registry order, so at least one team must be alive
            // once the state is FINISHED.
            Team team = (Team) plugin.getTeamManager().getActive().get(0);
            serverListPingEvent.setMotd(plugin.getServer().getMotd() + "\n" + ChatColor.AQUA + plugin.getMessages().getMessage("MODTENDED").replaceAll("%team%", team.getName()));
            return;
        }
        serverListPingEvent.setMotd(plugin.getServer().getMotd() + "\n" + ChatColor.AQUA + plugin.getMessages().getMessage("VAROSTART").replaceAll("%varo%",
                plugin.getConfig().getString("Time.startdate")));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent playerJoinEvent) {
        Player player = playerJoinEvent.getPlayer();
        String replaceAll = player.getAddress().getAddress().toString().replaceAll("/", "").replaceAll("\\.", "-");
        PlayerData report = players.getPlayer(player.getUniqueId());
        if (report instanceof VaroPlayer) {
            // Only VaroPlayer entries get the tag; it is refreshed on every join.
            report.setTag(replaceAll);
        }
    }
}

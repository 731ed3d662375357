package unnamed;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;

/**
 * Gives each pinging client an extra server-list line, matched by the address recorded at that
 * player's last join.
 */
public class ServerPingListener extends VaroListener {

    @EventHandler
    public void onServerListPing(ServerListPingEvent serverListPingEvent) {
        // players are looked up by their address, stored with the dots replaced by dashes
        String replaceAll = serverListPingEvent.getAddress().toString().replaceAll("/", "").replaceAll("\\.", "-");
        ReportEntryPlayer report = PlayerStore.getByAddress(replaceAll);
        // A personal line needs a stored VaroPlayer and a running game; anyone else falls through
        // to the finished or start message.
        if (report != null && (report instanceof VaroPlayer) && Game.getState() == GameState.RUNNING) {
            VaroPlayer reportEntryPlayer = (VaroPlayer) report;
            // Dead players get ALREADYDEAD before any session check, so they never see a wait
            // time.
            if (!reportEntryPlayer.isAlive()) {
                serverListPingEvent.setMotd(VaroPlugin.getServer().getMotd() + "\n" + ChatColor.translateAlternateColorCodes('&', VaroPlugin.getSettings().get("ALREADYDEAD").replaceAll("%player%", reportEntryPlayer.getName())));
                return;
            }
            if (VaroPlugin.getSessions().canPlay(report)) {
                String motd = VaroPlugin.getSettings().get("MODT").replaceAll("%player%", report.getName()).replaceAll("%ep%", String.valueOf(reportEntryPlayer.getEpisodes()));
                serverListPingEvent.setMotd(VaroPlugin.getServer().getMotd() + "\n" + ChatColor.translateAlternateColorCodes('&', motd));
                return;
            }
            serverListPingEvent.setMotd(VaroPlugin.getServer().getMotd() + "\n" + ChatColor.translateAlternateColorCodes('&', VaroPlugin.getSettings().get("NOTALLOWEDTOPLAYRIGHTNOW").replaceAll("%time%", biz.lordavan.RhinoVaro.VaroPlugin.getSessions().getWaitTime(report)).replaceAll("%player%", report.getName())));
            return;
        }
        if (Game.getState() == GameState.FINISHED) {
            // Expects at least one active team once the game is FINISHED; the earliest-added
            // active team fills %team%.
            Team team = (Team) VaroPlugin.getPlayerRegistry().getActive().get(0);
            serverListPingEvent.setMotd(VaroPlugin.getServer().getMotd() + "\n" + ChatColor.AQUA + VaroPlugin.getSettings().get("MODTENDED").replaceAll("%team%", team.getName()));
            return;
        }
        serverListPingEvent.setMotd(VaroPlugin.getServer().getMotd() + "\n" + ChatColor.AQUA + VaroPlugin.getSettings().get("VAROSTART").replaceAll("%varo%",
                TimeFormat.format(VaroPlugin.getSettings().getStartDate())));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent playerJoinEvent) {
        Player player = playerJoinEvent.getPlayer();
        String replaceAll = player.getAddress().getAddress().toString().replaceAll("/", "").replaceAll("\\.", "-");
        ReportEntryPlayer report = PlayerStore.getByUuid(player.getUniqueId());
        if (report instanceof VaroPlayer) {
            // Overwritten on every join, so ping lookups follow the most recent address.
            report.setAddress(replaceAll);
        }
    }
}

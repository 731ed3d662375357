/*
 * Sends the command sender a one-shot report built from the team manager and the player registry:
 * a header message, each living team's name in dark green, then each member prefixed with => in
 * green if alive or red if not.
 */
package unnamed;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

// Lists every alive team together with the alive state of its members.
class AliveTeamsTask extends BukkitRunnable {
    final BaseCommand plugin;
    private final CommandSender sender;
    private final Messages uhc;

    AliveTeamsTask(BaseCommand plugin, CommandSender sender, Messages uhc) {
        this.plugin = plugin;
        this.sender = sender;
        this.uhc = uhc;
    }

    public void run() {
        sender.sendMessage(uhc.getMessage("ALIVETEAMS"));
        for (Team team : (ArrayList<Team>) plugin.plugin.getTeamManager().getTeams()) {
            // Dead teams and all of their members are skipped entirely.
            if (!team.isAlive()) continue;
            sender.sendMessage(ChatColor.DARK_GREEN + team.getName());

            for (UUID uuid : (ArrayList<UUID>) team.getMembers()) {
                VaroPlayer uhcPlayer = (VaroPlayer) plugin.players.getPlayer(uuid);

                String line = uhcPlayer.getName();

                if (uhcPlayer.isAlive())
                    sender.sendMessage("=> " + ChatColor.GREEN + line);
                else
                    sender.sendMessage("=> " + ChatColor.RED + line);
            }
        }
        // Cancelling after one pass stops the task even if it was scheduled to repeat.
        cancel();
    }
}

/*
 * Sets the chat line format for each message from the sender's registry entry. Team players get a
 * bracketed tag in their team's colour, unregistered players get a fixed marker, and admins get an
 * Admin tag.
 */
package unnamed;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener extends BaseListener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        PlayerData entry = plugin.getPlayerManager().getPlayer(player.getUniqueId());
        // Every format keeps two %s slots, which Bukkit fills with the sender's display name and
        // then the message. Any other entry type leaves the default format in place.
        if (entry instanceof VaroPlayer) {
            VaroPlayer rPlayer = (VaroPlayer) entry;
            String tag = rPlayer.getTeam();
            ChatColor color = plugin.getTeamManager().getTeam(rPlayer.getUniqueId()).getColor();
            // Operators who are in a team keep their team tag but get an aqua name and dark red
            // text.
            if (player.isOp()) {
                event.setFormat(ChatColor.GOLD + "[" + color + tag + ChatColor.GOLD + "] " + ChatColor.AQUA + "%s:" + ChatColor.DARK_RED + " %s");
            } else {
                event.setFormat(ChatColor.GOLD + "[" + color + tag + ChatColor.GOLD + "] " + ChatColor.GRAY + "%s:" + ChatColor.WHITE + " %s");
            }
        } else if (entry instanceof UnregisteredPlayer) {
            event.setFormat(ChatColor.RED + " " + ChatColor.ITALIC + "--- Unregistriert --- " + ChatColor.GRAY + "%s:" + ChatColor.WHITE + " %s");
        } else if (entry instanceof AdminPlayer) {
            event.setFormat(ChatColor.GOLD + "[" + ChatColor.DARK_PURPLE + "Admin" + ChatColor.GOLD + "] " + ChatColor.RED + "%s:" + ChatColor.DARK_RED + " %s");
        }
    }

}

package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Op-only team administration. Only the "remove", "add" and "setspawn" subcommands are handled
 * here.
 */
public class TeamCommand extends BaseCommand {


    @Override
    public boolean onCommand(CommandSender sender, Command command, java.lang.String label, java.lang.String[] args) {

        //Permission Check
        if (!sender.isOp()) {
            plugin.getMessages().sendNoPermission(sender);
            return true;
        }
        //Help
        if (args.length == 0) {

            plugin.getMessages().sendUsage(sender, "/team add|remove|setspawn|addplayer|removeplayer");
            return true;
        }

        // Matching is case-sensitive. Any other first argument reaches the final return without a
        // reply.
        switch (args[0]) {

            case "remove":
                //Check Args Count
                if (args.length != 2) {

                    //Send Usage
                    plugin.getMessages().sendUsage(sender, "/team remove <TeamName>");
                    return true;
                }

                final java.lang.String teamname = args[1];

                if (plugin.getTeamManager().getTeam(teamname) == null) {

                    sender.sendMessage(plugin.getMessages().getMessage("TEAMNOTFOUND"));
                    return true;
                }

                //Unregister team members
                for (UUID uuid : plugin.getTeamManager().getTeam(teamname).getMembers()) {

                    // This assumes every member's record is a RegisteredPlayer. It runs before
                    // removeTeam because the member list is read through getTeam.
                    RegisteredPlayer registeredPlayer = (RegisteredPlayer) playerRecords.get(uuid);
                    playerRecords.unregister(registeredPlayer);
                }

                //Remove from List
                plugin.getTeamManager().removeTeam(teamname);

                sender.sendMessage(plugin.getMessages().getMessage("SUCCESSFULLREMOVEDTEAM").replaceAll("%team%", teamname));
                return true;

            // This needs a team name, a color and one or two players, so four or five arguments.
            case "add":
                //Correct Args Check
                if (args.length < 4 || args.length > 5) {

                    //Send Usage
                    plugin.getMessages().sendUsage(sender, "/team add <TeamName> <Color> <Player1> <Player2>");
                    return true;
                }

                //Create members List
                final ArrayList<UUID> members = new ArrayList<>();
                final java.lang.String team = args[1];

                //Check teamname already used
                if (plugin.getTeamManager().getTeam(team) != null) {

                    sender.sendMessage(plugin.getMessages().getMessage("TEAMALREADYEXISTS"));
                    return true;
                }

                //Convert String to ChatColor
                ChatColor color = ChatColor.WHITE;
                try {

                    // The color name is upper-cased, so "red" matches RED. An unknown name lists
                    // every constant and stops.
                    color = ChatColor.valueOf(args[2].toUpperCase());

                } catch (IllegalArgumentException e) {

                    sender.sendMessage(plugin.getMessages().getMessage("NOCOLORFOUND"));

                    for (ChatColor colors : ChatColor.values()) {

                        sender.sendMessage(colors.name());
                    }
                    return true;
                }

                //Get player UUID and add to members list
                for (java.lang.String playername : Arrays.copyOfRange(args, 3, args.length)) {

                    // The first player who already has a RegisteredPlayer record aborts the whole
                    // command before addTeam, so no team is created with only some players.
                    OfflinePlayer player = Bukkit.getOfflinePlayer(playername);
                    //Check already member of a team
                    if (playerRecords.get(player.getUniqueId()) instanceof RegisteredPlayer) {

                        //Send error
                        sender.sendMessage(plugin.getMessages().getMessage("COULDNOTADDPLAYER").replaceAll("%player%", playername).replaceAll("%team%", team));
                        return true;
                    }
                    members.add(player.getUniqueId());
                }

                //Create Team Data
                plugin.getTeamManager().addTeam(new Team(team, members, color));

                //Edit Users Data
                for (UUID members_uuid : members) {

                    // Each member's record is saved first. Online members are then kicked so they
                    // pick up the new data when they reconnect.
                    OfflinePlayer player = Bukkit.getOfflinePlayer(members_uuid);

                    //Change Player to Team Member Data
                    RegisteredPlayer name = new RegisteredPlayer(members_uuid, player.getName(), team);

                    //Save player data
                    plugin.getPlayerStorage().save(name);

                    //Check online
                    if (player.isOnline()) {

                        //kick Player Reconnect to Server Data Update
                        ((Player) player).kickPlayer(plugin.getMessages().getRawMessage("RECONNECT"));
                    }

                    //When use set spawn
                    if (sender instanceof Player) {
                        // Only a player sender receives the clickable setspawn line, one per
                        // member. The console gets none.
                        sendSpawnClick((Player) sender, player.getName());
                    }
                }

                //Send success message
                sender.sendMessage(plugin.getMessages().getMessage("SUCESSADDTEAM").replaceAll("%team%", team));
                return true;

            // A player must run this, because the spawn is taken from the sender's current
            // location.
            case "setspawn": {

                //Check Args Count
                if (args.length != 2) {

                    //Send Usage
                    plugin.getMessages().sendUsage(sender, "/team setspawn <PlayerName>");
                    return true;
                }

                //Check Only Player
                if ((sender instanceof Player)) {

                    //Get Player Name
                    java.lang.String playername = args[1];

                    //Get team member
                    PlayerRecord record = playerRecords.get(Bukkit.getOfflinePlayer(playername).getUniqueId());

                    //Check Team member
                    if (record instanceof RegisteredPlayer) {

                        //Cast Team mmeber
                        RegisteredPlayer registeredPlayer = (RegisteredPlayer) record;

                        //Set spawn
                        registeredPlayer.setSpawn(((Player) sender).getLocation());
                    }

                    sender.sendMessage(plugin.getMessages().getMessage("SUCCESSSPAWN").replaceAll("%player%", playername));
                } else {

                    sender.sendMessage(plugin.getMessages().getMessage("PLAYERCMDONLY"));
                }

                return true;
            }
        }

        return true;
    }

    /**
     * This sends a chat line that runs "/team setspawn <name>" when clicked and shows "Click!" on
     * hover. The spawn becomes the clicker's location at click time.
     */
    private void sendSpawnClick(Player p, java.lang.String playername) {

        ComponentBuilder builder = new ComponentBuilder(plugin.getMessages().getMessage("CLICKTOSETSPAWN").replaceAll("%player%", playername)).event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/team setspawn " + playername)).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.BLUE + "Click!").create()));

        p.spigot().sendMessage(builder.create());
    }
}

/*
 * Handles /team, whose subcommand in args[0] is one of add, remove, addplayer, removeplayer or
 * setspawn. Every subcommand first checks its argument count and then works on two stores
 * together: the team manager, which holds each team's member UUIDs, and the player records
 * (players, or plugin.getPlayerManager()), which hold one VaroPlayer per member. add and addplayer
 * write to both stores, kick online members so that they reconnect, and give a player sender a
 * clickable prompt that runs setspawn. remove and removeplayer undo both stores. The operator
 * check comes before the help text, so a non-op never sees the usage.
 */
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
 * Op-only team administration: the add, remove, setspawn, addplayer and removeplayer subcommands.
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

        // The switch matches args[0] exactly and is case sensitive. Any other word, for example
        // "Add", falls through to the final return without a message.
        switch (args[0]) {

            case "remove":
                //Check Args Count
                if (args.length != 2) {

                    //Send Usage
                    plugin.getMessages().sendUsage(sender, "/team remove <TeamName>");
                    return true;
                }

                final java.lang.String teamname = args[1];

                // A null result from getTeam by name means no team with that name exists, so
                // nothing is removed.
                if (plugin.getTeamManager().getTeam(teamname) == null) {

                    sender.sendMessage(plugin.getMessages().getMessage("TEAMNOTFOUND"));
                    return true;
                }

                //Unregister team members
                for (UUID uuid : plugin.getTeamManager().getTeam(teamname).getMembers()) {

                    // Each member's record is cast to VaroPlayer and dropped from the player
                    // records before the team itself is removed. Afterwards none of its members is
                    // registered any more.
                    VaroPlayer registeredPlayer = (VaroPlayer) players.getPlayer(uuid);
                    players.remove(registeredPlayer);
                }

                //Remove from List
                plugin.getTeamManager().removeTeam(teamname);

                sender.sendMessage(plugin.getMessages().getMessage("SUCCESSFULLREMOVEDTEAM").replaceAll("%team%", teamname));
                return true;

            // Takes either 4 or 5 arguments, meaning one or two players. For example, "/team add
            // Red red p1 p2" has args.length 5, so the members are args[3] and args[4].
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

                    // The colour name is upper-cased before the lookup, so "dark_red" resolves to
                    // DARK_RED. An unknown name throws IllegalArgumentException, and the handler
                    // then lists every ChatColor name to the sender.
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

                    // If any named player already has a VaroPlayer record, the whole command stops
                    // here, before the team or any record is created. This means no half-built
                    // team is left behind.
                    OfflinePlayer player = Bukkit.getOfflinePlayer(playername);
                    //Check already member of a team
                    if (players.getPlayer(player.getUniqueId()) instanceof VaroPlayer) {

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

                    // The team is stored first. Then each member gets a new VaroPlayer record tied
                    // to the team name, and a member who is online is kicked so that the new
                    // record takes effect when they reconnect.
                    OfflinePlayer player = Bukkit.getOfflinePlayer(members_uuid);

                    //Change Player to Team Member Data
                    VaroPlayer varoPlayer = new VaroPlayer(members_uuid, player.getName(), team);

                    //Save player data
                    plugin.getPlayerManager().add(varoPlayer);

                    //Check online
                    if (player.isOnline()) {

                        //kick Player Reconnect to Server Data Update
                        ((Player) player).kickPlayer(plugin.getMessages().getMessage("RECONNECT"));
                    }

                    //When use set spawn
                    if (sender instanceof Player) {
                        // The sender gets one click prompt per member. Each prompt offers setspawn
                        // for that member by name.
                        sendSpawnClick((Player) sender, player.getName());
                    }
                }

                //Send success message
                sender.sendMessage(plugin.getMessages().getMessage("SUCESSADDTEAM").replaceAll("%team%", team));
                return true;

            // Joins one player to an existing team, as add does for each member.
            case "addplayer": {

                // Requires exactly three arguments: the subcommand, an existing team name and a
                // player name.
                if (args.length != 3) {

                    plugin.getMessages().sendUsage(sender, "/team addplayer <TeamName> <PlayerName>");
                    return true;
                }

                Team addTeam = plugin.getTeamManager().getTeam(args[1]);

                if (addTeam == null) {

                    sender.sendMessage(plugin.getMessages().getMessage("TEAMNOTFOUND"));
                    return true;
                }

                OfflinePlayer added = Bukkit.getOfflinePlayer(args[2]);

                // This is the same rule as in add: a player who already has a VaroPlayer record
                // cannot join a second team.
                if (players.getPlayer(added.getUniqueId()) instanceof VaroPlayer) {

                    sender.sendMessage(plugin.getMessages().getMessage("COULDNOTADDPLAYER").replaceAll("%player%", args[2]).replaceAll("%team%", args[1]));
                    return true;
                }

                // The UUID goes into the team's member list before the player's record is stored,
                // which matches the order add uses.
                addTeam.getMembers().add(added.getUniqueId());
                plugin.getPlayerManager().add(new VaroPlayer(added.getUniqueId(), added.getName(), args[1]));

                if (added.isOnline()) {

                    ((Player) added).kickPlayer(plugin.getMessages().getMessage("RECONNECT"));
                }

                if (sender instanceof Player) {

                    sendSpawnClick((Player) sender, added.getName());
                }

                sender.sendMessage(plugin.getMessages().getMessage("ADDEDPLAYER").replaceAll("%player%", args[2]).replaceAll("%team%", args[1]));
                return true;
            }

            // Takes one member out of its team and unregisters it, as remove does for each member.
            case "removeplayer": {

                // Only the player name is given here, because the team is found from the member's
                // UUID rather than from a team name.
                if (args.length != 2) {

                    plugin.getMessages().sendUsage(sender, "/team removeplayer <PlayerName>");
                    return true;
                }

                PlayerData removed = players.getPlayer(Bukkit.getOfflinePlayer(args[1]).getUniqueId());
                // This getTeam overload takes the member's UUID and returns the team that contains
                // it.
                Team removeTeam = plugin.getTeamManager().getTeam(removed.getUniqueId());

                // Both conditions must hold, a VaroPlayer record and a team that contains it, or
                // else the player is reported as not found.
                if (!(removed instanceof VaroPlayer) || removeTeam == null) {

                    sender.sendMessage(plugin.getMessages().getMessage("PLAYERNOTFOUND").replaceAll("%player%", args[1]));
                    return true;
                }

                // The UUID is removed from the team's member list, and then the player record is
                // dropped. This keeps the two stores in step, as remove does for a whole team.
                removeTeam.getMembers().remove(removed.getUniqueId());
                players.remove(removed);

                sender.sendMessage(plugin.getMessages().getMessage("REMOVEDPLAYER").replaceAll("%player%", args[1]).replaceAll("%team%", removeTeam.getName()));
                return true;
            }

            // The named registered player's spawn becomes the sender's current location. The
            // argument count is checked first, so the console sees the usage text before the
            // player-only message.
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
                    PlayerData record = players.getPlayer(Bukkit.getOfflinePlayer(playername).getUniqueId());

                    //Check Team member
                    if (record instanceof VaroPlayer) {

                        //Cast Team mmeber
                        VaroPlayer registeredPlayer = (VaroPlayer) record;

                        //Set spawn
                        registeredPlayer.setSpawn(((Player) sender).getLocation());
                    } else {

                        sender.sendMessage(plugin.getMessages().getMessage("PLAYERNOTFOUND").replaceAll("%player%", playername));
                        return true;
                    }

                    sender.sendMessage(plugin.getMessages().getMessage("SUCCESSSPAWN").replaceAll("%player%", playername));
                } else {

                    sender.sendMessage(plugin.getMessages().getMessage("PLAYERCMDONLY"));
                }

                return true;
            }
        }

        // Reached only by a subcommand that matches no case.
        return true;
    }

    /**
     * Sends the sender a chat line with the CLICKTOSETSPAWN text. Clicking it runs "/team setspawn
     * <name>" as the clicking player, and hovering over it shows a blue "Click!". Because setspawn
     * uses the sender's location, the spawn ends up wherever the admin stands at the moment they
     * click.
     */
    private void sendSpawnClick(Player p, java.lang.String playername) {

        ComponentBuilder builder = new ComponentBuilder(plugin.getMessages().getMessage("CLICKTOSETSPAWN").replaceAll("%player%", playername)).event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/team setspawn " + playername)).event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.BLUE + "Click!").create()));

        p.spigot().sendMessage(builder.create());
    }
}

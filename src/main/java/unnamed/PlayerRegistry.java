/*
 * Holds teams in an insertion-ordered list and answers lookups by name, member UUID or spawn
 * location with a linear scan that returns the first match or null. Alive teams are counted or
 * copied on demand, and loading and saving go to DataStorage's static methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.Location;

public class PlayerRegistry implements Manager {
    /**
     * Raw list of Team objects; getTeams hands out this same list, so changes through it change
     * the registry.
     */
    private ArrayList players = new ArrayList();

    public void addTeam(Team team) {
        this.players.add(team);
    }

    public void removeTeam(String name) {
        Iterator team = this.players.iterator();

        while (team.hasNext()) {
            Team member = (Team) team.next();
            // Only the first team with this name is removed; later duplicates stay.
            if (member.getName().equals(name)) {
                team.remove();
                break;
            }
        }

    }

    public Team getTeam(String name) {
        Iterator iterator = this.players.iterator();

        Team team;
        // The do-while returns null once the iterator runs dry, otherwise stops on the first team
        // whose name matches.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            team = (Team) iterator.next();
        } while (!team.getName().equals(name));

        return team;
    }

    /**
     * A player listed in two teams resolves to the earlier one.
     */
    public Team getTeam(UUID uuid) {
        Iterator iterator = this.players.iterator();

        Team team;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            team = (Team) iterator.next();
        } while (!team.getMembers().contains(uuid));

        return team;
    }

    /**
     * hasSpawn is checked first, so getSpawn is only compared for teams that have one.
     */
    public Team getTeamByChest(Location location) {
        Iterator iterator = this.players.iterator();

        Team team;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            team = (Team) iterator.next();
        } while (!team.hasSpawn() || !location.equals(team.getSpawn()));

        return team;
    }

    public ArrayList getTeams() {
        return this.players;
    }

    public int getTeamCount() {
        int count = 0;
        Iterator iterator = this.players.iterator();

        while (iterator.hasNext()) {
            Team team = (Team) iterator.next();
            if (team.isAlive()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Builds a new list, so callers may change it without touching the registry.
     */
    public ArrayList getActive() {
        ArrayList list = new ArrayList();
        Iterator iterator = this.players.iterator();

        while (iterator.hasNext()) {
            Team team = (Team) iterator.next();
            if (team.isAlive()) {
                list.add(team);
            }
        }

        return list;
    }

    public boolean isSaveChest(Location location) {
        Iterator iterator = this.players.iterator();

        Team team;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            team = (Team) iterator.next();
        } while (!team.hasSpawn() || !team.getSpawn().equals(location));

        return true;
    }

    @Override
    public void load() {
        DataStorage.loadTeams();
    }

    @Override
    public void save() {
        DataStorage.saveTeams();
    }
}

/*
 * Stores and restores game state as YAML: teams go to teams.yml and players to players.yml, both
 * opened through YamlFile with "data", and world borders go to border.yml. Each save method reads
 * live objects from a manager or the given list and writes them out. Each load method reads the
 * file back and hands rebuilt objects to the managers on RhinoVaro.instance, so the plugin
 * instance and its managers must be set up before any call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import biz.lordavan.RhinoVaro;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class DataStorage {

    /**
     * Every method but saveBorders switches on this, and YAML is the only handled case, so any
     * other value would make those methods do nothing.
     */
    private static FileType storageType = FileType.YAML;

    public static void saveTeams() {
        RhinoVaro plugin = RhinoVaro.instance;
        switch (storageType) {
            case YAML:
                YamlFile storage = new YamlFile("data", "teams.yml");
                // Clearing the whole Teams section and saving first makes teams no longer in the
                // team manager disappear from the file instead of lingering.
                storage.getConfig().set("Teams", null);
                storage.save();
                FileConfiguration config = storage.getConfig();

                for (Team team : (ArrayList<Team>) plugin.getTeamManager().getTeams()) {
                    String teamName = team.getName();

                    ArrayList<String> uuids = new ArrayList<>();
                    for (UUID uuid : (ArrayList<UUID>) team.getMembers())
                        uuids.add(uuid.toString());

                    // Entries are keyed by team name, so two teams sharing a name end up in one
                    // entry, with the later team's values winning.
                    config.set("Teams." + teamName + ".players", uuids);
                    // The color is stored as its enum constant name so loadTeams can turn it back
                    // with ChatColor.valueOf.
                    config.set("Teams." + teamName + ".color", team.getColor().name());
                    config.set("Teams." + teamName + ".chest", GameUtil.locationToString(team.getSpawn()));

                    // Saving inside the loop writes the file once per team; with no teams the file
                    // keeps only the cleared section from the earlier save.
                    storage.save();
                }
                break;
        }
    }

    public static void loadTeams() {
        RhinoVaro plugin = RhinoVaro.instance;
        switch (storageType) {
            case YAML:
                YamlFile storage = new YamlFile("data", "teams.yml");
                FileConfiguration config = storage.getConfig();

                ConfigurationSection section = storage.getConfig().getConfigurationSection("Teams");
                // No Teams section, as on a fresh file, means there is nothing to load and the
                // team manager is left unchanged.
                if (section == null) return;

                for (String team : section.getKeys(false)) {
                    ArrayList<UUID> members = new ArrayList<>();
                    for (String uuid : (List<String>) config.getList("Teams." + team + ".players"))
                        members.add(UUID.fromString(uuid));

                    // Rebuilds the team from the section key as its name, the stored UUID strings,
                    // the color name and the chest location string, reversing saveTeams.
                    Team t = new Team(team, members, ChatColor.valueOf(config.getString("Teams." + team + ".color")), GameUtil.parseLocation(config.getString("Teams." + team + ".chest")));
                    plugin.getTeamManager().addTeam(t);
                }
        }
    }

    public static void savePlayers(ArrayList<VaroPlayer> players) {
        switch (storageType) {
            case YAML:
                YamlFile storage = new YamlFile("data", "players.yml");
                // Same clear-then-save step as saveTeams, so only the players passed in remain in
                // the file.
                storage.getConfig().set("Players", null);
                storage.save();
                FileConfiguration config = storage.getConfig();

                for (VaroPlayer player : players) {
                    // Entries are keyed by getName(), not by the UUID; the UUID goes in its own
                    // uuid field, and loadPlayers passes the key back to the constructor as the
                    // second argument.
                    String uuid = player.getName();

                    config.set("Players." + uuid + ".uuid", player.getUniqueId().toString());
                    config.set("Players." + uuid + ".kills", player.getKills());
                    config.set("Players." + uuid + ".episode", player.getEpisode());
                    config.set("Players." + uuid + ".invclear", player.getInvClear());
                    config.set("Players." + uuid + ".spawn", GameUtil.locationToLogString(player.getSpawn()));
                    config.set("Players." + uuid + ".team", player.getTeam());
                    // The value written under ip comes from getTag and is read back as the last
                    // constructor argument.
                    config.set("Players." + uuid + ".ip", player.getTag());
                    config.set("Players." + uuid + ".time", player.getTime());
                    config.set("Players." + uuid + ".alive", player.isAlive());

                    storage.save();
                }
        }
    }

    public static void loadPlayers() {
        RhinoVaro plugin = RhinoVaro.instance;
        switch (storageType) {
            case YAML:
                YamlFile storage = new YamlFile("data", "players.yml");
                FileConfiguration config = storage.getConfig();

                ConfigurationSection section = storage.getConfig().getConfigurationSection("Players");
                if (section == null) return;

                for (String uuid : section.getKeys(false)) {
                    int timestamp = config.getInt("Players." + uuid + ".time");
                    boolean alive = config.getBoolean("Players." + uuid + ".alive");

                    // While the game is stopped every player gets the default time back
                    if (GameManager.getState() == GameState.STOPPED && timestamp != plugin.getEpisodeLength()) {
                        timestamp = plugin.getEpisodeLength();
                    }

                    VaroPlayer player = new VaroPlayer(
                                UUID.fromString(config.getString("Players." + uuid + ".uuid")), uuid,
                                config.getString("Players." + uuid + ".team"),
                                config.getInt("Players." + uuid + ".kills"),
                                timestamp,
                                config.getInt("Players." + uuid + ".episode"),
                                config.getInt("Players." + uuid + ".invclear"),
                                alive, config.getString("Players."+uuid+".ip"));
                    player.setSpawn(GameUtil.parseLocation(config.getString("Players." + uuid + ".spawn")));
                    plugin.getPlayerManager().add(player);
                }
        }
    }

    public static void loadBorders() {
        RhinoVaro plugin = RhinoVaro.instance;

        switch (storageType) {
            case YAML:
                YamlFile storage = new YamlFile("border.yml");
                if (storage.getConfig().getConfigurationSection("Border") != null) {
                    for (String team : storage.getConfig().getConfigurationSection("Border").getKeys(false)) {
                        double x = storage.getConfig().getDouble("Border." + team + ".x");
                        double z = storage.getConfig().getDouble("Border." + team + ".z");
                        double radius = storage.getConfig().getDouble("Border." + team + ".size");
                        double amount = storage.getConfig().getDouble("Border." + team + ".dmg");

                        // Section keys are world names here, and each one's x, z, size and dmg
                        // values are passed to that world's config through getWorldConfig.
                        plugin.getBorderManager().getWorldConfig(team).setBorder(x, z, radius, amount);
                    }
                }
                break;
        }
    }

    public static void saveBorders() {
        // This ignores storageType, and existing Border entries are overwritten per world rather
        // than cleared first.
        YamlFile storage = new YamlFile("border.yml");
        for (BorderConfig b : (Collection<BorderConfig>) RhinoVaro.instance.getBorderManager().getWorldBorders().values()) {
            storage.getConfig().set("Border." + b.getWorldName() + ".x", b.getCenterX());
            storage.getConfig().set("Border."+b.getWorldName()+".z", b.getCenterZ());
            storage.getConfig().set("Border."+b.getWorldName()+".size", b.getMaxZ());
            storage.getConfig().set("Border."+b.getWorldName()+".dmg", b.getMinZ());
            storage.save();
        }
        // The final save writes the file even when there are no world borders to loop over.
        storage.save();
    }
}

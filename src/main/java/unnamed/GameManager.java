/*
 * Mirrors the game state in gamestate.yml; getState calls load on every call, so the stored value
 * replaces the field each time.
 */
package unnamed;

public class GameManager {
    private static GameState state;

    public static void save() {
        YamlFile graph = new YamlFile("gamestate.yml");
        graph.getConfig().set("GAMESTATE", state.name());
        graph.save();
    }

    public static void load() {
        YamlFile graph = new YamlFile("gamestate.yml");
        // valueOf throws when GAMESTATE is missing or names no GameState constant.
        state = GameState.valueOf(graph.getConfig().getString("GAMESTATE"));
    }

    public static GameState getState() {
        load();
        return state;
    }

    public static void setState(GameState serverState) {
        state = serverState;
        GameManager.save();
    }
}

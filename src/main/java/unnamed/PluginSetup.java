package unnamed;

import biz.lordavan.RhinoVaro;

/**
 * Registers the commands and listeners, hands the plugin to the scoreboards and starts the border
 * shrink.
 */
public class PluginSetup {

    public static void init(RhinoVaro plugin) {
        BaseCommand.registerCommands();
        BaseListener.registerListeners();
        ScoreboardProvider.setPlugin(plugin);
        new BorderShrinkStarter().start();
    }
}

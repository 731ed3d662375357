package unnamed;

import biz.lordavan.RhinoVaro;

/**
 * Creates the parts that are built from the config: the border manager and the time restrictions.
 */
public class ConfigSetup {

    public static void init() {
        RhinoVaro plugin = RhinoVaro.instance;
        plugin.setBorderManager(new BorderManager());
        plugin.setRestrictions(new TimeRestriction());
    }
}

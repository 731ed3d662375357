package unnamed;

import biz.lordavan.RhinoVaro;

/**
 * Loads the stored data that the config parts need: the world borders.
 */
public class DataSetup {

    public static void init() {
        RhinoVaro.instance.getBorderManager().load();
    }
}

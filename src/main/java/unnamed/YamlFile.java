/*
 * Loads a YAML file from the plugin data folder, optionally inside a subfolder, and copies the
 * bundled resource when the file is missing. Changes are written back with save. Load and save
 * errors are printed rather than thrown, so getConfig may return an empty configuration.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class YamlFile {
    private File file;
    private FileConfiguration config;

    // Il costruttore, oltre che creare i due oggetti, ai quali assegna dei valori
    // prima di caricare il file, se necessario utilizza il metodo saveResource()
    // che crea il file a partire dal file nel JAR
    public YamlFile(String filename){
        init(filename);
    }

    public YamlFile(String folder,String filename){
        init(folder,filename);
    }

    private void init(String folder,String filename){
        biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;
        // The on-disk path and the resource path below are both built from folder and filename
        // joined with a slash, so a matching resource must exist at that path.
        file = new File(plugin.getDataFolder()+"/"+folder,filename);

        if(!file.exists()){
            file.getParentFile().mkdirs();
            plugin.saveResource(folder+"/"+filename,false);
        }

        config = new YamlConfiguration();

        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }


    private void init(String filename){
        biz.lordavan.RhinoVaro plugin = biz.lordavan.RhinoVaro.instance;
        file = new File(plugin.getDataFolder(),filename);

        if(!file.exists()){
            file.getParentFile().mkdirs();
            plugin.saveResource(filename,false);
        }

        config = new YamlConfiguration();

        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * Writes the in-memory configuration over the file. Call it after changing values through
     * getConfig, or those values stay only in memory.
     */
    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

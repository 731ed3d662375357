// Stand-in for the Bukkit server: what a plugin.yml says (name, version, authors, main, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private final String name, version, main;
    private final List<String> authors = new ArrayList<String>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

    /** Reads a plugin.yml; name, version and main are required. */
    public PluginDescriptionFile(InputStream in) throws InvalidDescriptionException {
        Map<?, ?> yml;
        try {
            yml = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException("invalid plugin.yml: " + e);
        }
        if (yml == null || yml.get("name") == null || yml.get("version") == null || yml.get("main") == null) {
            throw new InvalidDescriptionException("name, version and main are required");
        }
        // Bukkit also rejects names with characters other than letters, digits, space, underscore,
        // dot and hyphen, and turns spaces into underscores; here the name is kept as written.
        name = yml.get("name").toString();
        version = yml.get("version").toString();
        main = yml.get("main").toString();
        if (yml.get("author") != null) authors.add(yml.get("author").toString());
        if (yml.get("authors") instanceof List) for (Object o : (List<?>) yml.get("authors")) authors.add(String.valueOf(o));
        if (yml.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) yml.get("commands")).entrySet()) {
                Map<String, Object> values = new LinkedHashMap<String, Object>();
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> v : ((Map<?, ?>) e.getValue()).entrySet()) values.put(String.valueOf(v.getKey()), v.getValue());
                }
                commands.put(String.valueOf(e.getKey()), values);
            }
        }
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public List<String> getAuthors() { return Collections.unmodifiableList(authors); }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    public String getFullName() { return name + " v" + version; }
}

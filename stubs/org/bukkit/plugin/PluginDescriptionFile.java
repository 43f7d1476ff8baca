/*
 * Stand-in for Bukkit's PluginDescriptionFile: reads plugin.yml.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    public String getName() {
        // A missing key gives the text null here, whereas Bukkit rejects such a file.
        return String.valueOf(map.get("name"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }
}

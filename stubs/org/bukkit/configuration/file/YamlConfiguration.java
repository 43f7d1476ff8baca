/*
 * Stand-in for Bukkit's YamlConfiguration: the YAML is read and written by SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private final Yaml yaml;

    public YamlConfiguration() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yaml = new Yaml(options);
    }

    /**
     * A missing or unreadable file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();

        try {
            config.load(file);
        } catch (NoSuchFileException e) {
            // Nothing written yet.
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    @Override
    public String saveToString() {
        return yaml.dump(root);
    }

    @Override
    public void loadFromString(String contents) {
        Map<String, Object> map = yaml.load(contents);
        root = map != null ? map : new LinkedHashMap<>();
    }
}

/*
 * Wraps one YAML file, name.yml, in the plugin's data folder and tracks registered names in a
 * static map shared by all instances. Each constructor call reads the file from disk into its own
 * FileConfiguration. getConfig, save and reload act only once the name is registered, which load,
 * create, resetLoad and resetCreate do. updateLoad and updateCreate first copy the file to a
 * numbered backup, then replace it with the bundled default or an empty file.
 */
package be.belvilio.antitab.handler.config;

import be.belvilio.antitab.Main;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigFile {

    /**
     * The plugin whose class loader loaded this class; its data folder holds every file handled
     * here.
     */
    private final Plugin PLUGIN = JavaPlugin.getProvidingPlugin(ConfigFile.class);

    /**
     * Keyed by the file name with its extension, e.g. "config.yml"; entries are added only when
     * absent, so the first registered object stays until delete.
     */
    private static Map<String, FileConfiguration> loadedConfigs = new HashMap<>();

    private String name;
    private FileConfiguration config;
    private File file;

    public ConfigFile(String name) {
        this.name = name + ".yml";
        this.file = new File(PLUGIN.getDataFolder(), this.name);
        // Read at construction; load() reads the file again when it writes the bundled default.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Takes a base name without ".yml". Example with base "b": if b.yml and b_1.yml exist,
     * fileName is "b_2.yml", and backup("b_2") copies there. If all eleven names exist, nothing is
     * backed up or reset.
     */
    public ConfigFile updateLoad(String backupFile) {

        // Checks base.yml and base_1.yml through base_10.yml. The first missing one gets the
        // backup, then the file is overwritten from the bundled resource.
        for (int i = 0; i < 11; i++) {

            String fileName;

            if (i == 0) {
                fileName= backupFile + ".yml";
            } else {
                fileName = backupFile + "_" + i + ".yml";
            }

            File file = new File(PLUGIN.getDataFolder(), fileName);

            if (!file.exists()) {
                try {
                    backup(fileName.replace(".yml", ""));

                    // Overwrites the live file with the bundled resource and reads it back.
                    resetLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

        }

        return this;
    }

    /**
     * Same numbered search as updateLoad, but the live file is then replaced by an empty one
     * through resetCreate.
     */
    public ConfigFile updateCreate(String backupFile) {

        for (int i = 0; i < 11; i++) {

            String fileName;

            if (i == 0) {
                fileName= backupFile + ".yml";
            } else {
                fileName = backupFile + "_" + i + ".yml";
            }

            File file = new File(PLUGIN.getDataFolder(), fileName);

            if (!file.exists()) {
                try {
                    file.createNewFile();

                    backup(fileName.replace(".yml", ""));

                    resetCreate();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            }

        }

        return this;
    }

    /**
     * Deletes and recreates the file empty, then reads it back into this instance.
     */
    public ConfigFile resetCreate() {
        if (this.file.exists()) {
            this.file.delete();
        }

        try {
            this.file.createNewFile();
            this.config = YamlConfiguration.loadConfiguration(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isFileLoaded()) {
            loadedConfigs.put(this.name, this.config);
        }

        return this;
    }

    /**
     * Needs Main.instance set; saveResource with replace true overwrites the file from the plugin
     * jar.
     */
    public ConfigFile resetLoad() {
        Main.instance.saveResource(this.name, true);
        this.config = YamlConfiguration.loadConfiguration(file);

        if (!isFileLoaded()) {
            loadedConfigs.put(this.name, this.config);
        }

        return this;
    }

    /**
     * Other instances keep their in-memory config after the file and its registration are gone.
     */
    public ConfigFile delete() {
        if (this.file.exists()) {
            this.file.delete();
        }

        if (isFileLoaded()) {
            loadedConfigs.remove(this.name);
        }

        return this;
    }

    /**
     * Does nothing for an unregistered name.
     */
    public ConfigFile reload() {
        if (isFileLoaded()) {
            try {
                // Reads the file as it is on disk, so edits made there are kept.
                this.config.load(this.file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public ConfigFile save() {
        if (isFileLoaded()) {
            try {
                // Writes the object stored in the shared map, which is the first one registered
                // for this name.
                loadedConfigs.get(this.name).save(this.file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public boolean isFileLoaded() {
        return loadedConfigs.containsKey(this.name);
    }

    /**
     * Callers such as the listener and Placeholders depend on an earlier load or create for this
     * name; otherwise they get null.
     */
    public FileConfiguration getConfig() {
        if (isFileLoaded()) {
            return this.config;
        } else {
            return null;
        }
    }

    /**
     * Creates an empty file only when it is missing; the config read in the constructor is
     * registered as is.
     */
    public ConfigFile create() {

        if (!this.file.exists()) {
            try {
                this.file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!isFileLoaded()) {
            loadedConfigs.put(this.name, this.config);
        }

        return this;
    }

    /**
     * Copies the bundled resource only when the file is missing, without overwriting; an existing
     * file keeps the copy read in the constructor.
     */
    public ConfigFile load() {
        if (!this.file.exists()) {
            Main.instance.saveResource(this.name, false);
            this.config = YamlConfiguration.loadConfiguration(file);
        }

        if (!isFileLoaded()) {
            loadedConfigs.put(this.name, this.config);
        }

        return this;
    }

    public ConfigFile backup(String backupName) {

        // Copies this file once, to the first missing name among name.yml and name_1.yml through
        // name_10.yml. Existing copies are never overwritten.
        for (int i = 0; i < 11; i++) {

            String fileName;

            if (i != 0) {
                fileName = backupName + "_" + i + ".yml";
            } else {
                fileName = backupName + ".yml";
            }

            File file = new File(PLUGIN.getDataFolder(), fileName);

            if (!file.exists()) {

                try {
                    // The target was checked to be missing just above, so this copy does not
                    // collide with an existing backup.
                    Files.copy(this.file.toPath(), file.toPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            }

        }

        return this;
    }
}

/*
 * Stand-in for Bukkit's JavaPlugin: a plug-in's base class, set up by the stand-in server.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private static JavaPlugin loaded;

    private PluginDescriptionFile description;
    private File dataFolder;

    /**
     * Stand-in only: what a real server's plug-in loader hands in before onEnable.
     */
    public final void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        loaded = this;
    }

    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        return loaded;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public void onEnable() {}

    /**
     * Copies the bundled resource into the data folder; an existing file is kept unless replace.
     */
    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);

        if (file.exists() && !replace) {
            return;
        }

        file.getParentFile().mkdirs();

        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

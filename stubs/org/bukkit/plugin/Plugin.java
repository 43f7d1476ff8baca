/*
 * Stand-in for Bukkit's Plugin: the members the plug-in and the stand-in server call.
 */
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    String getName();

    void onEnable();
}

/*
 * Stand-in for Bukkit's PluginManager: the members the plug-in calls.
 */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    boolean isPluginEnabled(String name);

    void disablePlugin(Plugin plugin);

    void registerEvents(Listener listener, Plugin plugin);
}

/*
 * Stand-in for Bukkit's Player: the members the plug-in calls.
 */
package org.bukkit.entity;

import org.bukkit.Location;

public interface Player {

    String getName();

    Location getLocation();

    boolean hasPermission(String name);

    void sendMessage(String message);
}

/*
 * Stand-in for Bukkit's EventPriority: listeners are called in this order, LOWEST first.
 */
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}

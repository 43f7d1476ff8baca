/*
 * Stand-in for Bukkit's static entry point: only the members the plug-in calls, handed on to the
 * server that the stand-in server sets.
 */
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}

/*
 * Runs one update check when the object is built, through an Updater made from the plugin,
 * resource id and disabled flag. It then turns the Updater's result into console messages and two
 * fields. The five-argument constructor picks its messages from a caller-supplied array by
 * placeholder, while the four-argument one uses fixed texts. Only UPDATE_AVAILABLE sets hasUpdate
 * and version, which the getters afterwards return unchanged.
 */
package be.belvilio.antitab.updater;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginUpdater {

    private Updater updater;
    private Updater.UpdateResult result;

    private boolean hasUpdate = false;
    /**
     * Stays "UNKNOWN" for every result except UPDATE_AVAILABLE.
     */
    private String version = "UNKNOWN";


    /**
     * Passes log as false with an empty message array, so only the default branch of the switch
     * can print anything.
     */
    public PluginUpdater(JavaPlugin plugin, Integer resourceId) {
        this(plugin, resourceId, false, false, new String[]{});

    }

    /**
     * Same as above but forwards the disabled flag; log is false and no messages are supplied.
     */
    public PluginUpdater(JavaPlugin plugin, Integer resourceId, boolean disabled) {
        this(plugin, resourceId, disabled, false, new String[]{});

    }



    /**
     * Results other than the three listed cases, such as DISABLED or BAD_RESOURCEID, fall to
     * default and are written to the server logger at WARNING level even when log is false.
     */
    public PluginUpdater(JavaPlugin plugin, Integer resourceId, boolean disabled, boolean log) {
        info(log, "Checking update");

        updater = new Updater(plugin, resourceId, disabled);
        result = updater.getResult();


        switch (result) {
            case NO_UPDATE:
                // Sent through warning, so this line carries the [WARNING] prefix even though its
                // text is green.
                warning(log, ChatColor.GREEN + "The plugin is up-to-date!");
                break;
            case FAIL_SPIGOT:
                warning(log, ChatColor.RED +"The updater could not contact spigot.");
                break;
            case UPDATE_AVAILABLE:
                hasUpdate = true;
                version = updater.getVersion();
                warning(log, ChatColor.GREEN + "There is an update available!");
                break;
            default:
                Bukkit.getLogger().log(Level.WARNING, result.toString());
                break;
        }
    }

    // Only the messages carrying the placeholder of the current result are logged, with the placeholder removed.
    public PluginUpdater(JavaPlugin plugin, Integer resourceId, boolean disabled, boolean log, String[] logMessage) {
        // logMessage and each of its elements must be non-null, because the loops below iterate
        // the array and call contains on every element.
        info(log, "Checking update");

        updater = new Updater(plugin, resourceId, disabled);
        result = updater.getResult();


        switch (result) {
            case NO_UPDATE:
                // A message containing "%noupdate%" is printed with it removed, so "%noupdate%Up
                // to date" prints "Up to date". A message naming several placeholders is printed
                // in each matching case.
                for (String msg: logMessage) {
                    if (msg.contains("%noupdate%")) {
                        // replace removes every occurrence of the placeholder, not only the first.
                        msg = msg.replace("%noupdate%", "");
                        info(log, msg);
                    }
                }
                break;
            case DISABLED:
                for (String msg: logMessage) {
                    if (msg.contains("%disabled%")) {
                        msg = msg.replace("%disabled%", "");
                        warning(log, msg);
                    }
                }
                break;
            case FAIL_SPIGOT:
                for (String msg: logMessage) {
                    if (msg.contains("%failspigot%")) {
                        msg = msg.replace("%failspigot%", "");
                        warning(log, msg);
                    }
                }
                break;
            case FAIL_NOVERSION:
                for (String msg: logMessage) {
                    if (msg.contains("%noversion%")) {
                        msg = msg.replace("%noversion%", "");
                        warning(log, msg);
                    }
                }
                break;
            case BAD_RESOURCEID:
                for (String msg: logMessage) {
                    if (msg.contains("%invalidid%")) {
                        msg = msg.replace("%invalidid%", "");
                        warning(log, msg);
                    }
                }
                break;

            case UPDATE_AVAILABLE:
                hasUpdate = true;
                // The version is read only here, so it reflects this single check.
                version = updater.getVersion();
                for (String msg: logMessage) {
                    if (msg.contains("%available%")) {
                        msg = msg.replace("%available%", "");
                        info(log, msg);
                    }
                }
                break;
            // Reached only by result constants not handled above, and logs the constant's name
            // regardless of the log flag.
            default:
                Bukkit.getLogger().log(Level.WARNING, result.toString());
                break;
        }
    }

    public String getNewestVersion() {
        return version;
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }

    private void warning(boolean log, String message) {
        // ChatColor.RESET after the prefix keeps the prefix colour from running into the message.
        if (log)
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[WARNING] " +  ChatColor.RESET +  message);
    }

    private void info(boolean log, String message) {
        if (log)
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[INFO] " +  ChatColor.RESET + message);
    }
}

/*
 * Makes one blocking HTTP request when constructed and sorts the plain-text reply into an
 * UpdateResult. Callers then read getResult and getVersion, which are set only in the constructor.
 */
package be.belvilio.antitab.updater;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks Spigot's update API for the resource's newest version once, in the constructor. The system
 * property antitab.updater.url replaces the API's address up to the resource id.
 */
public class Updater {

    public enum UpdateResult {
        NO_UPDATE, DISABLED, FAIL_SPIGOT, FAIL_NOVERSION, BAD_RESOURCEID, UPDATE_AVAILABLE
    }

    private UpdateResult result;
    /**
     * Stays null when the check is disabled or the request fails.
     */
    private String version;

    public Updater(JavaPlugin plugin, Integer resourceId, boolean disabled) {
        if (disabled) {
            result = UpdateResult.DISABLED;
            return;
        }

        // The resource id is appended as text, so the default address with id 8681 ends in
        // ?resource=8681.
        String url = System.getProperty("antitab.updater.url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;

        try (InputStream in = new URL(url).openStream()) {
            // The body is trimmed, so a trailing newline in the reply does not spoil the exact
            // comparisons below.
            version = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            // A malformed address from the property also lands here, because MalformedURLException
            // is an IOException.
            result = UpdateResult.FAIL_SPIGOT;
            return;
        }

        if (version.isEmpty()) {
            result = UpdateResult.FAIL_NOVERSION;
        } else if (version.equals("Invalid resource")) {
            result = UpdateResult.BAD_RESOURCEID;
        } else if (version.equals(plugin.getDescription().getVersion())) {
            result = UpdateResult.NO_UPDATE;
        } else {
            result = UpdateResult.UPDATE_AVAILABLE;
        }
    }

    public UpdateResult getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }
}

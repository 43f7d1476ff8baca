/*
 * Builds a message through chained, in-place text replacements on one string. Each method replaces
 * every occurrence of a token such as %prefix, %player, %world or %x, then returns the same
 * object, and get returns the result. Order matters: a method only sees tokens still present, and
 * colors converts & only in text inserted before it.
 */
package be.belvilio.antitab.handler;

import be.belvilio.antitab.handler.config.ConfigFile;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Placeholders {

    private String string;

    public Placeholders(String string) {
        this.string = string;
    }

    public String get() {
        return string;
    }

    public Placeholders serverName() {
        FileConfiguration config = new ConfigFile("config").getConfig();
        // Reads config.yml fresh from disk; if settings.serverName is missing the AntiTab default
        // prefix is used.
        string = string.replace("%prefix", config.getString("settings.serverName", "&7[&6AntiTab&7]&r"));
        return this;
    }

    /**
     * Plain text replacement, not a regex, and the token matches inside longer words too, so "%x"
     * also hits "%xp".
     */
    public Placeholders add(String placeholder,  String value) {
        string = string.replace(placeholder, value);
        return this;
    }

    public Placeholders add(List<String> placeholders, List<String> values) {

        // With lists of different sizes nothing is replaced and the string is returned unchanged.
        if (placeholders.size() == values.size()) {
            int i = 0;
            for (String placeholder : placeholders) {
                String value = values.get(i);

                string = string.replace(placeholder, value);

                i++;

            }

            return this;
        } else {
            return this;
        }

    }

    public Placeholders colors() {
        // Converts every &, including literal ones, into the section sign that Minecraft reads as
        // a color code.
        string = string.replace('&','§');

        return this;
    }

    public Placeholders player(Player player) {
        Location loc = player.getLocation();

        string = string.replace("%player", player.getName());
        // Coordinates are printed as doubles, so a location of 12.5, 64, -3 fills in "12.5",
        // "64.0" and "-3.0".
        coordinates(loc.getX(), loc.getY(), loc.getZ());
        world(loc.getWorld());

        return this;
    }

    public Placeholders player(String player) {
        string = string.replace("%player", player);

        return this;
    }

    public Placeholders target(Player target) {
        Location loc = target.getLocation();

        // If player(Player) ran first, %x, %y, %z and %world are already replaced, so the target's
        // location only fills tokens still left.
        string = string.replace("%target", target.getName());
        coordinates(loc.getX(), loc.getY(), loc.getZ());
        world(loc.getWorld());

        return this;
    }

    public Placeholders target(String target) {
        string = string.replace("%target", target);

        return this;
    }

    public Placeholders coordinates(double x, double y, double z) {
        string = string.replace("%x", String.valueOf(x));
        string = string.replace("%y", String.valueOf(y));
        string = string.replace("%z", String.valueOf(z));

        return this;
    }

    public Placeholders coordinates(String x, String y, String z) {
        string = string.replace("%x", x);
        string = string.replace("%y", y);
        string = string.replace("%z", z);

        return this;
    }

    public Placeholders world(World world) {
        string = string.replace("%world", world.getName());

        return this;
    }

    public Placeholders world(String world) {
        string = string.replace("%world", world);

        return this;
    }
}

/*
 * Starts the plugin only when ProtocolLib is enabled; otherwise it logs two warnings and disables
 * itself. On enable it publishes itself in the static instance field and creates the shared
 * Instances holder. It then runs the setup steps in order: config loading with a version check,
 * then listener registration. After that it reads the "block" list from config.yml and hands it to
 * the ProtocolLib hook, and finally starts the update check.
 */
package be.belvilio.antitab;

import be.belvilio.antitab.handler.Instances;
import be.belvilio.antitab.handler.config.ConfigFile;
import be.belvilio.antitab.updater.PluginUpdater;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Filled once from config.yml during onEnable and then passed to setupHooks.
     */
    private List<String> blocked = new ArrayList<>();

    public static Main instance;

    private int resourceID = 8681;
    private double configVersion = 1.0;


    @Override
    public void onEnable() {
        if (Bukkit.getPluginManager().isPluginEnabled("ProtocolLib")) {
            // Must be set before the setup calls, since listener registration and ConfigFile.load
            // both use Main.instance.
            instance = this;
            new Instances();

            Instances.getInstance().getMainMethods().setupUtils(resourceID);
            // Registers config.yml in ConfigFile's shared map. It must come before the getConfig
            // call below, which returns null for a file that was never registered.
            Instances.getInstance().getMainMethods().setupConfig(configVersion);
            Instances.getInstance().getMainMethods().setupEvents();
            Instances.getInstance().getMainMethods().setupCommands();

            // A fresh ConfigFile re-reads config.yml from disk, which by now holds the bundled
            // default or the updated file.
            ConfigFile configFile = new ConfigFile("config");
            FileConfiguration config = configFile.getConfig();

            if (config.getStringList("block") != null) {
                for (String string : config.getStringList("block")) {
                    blocked.add(string);
                }
            }

            Instances.getInstance().getMainMethods().setupHooks(blocked);

            new PluginUpdater(this, resourceID, false, true);
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[Warning] ProtocolLib not found");
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[Warning] Disabling");
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }


}

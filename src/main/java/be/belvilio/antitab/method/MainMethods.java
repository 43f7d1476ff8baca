/*
 * Runs the startup steps that Main.onEnable calls in order. setupConfig loads config.yml, and when
 * settings.configVersion is missing or differs from the given version it backs up the file under a
 * dated name and restores the bundled default. setupEvents registers the command listener, and
 * setupHooks passes the block list to HookMethods. setupUtils and setupCommands do nothing.
 */
package be.belvilio.antitab.method;

import be.belvilio.antitab.Main;
import be.belvilio.antitab.event.PlayerExecuteCommandEvent;
import be.belvilio.antitab.handler.Instances;
import be.belvilio.antitab.handler.config.ConfigFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;

public class MainMethods {

    public void setupHooks(List<String> commandlist) {
        Instances.getInstance().getHookMethods().protocolLibHook(commandlist);
    }

    public void setupConfig(double configversion) {
        ConfigFile mainConfigFile = new ConfigFile("config").load();

        if (mainConfigFile.getConfig().get("settings.configVersion") == null || mainConfigFile.getConfig().getDouble("settings.configVersion") != configversion) {
            Date now = new Date();
            // Backups made on the same day share one base name and get numbered suffixes.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            String date = format.format(now);

            mainConfigFile.updateLoad("config_backup_" + date);
        }
    }

    public void setupUtils(int resourceID) {}

    public void setupEvents() {
        Bukkit.getPluginManager().registerEvents(new PlayerExecuteCommandEvent(), Main.instance);
    }

    public void setupCommands() {}
}

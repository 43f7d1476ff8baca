/*
 * Cancels a player's command when its first word matches an entry of the "block" list in
 * config.yml, ignoring case, and sends the configured commandBlocked message with its placeholders
 * filled. Players with antitab.bypass are never checked. The list is re-read from config.yml on
 * every command, so edits on disk apply without a restart.
 */
package be.belvilio.antitab.event;

import be.belvilio.antitab.handler.Placeholders;
import be.belvilio.antitab.handler.config.ConfigFile;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerExecuteCommandEvent implements Listener {

    /**
     * Reused across events; it is cleared before each refill so entries removed from the config
     * drop out.
     */
    List<String> blocked = new ArrayList<>();

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommandPreProcess(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();

        if (p.hasPermission("antitab.bypass")) {
            return;
        }

        // The message keeps its leading slash, so "/pl help" gives "/pl" and only entries written
        // with the slash can match.
        String[] command = e.getMessage().split(" ");

        // getConfig is non-null here only because setupConfig registered config.yml at startup.
        ConfigFile configfile = new ConfigFile("config");
        FileConfiguration config = configfile.getConfig();

        if (config.getStringList("block") != null) {
            blocked.clear();
            for (String string : config.getStringList("block")) {
                blocked.add(string);
            }
        }

        // The first match sends the message once, even if the entry is listed twice.
        for (String blockedCommand : blocked) {
            if (command[0].equalsIgnoreCase(blockedCommand)) {
                String message = config.getString("messages.commandBlocked", "%prefix &4The command %command is blocked");

                // serverName runs before colors so & codes in the prefix are converted, while
                // player names and coordinates inserted afterwards are left as they are.
                message = new Placeholders(message)
                        .serverName()
                        .colors()
                        .player(p)
                        .add("%command", command[0])
                        .get();

                p.sendMessage(message);
                e.setCancelled(true);
                break;
            }
        }

    }

}

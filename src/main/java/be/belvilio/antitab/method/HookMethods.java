/*
 * Hooks into ProtocolLib's stream of incoming packets: protocolLibHook adds one listener for
 * tab-complete requests that reads the typed text and decides per packet whether to cancel it. The
 * list object passed in is kept by the listener and read again on every packet.
 */
package be.belvilio.antitab.method;

import be.belvilio.antitab.Main;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.List;

/**
 * Cancels tab-completion of any command whose first word matches an entry of the list, ignoring
 * case, for players without antitab.bypass.
 */
public class HookMethods {

    public void protocolLibHook(List<String> commandlist) {
        // Main.instance is handed to ProtocolLib as the listener's owner, so Main must have set it
        // before this method runs.
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(Main.instance, ListenerPriority.NORMAL, PacketType.Play.Client.TAB_COMPLETE) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                if (event.getPlayer().hasPermission("antitab.bypass")) {
                    return;
                }

                // String field 0 holds the text typed so far, and split drops trailing empty
                // strings. For example, "/plugins " gives ["/plugins"] and "/PL foo" gives "/PL"
                // as the first word. List entries therefore need the leading slash to match.
                String[] command = event.getPacket().getStrings().read(0).split(" ");

                for (String blockedCommand : commandlist) {
                    if (command[0].equalsIgnoreCase(blockedCommand)) {
                        event.setCancelled(true);
                        break;
                    }
                }
            }
        });
    }
}

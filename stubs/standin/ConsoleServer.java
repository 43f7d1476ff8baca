/*
 * Stand-in for a Minecraft server running ProtocolLib: it loads the plug-in named by plugin.yml the
 * way a server does, and reads console lines that say what players do:
 *   perm <player> <permission>   the player gets that permission
 *   chat <player> <text>         the player types text; a text starting with / is a command
 *   tab <player> <text>          the player's client asks to complete text
 * Started with --no-protocollib, ProtocolLib counts as not installed.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server, PluginManager, ConsoleCommandSender, ProtocolManager {

    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {}

    private final PrintStream out;
    private final Set<String> enabled = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<PacketListener> packetListeners = new ArrayList<>();
    private final Map<String, ConsolePlayer> players = new HashMap<>();
    private final World world = () -> "world";

    public ConsoleServer(PrintStream out, boolean protocolLib) {
        this.out = out;
        Bukkit.setServer(this);
        ProtocolLibrary.setProtocolManager(protocolLib ? this : null);

        if (protocolLib) {
            enabled.add("ProtocolLib");
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        ConsoleServer server = new ConsoleServer(out, !Arrays.asList(args).contains("--no-protocollib"));
        server.enable(new File("plugins"));

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine()) {
            server.command(line);
        }
    }

    /**
     * Creates the class that plugin.yml names and enables it, its data folder under pluginsFolder.
     */
    public JavaPlugin enable(File pluginsFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();

        plugin.init(description, new File(pluginsFolder, description.getName()));
        enabled.add(plugin.getName());
        // Bukkit checks dependencies and calls onLoad before enabling; this stub enables at once.
        plugin.onEnable();

        return plugin;
    }

    public void command(String line) {
        String[] words = line.split(" ", 3);

        if (words.length < 3) {
            out.println("Usage: perm|chat|tab <player> <text>");
            return;
        }

        ConsolePlayer player = players.computeIfAbsent(words[1], ConsolePlayer::new);

        switch (words[0]) {
            case "perm" -> player.permissions.add(words[2]);
            case "chat" -> chat(player, words[2]);
            case "tab" -> tab(player, words[2]);
            default -> out.println("Unknown command: " + words[0]);
        }
    }

    private void chat(Player player, String text) {
        // Plain chat fires no event in this stub, unlike Bukkit's chat events.
        if (!text.startsWith("/")) {
            out.println("<" + player.getName() + "> " + text);
            return;
        }

        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);

        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!event.isCancelled()) {
            out.println(player.getName() + " issued server command: " + text);
        }
    }

    private void tab(Player player, String text) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.TAB_COMPLETE);
        packet.getStrings().write(0, text);
        PacketEvent event = new PacketEvent(packet, player);

        for (PacketListener listener : packetListeners) {
            if (!(listener instanceof PacketAdapter adapter) || adapter.listensTo(packet.getType())) {
                listener.onPacketReceiving(event);
            }
        }

        out.println(player.getName() + " tab-complete " + text + ": " + (event.isCancelled() ? "cancelled" : "sent"));
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Bukkit also calls the plug-in's onDisable; this stub only forgets the name and its event
        // handlers, then prints a line.
        enabled.remove(plugin.getName());
        handlers.removeIf(handler -> handler.plugin() == plugin);
        out.println("Disabled " + plugin.getName());
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, whereas Bukkit also registers declared non-public
        // handler methods. Bukkit also honours ignoreCancelled, which this stub lacks.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);

            if (eventHandler != null) {
                handlers.add(new Handler(plugin, listener, method, eventHandler.priority()));
            }
        }

        handlers.sort(Comparator.comparing(Handler::priority));
    }

    @Override
    public void addPacketListener(PacketListener listener) {
        packetListeners.add(listener);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    private class ConsolePlayer implements Player {

        private final String name;
        private final Set<String> permissions = new HashSet<>();

        ConsolePlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Location getLocation() {
            return new Location(world, 0.5, 64.0, 0.5);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only permissions granted by a perm line count. Bukkit also grants permissions by
            // their default, such as to operators.
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }
    }
}

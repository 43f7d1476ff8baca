/*
 * Drives the plug-in end to end by comparing everything the console server prints. A local HTTP
 * server answers update checks for the whole class, reached through the antitab.updater.url
 * property. Because the versions map is static and shared, a test that changes it must restore it.
 */
package be.belvilio.antitab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.belvilio.antitab.handler.config.ConfigFile;
import be.belvilio.antitab.updater.PluginUpdater;
import be.belvilio.antitab.updater.Updater;
import be.belvilio.antitab.updater.Updater.UpdateResult;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;
import standin.SpigotApi;

/**
 * Each test enables Main through the stand-in server, with a stand-in Spigot update API.
 */
class AntiTabTest {

    /**
     * Resource id to reply: 8681 answers 1.0, which the expected up-to-date message shows matches
     * the installed version, and 2 answers an empty body for FAIL_NOVERSION. The map is mutable so
     * one test can swap the version.
     */
    private static final Map<String, String> versions = new HashMap<>(Map.of("8681", "1.0", "2", ""));
    private static HttpServer spigot;

    @TempDir
    File plugins;

    /**
     * Collects all server output. run and output decode it as UTF-8 lines, so the § colour codes
     * compare exactly.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ConsoleServer server;

    @BeforeAll
    static void startSpigot() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back.
        spigot = SpigotApi.start(0, versions);
        System.setProperty("antitab.updater.url", "http://127.0.0.1:" + spigot.getAddress().getPort() + "/?resource=");
    }

    @AfterAll
    static void stopSpigot() {
        spigot.stop(0);
    }

    private JavaPlugin start(boolean protocolLib) throws Exception {
        // The ConsoleServer constructor installs itself as Bukkit's server and ProtocolLib's
        // manager, so each start replaces the previous test's server.
        server = new ConsoleServer(new PrintStream(out, true, StandardCharsets.UTF_8), protocolLib);
        return server.enable(plugins);
    }

    private List<String> run(String... lines) {
        // Drops the enable messages so the result holds only what these lines print.
        out.reset();
        for (String line : lines) {
            server.command(line);
        }
        return output();
    }

    private List<String> output() {
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void enablesWithProtocolLib() throws Exception {
        start(true);

        assertEquals(List.of("§6[INFO] §rChecking update", "§c[WARNING] §r§aThe plugin is up-to-date!"), output());
        assertEquals(List.of("config.yml"), List.of(new File(plugins, "AntiTab").list()));
    }

    @Test
    void disablesWithoutProtocolLib() throws Exception {
        start(false);

        assertEquals(List.of("§c[Warning] ProtocolLib not found", "§c[Warning] Disabling", "Disabled AntiTab"), output());
        // The plug-in disabled itself, which removed its event handlers. No packet listener was
        // added either, so both the command and the tab request go through.
        assertEquals(List.of("Steve issued server command: /pl", "Steve tab-complete /pl: sent"), run("chat Steve /pl", "tab Steve /pl"));
    }

    @Test
    void blocksCommandsAndRereadsTheList() throws Exception {
        start(true);

        // Matching ignores case, and the message echoes the word as typed. Alex, holding
        // antitab.bypass, passes.
        assertEquals(List.of("[to Steve] §7[§6AntiTab§7]§r §4The command /PL is blocked",
                "Steve issued server command: /help", "Alex issued server command: /pl"),
                run("perm Alex antitab.bypass", "chat Steve /PL foo", "chat Steve /help", "chat Alex /pl"));

        Path config = plugins.toPath().resolve("AntiTab/config.yml");
        // Adds location placeholders to the blocked message and appends two entries that differ
        // only in case.
        Files.writeString(config, Files.readString(config).replace("commandBlocked: '", "commandBlocked: '%player %x %y %z %world ") + "  - /help\n  - /HELP\n");
        // Reloads while the plug-in stays enabled. The next assertion shows the new message and
        // list take effect without a restart.
        new ConfigFile("config").reload();

        // The placeholders come from the console player's fixed location, 0.5, 64.0, 0.5 in world.
        assertEquals(List.of("[to Steve] Steve 0.5 64.0 0.5 world §7[§6AntiTab§7]§r §4The command /help is blocked"), run("chat Steve /help"));
    }

    @Test
    void blocksTabCompletion() throws Exception {
        start(true);

        // The trailing space after /plugins vanishes in the split, so its first word still
        // matches. /help is not blocked here because no reload added it.
        assertEquals(List.of("Steve tab-complete /plugins : cancelled", "Steve tab-complete /PL: cancelled",
                "Steve tab-complete /help: sent", "Alex tab-complete /pl: sent"),
                run("perm Alex antitab.bypass", "tab Steve /plugins ", "tab Steve /PL", "tab Steve /help", "tab Alex /pl"));
    }

    @Test
    void backsUpAndReplacesAnOutdatedConfig() throws Exception {
        Path folder = Files.createDirectories(plugins.toPath().resolve("AntiTab"));
        // Backups are named with today's date as dd-MM-yyyy, and a second backup on the same day
        // gets the suffix _1.
        String backup = "config_backup_" + new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // An old version, then none at all, on the same day.
        String[][] upgrades = {{backup, "settings:\n  configVersion: 0.9\n"}, {backup + "_1", "block: []\n"}};

        for (String[] upgrade : upgrades) {
            Files.writeString(folder.resolve("config.yml"), upgrade[1]);
            start(true);

            assertEquals(upgrade[1], Files.readString(folder.resolve(upgrade[0] + ".yml")));
            assertTrue(Files.readString(folder.resolve("config.yml")).contains("configVersion: 1.0"));
        }
        // That makes three files: config.yml and the two backups.
        assertEquals(3, folder.toFile().list().length);
    }

    @Test
    void reportsAnAvailableUpdate() throws Exception {
        // 1.1 differs from the installed version, so an update is reported. The finally block
        // restores 1.0 for later tests.
        versions.put("8681", "1.1");
        try {
            start(true);
        } finally {
            versions.put("8681", "1.0");
        }

        assertTrue(output().contains("§c[WARNING] §r§aThere is an update available!"));
    }

    @Test
    void updaterReportsEachFailure() throws Exception {
        JavaPlugin plugin = start(true);

        assertEquals(UpdateResult.DISABLED, new Updater(plugin, 8681, true).getResult());
        assertEquals(UpdateResult.BAD_RESOURCEID, new Updater(plugin, 1, false).getResult());
        assertEquals(UpdateResult.FAIL_NOVERSION, new Updater(plugin, 2, false).getResult());

        // Starting and at once stopping a server yields a port nobody listens on, so the request
        // fails with an IOException.
        HttpServer closed = SpigotApi.start(0, versions);
        int port = closed.getAddress().getPort();
        closed.stop(0);
        String url = System.getProperty("antitab.updater.url");
        System.setProperty("antitab.updater.url", "http://127.0.0.1:" + port + "/?resource=");
        try {
            assertEquals(UpdateResult.FAIL_SPIGOT, new Updater(plugin, 8681, false).getResult());
        } finally {
            System.setProperty("antitab.updater.url", url);
        }
    }

    @Test
    void logsOnlyTheMessagesOfTheResult() throws Exception {
        JavaPlugin plugin = start(true);
        out.reset();

        // As the expected output shows, a line flagged %noupdate% is printed with its markers
        // removed for NO_UPDATE, while the %available% line and the unflagged line are left out.
        new PluginUpdater(plugin, 8681, false, true, new String[]{"%noupdate%Up to date %noupdate%", "%available%New", "Always"});

        assertEquals(List.of("§6[INFO] §rChecking update", "§6[INFO] §rUp to date "), output());
    }
}

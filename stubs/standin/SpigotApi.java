/*
 * Stand-in for Spigot's plain-text update API, on 127.0.0.1 only: GET ...?resource=<id> answers
 * that resource's newest version, or "Invalid resource" for an id it was not given.
 * Arguments: a port, then id=version pairs.
 */
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class SpigotApi {

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();

        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }

        HttpServer server = start(Integer.parseInt(args[0]), versions);
        System.out.println("Serving " + versions + " on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);

        server.createContext("/", exchange -> {
            String id = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst(".*resource=", "");
            byte[] body = versions.getOrDefault(id, "Invalid resource").getBytes(StandardCharsets.UTF_8);

            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        return server;
    }
}

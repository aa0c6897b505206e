// Stand-in for the app-wall server that ApiClient.API_BASE_URL names, which cannot be had here.
// It listens on this machine only (loopback). Under any base path it answers:
//   POST {base}appwall  form appwallname, packagename -> {"Apps": [...]}, the apps that apps.tsv
//                       beside this file lists for that wall, or an empty list for an unknown wall
//   POST {base}clicks   form app_id, appwallname, packagename -> {"success": 1}, and counts the
//                       click, printing a line with the running count
//   GET  {base}icons/F  the icon file F from icons/ beside this file
// Start it from the project folder: java stubs/appwall/standin/AppWallServer.java [port]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppWallServer {

    /** The folder of apps.tsv and icons/, seen from the project folder. */
    public static final Path FOLDER = Paths.get("stubs/appwall/standin");
    /** apps.tsv's columns, which are also the reply's keys; app_icon names a file in icons/. */
    private static final String[] KEYS =
            {"wall", "id", "app_name", "app_url", "app_icon", "strip_name", "strip_color", "ads_by_name"};

    private final HttpServer server;
    private final List<String[]> apps = new ArrayList<>();
    private final Map<String, Integer> clicks = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, FOLDER.resolve("apps.tsv"));
        System.out.println("App-wall stand-in on http://127.0.0.1:" + port + "/api/v1/");
    }

    public static AppWallServer start(int port, Path data) throws IOException {
        return new AppWallServer(port, data);
    }

    private AppWallServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                apps.add(line.split("\t", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many clicks the app with this id has had on this wall. */
    public synchronized int clicks(String appId, String wall) {
        return clicks.getOrDefault(wall + "/" + appId, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = path.substring(0, path.lastIndexOf('/') + 1);
        try {
            if (path.contains("/icons/") && "GET".equals(exchange.getRequestMethod())) {
                Path icon = FOLDER.resolve("icons").resolve(Paths.get(path).getFileName().toString());
                reply(exchange, Files.exists(icon) ? 200 : 404, "image/png",
                        Files.exists(icon) ? Files.readAllBytes(icon) : new byte[0]);
                return;
            }
            Map<String, String> form = form(exchange);
            String wall = form.getOrDefault("appwallname", "");
            if (path.endsWith("/appwall")) {
                String icons = "http://" + exchange.getRequestHeaders().getFirst("Host") + base + "icons/";
                StringBuilder json = new StringBuilder("{\"Apps\":[");
                for (String[] app : apps) {
                    if (app[0].equals(wall)) {
                        json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
                        for (int i = 1; i < KEYS.length; i++) {
                            String value = i == 4 ? icons + app[i] : app[i];
                            json.append(i > 1 ? "," : "").append(quote(KEYS[i])).append(':').append(quote(value));
                        }
                        json.append('}');
                    }
                }
                reply(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/clicks")) {
                int count;
                synchronized (this) {
                    count = clicks.merge(wall + "/" + form.get("app_id"), 1, Integer::sum);
                }
                System.out.println("click: app " + form.get("app_id") + " on wall " + wall + " from "
                        + form.get("packagename") + ", " + count + " so far");
                reply(exchange, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

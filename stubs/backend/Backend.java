/* Stand-in for the app's backend server, which can't be had (see README.md). It checks the Basic auth that the
 * app sends and answers its two form POSTs from data.properties beside this file; it serves the icons too.
 * Run: java stubs/backend/Backend.java [port], and point the app's http.proxyHost/http.proxyPort at it. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Backend {
    public static final String CREDENTIALS = "API_USER:API_PASSWORD";
    static final Path DIR = Path.of("stubs", "backend");

    public static Properties data() throws IOException {
        Properties data = new Properties();
        try (Reader reader = Files.newBufferedReader(DIR.resolve("data.properties"))) {
            data.load(reader);
        }
        return data;
    }

    public static HttpServer start(int port, String credentials, Properties data) throws IOException {
        String auth = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/icons/")) {
                Path icon = DIR.resolve(Path.of(path).getFileName());
                if (Files.isRegularFile(icon))
                    send(exchange, 200, "image/png", Files.readAllBytes(icon));
                else
                    send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, "application/json", "{\"status\":false,\"message\":\"Unauthorized\"}".getBytes());
                return;
            }
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String app = "app." + form.get("app_id") + ".", answer;
            if (path.equals("/service/version/format/json")) {
                if (!data.containsKey(app + "version"))
                    answer = "{\"status\":false,\"message\":\"Unknown app\"}";
                else if (newer(data.getProperty(app + "version"), form.getOrDefault("version", "0")))
                    answer = "{\"status\":false,\"message\":\"Update\",\"link\":" + quote(data.getProperty(app + "link"))
                            + ",\"forceUpdate\":" + quote(data.getProperty(app + "force", "0")) + "}";
                else
                    answer = "{\"status\":true,\"message\":\"Latest\"}";
            } else if (path.equals("/service/appList/format/json")) {
                String screen = data.getProperty("screen." + form.get("screen_id"));
                if (screen == null || !data.containsKey(app + "version"))
                    answer = "{\"status\":false,\"message\":\"Unknown app or screen\"}";
                else {
                    StringBuilder result = new StringBuilder();
                    for (String key : screen.split(","))
                        result.append(result.length() == 0 ? "" : ",").append("{\"application_name\":")
                                .append(quote(data.getProperty("item." + key + ".name"))).append(",\"application_link\":")
                                .append(quote(data.getProperty("item." + key + ".link"))).append(",\"icon\":")
                                .append(quote(key + ".png")).append("}");
                    answer = "{\"status\":true,\"APP_ICON_URL\":" + quote("http://"
                            + exchange.getRequestHeaders().getFirst("Host") + "/icons/") + ",\"result\":[" + result + "]}";
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Whether the dotted version listed is newer than the one posted. */
    static boolean newer(String listed, String posted) {
        String[] a = listed.split("\\."), b = posted.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y)
                return x > y;
        }
        return false;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, CREDENTIALS, data());
        System.out.println("Backend stand-in on 127.0.0.1:" + port);
    }
}

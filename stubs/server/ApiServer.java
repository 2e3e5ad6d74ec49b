// Stand-in for the app's API server (the backend NetworkApi talks to), which is not in the tree. It
// serves, on this machine's loopback, from the data files beside this class (stubs/server):
//   GET /v1/animals?category=<keyword>  animals/<keyword>.json (an array of ImageModelNewItem: the
//                                       category's pet images with their custom_dots); [] for an
//                                       unknown or missing category
//   GET /v1/music                       music.json (an array of MusicModel: name, url)
//   GET /images/<file>, /music/<file>   the PNG images and 16 kHz mono 16-bit WAV songs they name
// The "thumb" and "url" values in the data files are paths relative to the server; each answer turns
// them into URLs on the host the request was sent to, so they work on any port.
// Start it in-process with ApiServer.start(port) (0 = any free port) and point the app at baseUrl()
// through the system property singingpet.api.url (com.utils.ApiConfig), or run it alone from the
// project directory (it needs only the JDK):
//   java -cp target/classes server.ApiServer [port]   (default 8080, ApiConfig's default address)
// The data directory is stubs/server under the working directory (the project directory).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final Pattern RELATIVE_URL =
            Pattern.compile("(\"(?:thumb|url)\"\\s*:\\s*\")(?![a-zA-Z][a-zA-Z0-9+.-]*:)([^\"]*)\"");

    private final HttpServer httpServer;
    private final Path dataDir;

    private ApiServer(HttpServer httpServer, Path dataDir) {
        this.httpServer = httpServer;
        this.dataDir = dataDir;
    }

    /** Starts a server on the loopback address at the given port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        Path dataDir = Paths.get("stubs/server").toAbsolutePath();
        if (!Files.isRegularFile(dataDir.resolve("music.json"))) {
            throw new IOException("no server data in " + dataDir + " (start it from the project directory)");
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(httpServer, dataDir);
        httpServer.createContext("/", server::handle);
        httpServer.start();
        return server;
    }

    /** The base URL for the app (ends in "/"), e.g. http://127.0.0.1:8080/. */
    public String baseUrl() {
        return "http://" + httpServer.getAddress().getAddress().getHostAddress() + ":" + httpServer.getAddress().getPort() + "/";
    }

    public void stop() {
        httpServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/v1/animals")) {
                String category = queryParameter(exchange.getRequestURI(), "category");
                Path file = dataDir.resolve("animals/" + category + ".json");
                String json = category != null && Files.isRegularFile(file) ? Files.readString(file) : "[]";
                send(exchange, 200, "application/json; charset=utf-8", absoluteUrls(json, exchange).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/v1/music")) {
                String json = Files.readString(dataDir.resolve("music.json"));
                send(exchange, 200, "application/json; charset=utf-8", absoluteUrls(json, exchange).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") || path.startsWith("/music/")) {
                Path file = dataDir.resolve(path.substring(1));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Rewrites the relative "thumb" and "url" values to URLs on the host this request reached. */
    private static String absoluteUrls(String json, HttpExchange exchange) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Matcher matcher = RELATIVE_URL.matcher(json);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(matcher.group(1) + base + matcher.group(2) + "\""));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String queryParameter(URI uri, String name) {
        String query = uri.getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in serving " + server.dataDir + " at " + server.baseUrl());
    }
}

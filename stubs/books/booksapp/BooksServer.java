/*
 * Stand-in for the app's books server (the http://books-app.example//books/... URLs), which can't be had here.
 * Serves the JSON files of a folder by the last segment of the request's path, on 127.0.0.1; an unknown file
 * gives 404. The app's URLs stay: the JVM's http.proxyHost/http.proxyPort point them here, so the request
 * line may hold an absolute URI (GET http://books-app.example//books/androidcatalogo.json).
 */
package booksapp;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class BooksServer {
    private BooksServer() {
    }

    /** Serves folder on 127.0.0.1:port (0 for any free port). */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            boolean found = file.isFile() && file.getName().endsWith(".json");
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "{\"error\":\"not found\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Serves folder on a free port and points the JVM's HTTP proxy, and so the app's URLs, at it. */
    public static HttpServer startAsBooksApp(File folder) throws IOException {
        HttpServer server = start(folder, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}

// Stand-in for the licence server that AppFeatures asks (appz/verify/users.json and ver_failed.html).
// It ALWAYS REFUSES: its package list never holds the asking app. It serves on this machine only,
// on a free loopback port, with the JDK's own HTTP server; tests point AppFeatures at url().
package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class LicenceServer implements AutoCloseable {
    private final HttpServer server;
    /** How many times users.json was asked for. */
    public final AtomicInteger checks = new AtomicInteger();

    /** Starts serving; callDelay is the retry wait, in milliseconds, that users.json gives. */
    public LicenceServer(long callDelay) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appz/verify/users.json", exchange -> {
            checks.incrementAndGet();
            send(exchange, "application/json", "{\"users\": {\"algorithm\": \"none\", \"callDelay\": "
                    + callDelay + ", \"packages\": []}}");
        });
        server.createContext("/appz/verify/ver_failed.html", exchange -> send(exchange, "text/html",
                "<html><body><h1>Not licensed</h1><p>This app is not licensed to use.</p></body></html>"));
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

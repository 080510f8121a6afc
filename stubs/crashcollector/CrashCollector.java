// Stand-in for the crash collector server, which can't be had here: HTTP on this machine, on the
// JDK's own server.
package crashcollector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each report that carries the API key (200) and refuses one without it (401).
 */
public class CrashCollector implements HttpHandler {

  public final String apiKey;
  public final HttpServer server;
  public final List<String> reports = new CopyOnWriteArrayList<>();

  public CrashCollector(int port, String apiKey) throws IOException {
    this.apiKey = apiKey;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this);
    server.start();
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    boolean accepted = apiKey.equals(exchange.getRequestHeaders().getFirst("X-Api-Key"));
    if (accepted) {
      reports.add(new String(body, StandardCharsets.UTF_8));
    }
    exchange.sendResponseHeaders(accepted ? 200 : 401, -1);
    exchange.close();
  }

  public void stop() {
    server.stop(0);
  }
}

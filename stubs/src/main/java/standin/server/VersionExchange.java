// Stand-in server exchange E1 (see AuthServer), the SDK version check: the SDK GETs
// /detect/public/rest/mobile/version/<sdk version>/<platform> and reads a ContractOptions,
// {"enabled": true|false}. Every version is enabled unless the operator says otherwise with
// setEnabled; a path without a version and a platform is answered 404.
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class VersionExchange implements HttpHandler {

    public static final String PATH = "/detect/public/rest/mobile/version/";

    private static final Map<AuthServer, VersionExchange> EXCHANGES = new HashMap<>();

    private volatile boolean enabled = true;

    private VersionExchange() {
    }

    static void register(AuthServer server) {
        VersionExchange exchange = new VersionExchange();
        synchronized (EXCHANGES) {
            EXCHANGES.put(server, exchange);
        }
        server.context(PATH, exchange);
    }

    /** From now on the server answers whether the SDK's version is enabled with this value. */
    public static void setEnabled(AuthServer server, boolean enabled) {
        synchronized (EXCHANGES) {
            EXCHANGES.get(server).enabled = enabled;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] versionAndPlatform = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        if (!"GET".equals(exchange.getRequestMethod())) {
            AuthServer.respond(exchange, 405, null);
        } else if (versionAndPlatform.length != 2 || versionAndPlatform[0].isEmpty()) {
            AuthServer.respond(exchange, 404, null);
        } else {
            JsonObject options = new JsonObject();
            options.addProperty("enabled", enabled);
            AuthServer.respond(exchange, 200, options.toString());
        }
    }
}

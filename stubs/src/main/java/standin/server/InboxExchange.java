// Stand-in server exchange E8 (see AuthServer), the inbox of an account. The device posts to
// ALERTS_PATH or AUTHENTICATIONS_PATH (?pageNumber=&pageSize=&registrationDateInitRange=
// &registrationDateEndRange=) a {m,s,k} envelope of {"externalIdentifier","fingerprint",
// "authenticationFactor":"4" (alerts) | "1" (authentications)}. The server opens it, finds the
// account whose device key verifies the signature and answers 200 with {"m": PayloadResponse JSON,
// "s": its signature}: the page of the pushes of that kind it sent to the account in the date range,
// newest first, each a registry {status, registrationDate, m, k, s} sealing its BusinessMessage to
// the device, with "1020"; "1011" when there are none. An envelope that does not open or verify is
// answered 400.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InboxExchange implements HttpHandler {

    public static final String ALERTS_PATH = "/detect/public/rest/mobileServices/transactions/alert/";
    public static final String AUTHENTICATIONS_PATH = "/detect/public/rest/mobileServices/transactions/auth/";

    private final AuthServer server;

    private InboxExchange(AuthServer server) {
        this.server = server;
    }

    static void register(AuthServer server) {
        InboxExchange exchange = new InboxExchange(server);
        server.context(ALERTS_PATH, exchange);
        server.context(AUTHENTICATIONS_PATH, exchange);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        AuthServer.Registration registration = null;
        String factor = null;
        try {
            JsonObject envelope = JsonParser.parseString(AuthServer.readBody(exchange)).getAsJsonObject();
            String json = server.openFromDevice(envelope.get("m").getAsString(), envelope.get("k").getAsString());
            JsonObject request = JsonParser.parseString(json).getAsJsonObject();
            factor = request.get("authenticationFactor").getAsString();
            registration = server.registrationSigning(request.get("fingerprint").getAsString(), json,
                    envelope.get("s").getAsString());
        } catch (Exception e) {
            registration = null;
        }
        String path = exchange.getRequestURI().getPath();
        String classifier = path.startsWith(ALERTS_PATH) && "4".equals(factor) ? PushExchange.ALERT
                : path.startsWith(AUTHENTICATIONS_PATH) && "1".equals(factor) ? PushExchange.AUTHENTICATION : null;
        if (registration == null || classifier == null) {
            AuthServer.respond(exchange, 400, null);
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int pageNumber = Math.max(1, number(query, "pageNumber", 1));
        int pageSize = Math.max(1, number(query, "pageSize", 10));
        long from = number(query, "registrationDateInitRange", 0L);
        long to = number(query, "registrationDateEndRange", Long.MAX_VALUE);

        List<PushExchange.Push> pushes = new ArrayList<>();
        for (PushExchange.Push push : PushExchange.of(server).pushesOf(registration, classifier)) {
            if (push.sentAt >= from && push.sentAt <= to) {
                pushes.add(push);
            }
        }
        JsonObject payload = new JsonObject();
        JsonObject response = new JsonObject();
        response.addProperty("responseCodeType", pushes.isEmpty() ? "1011" : "1020");
        payload.add("response", response);
        if (!pushes.isEmpty()) {
            int first = Math.min((pageNumber - 1) * pageSize, pushes.size());
            List<PushExchange.Push> page = pushes.subList(first, Math.min(first + pageSize, pushes.size()));
            JsonArray registries = new JsonArray();
            for (PushExchange.Push push : page) {
                Map<String, String> sealed = server.sealForDevice(PushExchange.of(server).businessMessage(push),
                        registration.devicePublicKey);
                JsonObject registry = new JsonObject();
                registry.addProperty("status", push.status);
                registry.addProperty("registrationDate", push.sentAt);
                registry.addProperty("m", sealed.get("m"));
                registry.addProperty("k", sealed.get("k"));
                registry.addProperty("s", sealed.get("s"));
                registries.add(registry);
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("totalPages", (pushes.size() + pageSize - 1) / pageSize);
            pagination.addProperty("recordsReturned", page.size());
            pagination.addProperty("totalRecords", pushes.size());
            pagination.addProperty("pageSize", pageSize);
            pagination.addProperty("pageNumber", pageNumber);
            payload.add("pagination", pagination);
            payload.add("registries", registries);
        }
        JsonObject body = new JsonObject();
        body.addProperty("m", payload.toString());
        body.addProperty("s", server.sign(payload.toString()));
        AuthServer.respond(exchange, 200, body.toString());
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return values;
    }

    private static int number(Map<String, String> query, String name, int defaultValue) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static long number(Map<String, String> query, String name, long defaultValue) {
        try {
            return Long.parseLong(query.get(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

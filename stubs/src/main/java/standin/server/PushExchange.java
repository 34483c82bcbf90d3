// Stand-in server exchanges E5, E6 and E11 (see AuthServer): push authentications and push alerts.
// send*(registration, title, body) records a push and delivers it through the stand-in push
// service to the device's FCM token (its phoneId): data m = AES hex of the BusinessMessage under a
// new session key, k = that key wrapped to the device's public key, s = this server's signature,
// b = the number of the account's pushes still open. The device answers at the push's respondTo
// (PATH + id) with a {m,s,k} envelope: a TransactionRequest for an authentication (E5), a PushAlert
// status for an alert (E6). The server opens it, checks the device's signature and records the
// decision; it answers the codes the SDK knows: 1020 done, 1012 when the transaction is no longer
// open (answered or expired), 1002 for an unknown transaction, 98 for an envelope that does not
// open or verify.
package standin.server;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PushExchange implements HttpHandler {

    public static final String PATH = "/detect/public/rest/mobileServices/push/";
    public static final String AUTHENTICATION = "PUSH_AUTHENTICATION";
    public static final String ALERT = "PUSH_ALERT";
    /** An authentication not answered within this time is expired. */
    public static final long LIFETIME_MS = 5 * 60 * 1000;

    // Status codes of a transaction, as the SDK's TransactionInfo.TransactionStatus reads them.
    public static final int CONFIRMED = 1010;
    public static final int PENDING = 1011;
    public static final int DECLINED = 1012;
    public static final int EXPIRED = 1013;
    public static final int ALERT_SENT = 2010;
    public static final int ALERT_ARRIVED = 2012;
    public static final int ALERT_SEEN = 2013;
    public static final int ALERT_APPROVED = 2014;

    private static final Map<AuthServer, PushExchange> EXCHANGES = new HashMap<>();

    /** One push the server sent; its status follows the device's answers. */
    public static final class Push {
        public final String id;
        public final String classifier;
        public final AuthServer.Registration registration;
        public final String title;
        public final String body;
        public final long sentAt;
        public volatile int status;

        Push(String id, String classifier, AuthServer.Registration registration, String title, String body, long sentAt, int status) {
            this.id = id;
            this.classifier = classifier;
            this.registration = registration;
            this.title = title;
            this.body = body;
            this.sentAt = sentAt;
            this.status = status;
        }
    }

    private final AuthServer server;
    private final List<Push> pushes = new ArrayList<>();

    private PushExchange(AuthServer server) {
        this.server = server;
    }

    static void register(AuthServer server) {
        PushExchange exchange = new PushExchange(server);
        synchronized (EXCHANGES) {
            EXCHANGES.put(server, exchange);
        }
        server.context(PATH, exchange);
    }

    public static PushExchange of(AuthServer server) {
        synchronized (EXCHANGES) {
            return EXCHANGES.get(server);
        }
    }

    /** Records a push authentication and delivers it to the device. */
    public Push sendAuthentication(AuthServer.Registration registration, String title, String body) {
        Push push = create(registration, AUTHENTICATION, title, body);
        deliver(push, envelope(push));
        return push;
    }

    /** Records a push alert and delivers it to the device. */
    public Push sendAlert(AuthServer.Registration registration, String title, String body) {
        Push push = create(registration, ALERT, title, body);
        deliver(push, envelope(push));
        return push;
    }

    /** Records a push without sending it. */
    public synchronized Push create(AuthServer.Registration registration, String classifier, String title, String body) {
        Push push = new Push(UUID.randomUUID().toString(), classifier, registration, title, body,
                System.currentTimeMillis(), AUTHENTICATION.equals(classifier) ? PENDING : ALERT_SENT);
        pushes.add(push);
        return push;
    }

    /** The data message of a push (m, k, s, b). */
    public Map<String, String> envelope(Push push) {
        Map<String, String> data = server.sealForDevice(businessMessage(push), push.registration.devicePublicKey);
        data.put("b", String.valueOf(openCount(push.registration)));
        return data;
    }

    /** Hands the data message to the push service for the device's token; false if none took it. */
    public boolean deliver(Push push, Map<String, String> data) {
        return FirebaseMessaging.deliver(push.registration.phoneId, data);
    }

    /** The BusinessMessage JSON of a push, as the device decrypts it. */
    String businessMessage(Push push) {
        JsonObject text = new JsonObject();
        text.addProperty("title", push.title);
        text.addProperty("body", push.body);
        JsonObject payLoad = new JsonObject();
        payLoad.add("notification", text);
        payLoad.add("message", text);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("id", push.id);
        metadata.addProperty("classifier", push.classifier);
        metadata.addProperty("respondTo", server.baseUrl() + PATH + push.id);
        JsonObject message = new JsonObject();
        message.add("metadata", metadata);
        message.add("payLoad", payLoad);
        return message.toString();
    }

    /** The pushes of a kind sent to an account, newest first. */
    public synchronized List<Push> pushesOf(AuthServer.Registration registration, String classifier) {
        List<Push> result = new ArrayList<>();
        for (int i = pushes.size() - 1; i >= 0; i--) {
            Push push = pushes.get(i);
            if (push.registration == registration && push.classifier.equals(classifier)) {
                expire(push);
                result.add(push);
            }
        }
        return result;
    }

    private synchronized Push find(String id) {
        for (Push push : pushes) {
            if (push.id.equals(id)) {
                return push;
            }
        }
        return null;
    }

    private synchronized int openCount(AuthServer.Registration registration) {
        int count = 0;
        for (Push push : pushes) {
            if (push.registration == registration) {
                expire(push);
                if (push.status == PENDING || push.status == ALERT_SENT || push.status == ALERT_ARRIVED) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void expire(Push push) {
        if (push.status == PENDING && System.currentTimeMillis() - push.sentAt > LIFETIME_MS) {
            push.status = EXPIRED;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        AuthServer.respondWithCode(exchange, PATH, this::answer);
    }

    private String answer(String id, String requestBody) {
        Push push = find(id);
        if (push == null) {
            return "1002";
        }
        JsonObject request = server.openVerified(requestBody, push.registration.devicePublicKey);
        if (request == null) {
            return "98";
        }
        synchronized (this) {
            if (ALERT.equals(push.classifier)) {
                if (!id.equals(request.get("alertMsgId").getAsString())) {
                    return "98";
                }
                // An alert's status only moves forward: sent, arrived, seen, approved.
                push.status = Math.max(push.status, alertStatus(request.get("status").getAsString(), push.status));
                return "1020";
            }
            if (!id.equals(request.get("transactionId").getAsString())) {
                return "98";
            }
            expire(push);
            if (push.status != PENDING) {
                return "1012";
            }
            push.status = "true".equals(request.get("authorized").getAsString()) ? CONFIRMED : DECLINED;
            return "1020";
        }
    }

    private static int alertStatus(String name, int current) {
        switch (name) {
            case "ARRIVED":
                return ALERT_ARRIVED;
            case "SEEN":
                return ALERT_SEEN;
            case "APPROVED":
                return ALERT_APPROVED;
            default:
                return current;
        }
    }
}

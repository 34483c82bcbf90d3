// Stand-in server exchange E7 (see AuthServer), QR authentication. issue(registration, subject,
// message) records a transaction and gives the content of its QR code: the same envelope as a push,
// {"m","k","s"} sealing to the account's device key a BusinessMessage whose payLoad carries the
// subject, the message and an offline code, and whose respondTo is PATH + id. The device answers
// there with a {m,s,k} envelope of a TransactionRequest; the server opens it, checks the device's
// signature and records the decision. Codes as for push answers: 1020 done, 1012 no longer open
// (answered or expired), 1002 unknown transaction, 98 an envelope that does not open or verify.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class QrExchange implements HttpHandler {

    public static final String PATH = "/detect/public/rest/mobileServices/qr/";
    public static final String CLASSIFIER = "QR_AUTHENTICATION";

    private static final Map<AuthServer, QrExchange> EXCHANGES = new HashMap<>();

    /** One QR transaction the server issued; status uses the push authentication codes. */
    public static final class QrTransaction {
        public final String id;
        public final AuthServer.Registration registration;
        public final String offlineCode;
        public final long issuedAt;
        /** What the QR code holds. */
        public final String content;
        public volatile int status = PushExchange.PENDING;

        QrTransaction(String id, AuthServer.Registration registration, String offlineCode, long issuedAt, String content) {
            this.id = id;
            this.registration = registration;
            this.offlineCode = offlineCode;
            this.issuedAt = issuedAt;
            this.content = content;
        }
    }

    private final AuthServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<QrTransaction> transactions = new ArrayList<>();

    private QrExchange(AuthServer server) {
        this.server = server;
    }

    static void register(AuthServer server) {
        QrExchange exchange = new QrExchange(server);
        synchronized (EXCHANGES) {
            EXCHANGES.put(server, exchange);
        }
        server.context(PATH, exchange);
    }

    public static QrExchange of(AuthServer server) {
        synchronized (EXCHANGES) {
            return EXCHANGES.get(server);
        }
    }

    /** Records a QR transaction for the account and gives it, with the content of its QR code. */
    public synchronized QrTransaction issue(AuthServer.Registration registration, String subject, String message) {
        String id = UUID.randomUUID().toString();
        String offlineCode = String.format("%08d", random.nextInt(100000000));
        JsonObject text = new JsonObject();
        text.addProperty("title", subject);
        text.addProperty("body", message);
        JsonObject payLoad = new JsonObject();
        payLoad.add("message", text);
        payLoad.addProperty("offlineCode", offlineCode);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("id", id);
        metadata.addProperty("classifier", CLASSIFIER);
        metadata.addProperty("respondTo", server.baseUrl() + PATH + id);
        JsonObject businessMessage = new JsonObject();
        businessMessage.add("metadata", metadata);
        businessMessage.add("payLoad", payLoad);

        String content = new Gson().toJson(server.sealForDevice(businessMessage.toString(), registration.devicePublicKey));
        QrTransaction transaction = new QrTransaction(id, registration, offlineCode, System.currentTimeMillis(), content);
        transactions.add(transaction);
        return transaction;
    }

    private synchronized QrTransaction find(String id) {
        for (QrTransaction transaction : transactions) {
            if (transaction.id.equals(id)) {
                return transaction;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        AuthServer.respondWithCode(exchange, PATH, this::answer);
    }

    private String answer(String id, String requestBody) {
        QrTransaction transaction = find(id);
        if (transaction == null) {
            return "1002";
        }
        JsonObject request = server.openVerified(requestBody, transaction.registration.devicePublicKey);
        if (request == null) {
            return "98";
        }
        if (!id.equals(request.get("transactionId").getAsString())) {
            return "98";
        }
        synchronized (this) {
            if (transaction.status == PushExchange.PENDING
                    && System.currentTimeMillis() - transaction.issuedAt > PushExchange.LIFETIME_MS) {
                transaction.status = PushExchange.EXPIRED;
            }
            if (transaction.status != PushExchange.PENDING) {
                return "1012";
            }
            transaction.status = "true".equals(request.get("authorized").getAsString())
                    ? PushExchange.CONFIRMED : PushExchange.DECLINED;
            return "1020";
        }
    }
}

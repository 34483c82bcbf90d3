// Stand-in server exchanges E9 and E10 (see AuthServer) and the biometric pushes (E11), face enrolment and face
// authentication. sendEnrollment / sendAuthentication(registration, title, body) record a face transaction and
// deliver its push through the stand-in push service, sealed as PushExchange's pushes are (AuthServer.sealForDevice):
// classifier FACE_ENROLLMENT_REQUEST or FACE_AUTHENTICATION_REQUEST, the config URL (CONFIG_PATH?version=V), a
// channel, the gesture ids of the flow and respondTo = PATH + id.
// E9: the device posts to the config URL a {m,s,k} envelope of {"fingerprint"}; the server opens it, finds the
// account whose device key verifies it and answers 200 {"m": BusinessConfig JSON, "s": its signature} with the
// enrolment and authentication settings (challenge duration, blink, gestures); 400 if it does not open or verify.
// E10: the device posts to respondTo a multipart/mixed body: JSON_MESSAGE = {m,s,k} of
// {"transactionId","fingerprint"[,"additionalInfo"]}, FACETEMPLATES = the FaceStructure JSON AES-encrypted (ECB) under
// the same key. The server opens and verifies it and reads the first template's face vector. An enrolment stores it
// as the account's template and answers {"response":{"responseCodeType":"1020"}}. An authentication compares it with
// the stored one (similarity = 1 - mean absolute difference, matched from MATCH_THRESHOLD) and answers, sealed to
// the device: 1020 matched; 1010 not matched, with the attempts left; 1022 when the failed attempts reach
// MAX_FAILED_ATTEMPTS (the account is locked, with authenticationInfo and a globalLock) and, without
// authenticationInfo, for any later upload of a locked account. Other answers: 1002 unknown transaction or no
// template enrolled, 1012 transaction no longer open, 98 a body that does not open or verify.
package standin.server;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class FaceExchange implements HttpHandler {

    public static final String PATH = "/detect/public/rest/mobileServices/face/";
    public static final String CONFIG_PATH = PATH + "config";
    public static final String ENROLLMENT = "FACE_ENROLLMENT_REQUEST";
    public static final String AUTHENTICATION = "FACE_AUTHENTICATION_REQUEST";
    public static final String CHANNEL = "MOBILE";
    public static final int MAX_FAILED_ATTEMPTS = 3;
    public static final double MATCH_THRESHOLD = 0.9;

    // Gesture ids as the SDK's GestureType numbers them.
    private static final String[] GESTURES = {"NEUTRAL", "BLINK", "SIDE_TO_SIDE", "SMILE"};

    private static final Map<AuthServer, FaceExchange> EXCHANGES = new HashMap<>();

    /** One face push the server sent; open until it is matched, enrolled or its account locked. */
    public static final class FaceTransaction {
        public final String id;
        public final String classifier;
        public final AuthServer.Registration registration;
        public volatile boolean open = true;

        FaceTransaction(String id, String classifier, AuthServer.Registration registration) {
            this.id = id;
            this.classifier = classifier;
            this.registration = registration;
        }
    }

    private final AuthServer server;
    private final List<FaceTransaction> transactions = new ArrayList<>();
    private final Map<AuthServer.Registration, double[]> templates = new HashMap<>();
    private final Map<AuthServer.Registration, Integer> failedAttempts = new HashMap<>();
    private final Map<AuthServer.Registration, Long> locks = new HashMap<>();
    private final int configVersion = 1;
    private final int challengeDuration = 30;
    private final int[] enrollmentGestures = {0, 3};
    private final int[] authenticationGestures = {0, 2};

    private FaceExchange(AuthServer server) {
        this.server = server;
    }

    static void register(AuthServer server) {
        FaceExchange exchange = new FaceExchange(server);
        synchronized (EXCHANGES) {
            EXCHANGES.put(server, exchange);
        }
        server.context(PATH, exchange);
    }

    public static FaceExchange of(AuthServer server) {
        synchronized (EXCHANGES) {
            return EXCHANGES.get(server);
        }
    }

    /** Records a face enrolment and delivers its push; false from deliver is ignored, as PushExchange does. */
    public FaceTransaction sendEnrollment(AuthServer.Registration registration, String title, String body) {
        return send(registration, ENROLLMENT, enrollmentGestures, title, body);
    }

    /** Records a face authentication and delivers its push. */
    public FaceTransaction sendAuthentication(AuthServer.Registration registration, String title, String body) {
        return send(registration, AUTHENTICATION, authenticationGestures, title, body);
    }

    /** The enrolled template of the account, or null. */
    public synchronized double[] templateOf(AuthServer.Registration registration) {
        return templates.get(registration);
    }

    public synchronized int failedAttemptsOf(AuthServer.Registration registration) {
        return failedAttempts.containsKey(registration) ? failedAttempts.get(registration) : 0;
    }

    private FaceTransaction send(AuthServer.Registration registration, String classifier, int[] gestures,
                                 String title, String body) {
        FaceTransaction transaction = new FaceTransaction(UUID.randomUUID().toString(), classifier, registration);
        synchronized (this) {
            transactions.add(transaction);
        }
        JsonObject text = new JsonObject();
        text.addProperty("title", title);
        text.addProperty("body", body);
        JsonObject payLoad = new JsonObject();
        payLoad.add("notification", text);
        payLoad.add("message", text);
        JsonObject config = new JsonObject();
        config.addProperty("url", server.baseUrl() + CONFIG_PATH + "?version=" + configVersion);
        JsonArray gestureIds = new JsonArray();
        for (int gesture : gestures) {
            gestureIds.add(gesture);
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("id", transaction.id);
        metadata.addProperty("channel", CHANNEL);
        metadata.addProperty("classifier", classifier);
        metadata.add("config", config);
        metadata.addProperty("respondTo", server.baseUrl() + PATH + transaction.id);
        metadata.add("gestures", gestureIds);
        JsonObject message = new JsonObject();
        message.add("metadata", metadata);
        message.add("payLoad", payLoad);
        FirebaseMessaging.deliver(registration.phoneId, server.sealForDevice(message.toString(), registration.devicePublicKey));
        return transaction;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(CONFIG_PATH)) {
            String config = config(AuthServer.readBody(exchange));
            AuthServer.respond(exchange, config == null ? 400 : 200, config);
            return;
        }
        String answer;
        try {
            answer = upload(path.substring(PATH.length()), exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
        } catch (RuntimeException e) {
            answer = AuthServer.codeOnly("98");
        }
        AuthServer.respond(exchange, 200, answer);
    }

    // ---- E9 -------------------------------------------------------------------------------------

    private String config(String requestBody) {
        try {
            JsonObject envelope = JsonParser.parseString(requestBody).getAsJsonObject();
            String json = server.openFromDevice(envelope.get("m").getAsString(), envelope.get("k").getAsString());
            String fingerprint = JsonParser.parseString(json).getAsJsonObject().get("fingerprint").getAsString();
            if (server.registrationSigning(fingerprint, json, envelope.get("s").getAsString()) == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        JsonObject face = new JsonObject();
        face.add("enrollment", flow(enrollmentGestures, true));
        face.add("authentication", flow(authenticationGestures, false));
        JsonObject factors = new JsonObject();
        factors.add("face", face);
        JsonObject businessConfig = new JsonObject();
        businessConfig.add("factors", factors);
        JsonObject body = new JsonObject();
        body.addProperty("m", businessConfig.toString());
        body.addProperty("s", server.sign(businessConfig.toString()));
        return body.toString();
    }

    private JsonObject flow(int[] gestures, boolean blink) {
        JsonObject flow = new JsonObject();
        flow.addProperty("challengeDuration", challengeDuration);
        JsonObject blinkObject = new JsonObject();
        blinkObject.addProperty("enabled", blink);
        flow.add("blink", blinkObject);
        JsonArray list = new JsonArray();
        for (int gesture : gestures) {
            JsonObject item = new JsonObject();
            item.addProperty("selfieGestureType", GESTURES[gesture]);
            list.add(item);
        }
        flow.add("gestures", list);
        return flow;
    }

    // ---- E10 ------------------------------------------------------------------------------------

    private String upload(String id, String contentType, byte[] body) {
        FaceTransaction transaction = find(id);
        if (transaction == null) {
            return AuthServer.codeOnly("1002");
        }
        AuthServer.Registration registration = transaction.registration;
        double[] vector;
        try {
            Map<String, List<byte[]>> parts = parts(contentType, body);
            JsonObject envelope = JsonParser.parseString(
                    new String(parts.get("JSON_MESSAGE").get(0), StandardCharsets.UTF_8)).getAsJsonObject();
            String key = server.rsaDecrypt(envelope.get("k").getAsString());
            String json = AuthServer.aesHexDecrypt(envelope.get("m").getAsString(), key);
            JsonObject message = JsonParser.parseString(json).getAsJsonObject();
            if (!AuthServer.verify(json, envelope.get("s").getAsString(), registration.devicePublicKey)
                    || !id.equals(message.get("transactionId").getAsString())
                    || !registration.fingerprint.equals(message.get("fingerprint").getAsString())) {
                return AuthServer.codeOnly("98");
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AuthServer.fromHex(key), "AES"));
            String structure = new String(cipher.doFinal(parts.get("FACETEMPLATES").get(0)), StandardCharsets.UTF_8);
            JsonArray values = JsonParser.parseString(structure).getAsJsonObject().getAsJsonArray("faceTemplates")
                    .get(0).getAsJsonObject().getAsJsonArray("faceVector");
            vector = new double[values.size()];
            for (int i = 0; i < vector.length; i++) {
                vector[i] = values.get(i).getAsDouble();
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            return AuthServer.codeOnly("98");
        }
        synchronized (this) {
            if (!transaction.open) {
                return AuthServer.codeOnly("1012");
            }
            if (ENROLLMENT.equals(transaction.classifier)) {
                templates.put(registration, vector);
                failedAttempts.remove(registration);
                locks.remove(registration);
                transaction.open = false;
                return AuthServer.codeOnly("1020");
            }
            return new Gson().toJson(server.sealForDevice(authenticate(transaction, vector).toString(),
                    registration.devicePublicKey));
        }
    }

    private JsonObject authenticate(FaceTransaction transaction, double[] vector) {
        AuthServer.Registration registration = transaction.registration;
        JsonObject result = new JsonObject();
        JsonObject response = new JsonObject();
        result.add("response", response);
        if (locks.containsKey(registration)) {
            transaction.open = false;
            response.addProperty("responseCodeType", "1022");
            response.addProperty("responseCodeTypeDescription", "User blocked");
            response.add("globalLock", globalLock(registration));
            return result;
        }
        double[] template = templates.get(registration);
        if (template == null) {
            response.addProperty("responseCodeType", "1002");
            response.addProperty("responseCodeTypeDescription", "No face enrolled");
            return result;
        }
        double similarity = similarity(template, vector);
        boolean match = similarity >= MATCH_THRESHOLD;
        int failed = match ? 0 : failedAttemptsOf(registration) + 1;
        failedAttempts.put(registration, failed);
        JsonObject authenticationInfo = new JsonObject();
        authenticationInfo.addProperty("match", match);
        authenticationInfo.addProperty("similarity", similarity);
        result.add("authenticationInfo", authenticationInfo);
        if (match) {
            transaction.open = false;
            response.addProperty("responseCodeType", "1020");
            response.addProperty("responseCodeTypeDescription", "Face matched");
            response.addProperty("remainingFailedAttempts", MAX_FAILED_ATTEMPTS);
        } else if (failed < MAX_FAILED_ATTEMPTS) {
            response.addProperty("responseCodeType", "1010");
            response.addProperty("responseCodeTypeDescription", "Face not matched");
            response.addProperty("remainingFailedAttempts", MAX_FAILED_ATTEMPTS - failed);
        } else {
            transaction.open = false;
            locks.put(registration, System.currentTimeMillis());
            response.addProperty("responseCodeType", "1022");
            response.addProperty("responseCodeTypeDescription", "User blocked");
            response.add("globalLock", globalLock(registration));
        }
        return result;
    }

    private JsonObject globalLock(AuthServer.Registration registration) {
        JsonObject lock = new JsonObject();
        lock.addProperty("code", 1022);
        lock.addProperty("description", "Too many failed face authentications");
        lock.addProperty("generationDate", locks.get(registration));
        return lock;
    }

    private static double similarity(double[] a, double[] b) {
        if (a.length != b.length || a.length == 0) {
            return 0;
        }
        double difference = 0;
        for (int i = 0; i < a.length; i++) {
            difference += Math.abs(a[i] - b[i]);
        }
        return Math.max(0, 1 - difference / a.length);
    }

    private synchronized FaceTransaction find(String id) {
        for (FaceTransaction transaction : transactions) {
            if (transaction.id.equals(id)) {
                return transaction;
            }
        }
        return null;
    }

    /** The parts of a multipart body by name; bytes are kept as sent. */
    private static Map<String, List<byte[]>> parts(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, List<byte[]>> parts = new HashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.computeIfAbsent(name, n -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}

// Stand-in for the authentication server the SDK talks to (a sign-in service that can't be had).
// A JDK HttpServer on 127.0.0.1 (ephemeral port) doing the real work of each exchange with JDK
// crypto: AES/ECB hex under a session or code key, RSA/ECB/PKCS1 key wrap, SHA1withRSA signatures.
// It holds its own RSA key pair, the activation codes it issued and the devices registered with
// them. Each exchange is its own class beside this one and adds its contexts in start().
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AuthServer {

    /** Path of the activation URLs (E2); the device update (E3) posts to it with ?operation=update. */
    public static final String REGISTRATION_PATH = "/detect/public/registration/mobileServices.htm";
    public static final String DEFAULT_ORGANIZATION = "Standin Bank";

    private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final HttpServer http;
    private final ExecutorService executor;
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> issuedCodes = new HashSet<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final List<Registration> registrations = new ArrayList<>();

    /** A device registered with one activation code: what the server keeps of that account. */
    public static final class Registration {
        public final String code;
        /** The device's UUID fingerprint, sent in every later request of the device. */
        public final String fingerprint;
        public final PublicKey devicePublicKey;
        /** Hex HMAC-SHA1 seed of the account's "Mobile Token" (TOTP). */
        public final String otpSeed;
        public final int otpLength;
        public final int otpTimeStep;
        /** phoneId of the device: its FCM token when push is enabled on it, else its fingerprint. */
        public volatile String phoneId;

        Registration(String code, String fingerprint, PublicKey devicePublicKey, String otpSeed, int otpLength,
                     int otpTimeStep) {
            this.code = code;
            this.fingerprint = fingerprint;
            this.devicePublicKey = devicePublicKey;
            this.otpSeed = otpSeed;
            this.otpLength = otpLength;
            this.otpTimeStep = otpTimeStep;
        }
    }

    private AuthServer(HttpServer http, ExecutorService executor, KeyPair keyPair) {
        this.http = http;
        this.executor = executor;
        this.keyPair = keyPair;
    }

    /** Starts a server on 127.0.0.1 at a free port, with a new RSA key pair and every exchange. */
    public static AuthServer start() throws IOException {
        KeyPair keyPair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        AuthServer server = new AuthServer(http, executor, keyPair);
        // Each exchange adds its contexts here, one line each.
        VersionExchange.register(server);
        RegistrationExchange.register(server);
        GlobalConfigExchange.register(server);
        PushExchange.register(server); InboxExchange.register(server); QrExchange.register(server);
        FaceExchange.register(server);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:<port>" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds an exchange at the path (and everything under it). */
    public void context(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    // ---- activation codes and registered devices ------------------------------------------------

    /** Issues a one-time activation code for an account of DEFAULT_ORGANIZATION; gives its URL. */
    public synchronized String newActivationUrl() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
        }
        issuedCodes.add(code.toString());
        return activationUrl(code.toString());
    }

    /** The URL of an activation code, issued or not (an unknown one is answered 404). */
    public String activationUrl(String code) {
        return baseUrl() + REGISTRATION_PATH + "?code=" + code;
    }

    /** Marks an issued code used; false when it is not issued or already used. */
    synchronized boolean useCode(String code) {
        return issuedCodes.contains(code) && usedCodes.add(code);
    }

    synchronized boolean isIssued(String code) {
        return issuedCodes.contains(code);
    }

    synchronized boolean isUsed(String code) {
        return usedCodes.contains(code);
    }

    synchronized Registration register(String code, String fingerprint, PublicKey devicePublicKey, String phoneId) {
        byte[] seed = new byte[20];
        random.nextBytes(seed);
        Registration registration = new Registration(code, fingerprint, devicePublicKey, toHex(seed), 6, 30);
        registration.phoneId = phoneId;
        registrations.add(registration);
        return registration;
    }

    /** Every registration, oldest first. */
    public synchronized List<Registration> registrations() {
        return new ArrayList<>(registrations);
    }

    /** The latest registration of the device with this fingerprint, or null. */
    public synchronized Registration registrationOf(String fingerprint) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).fingerprint.equals(fingerprint)) {
                return registrations.get(i);
            }
        }
        return null;
    }

    /** The registration of the device with this fingerprint whose key verifies the signature of json, or null. */
    public synchronized Registration registrationSigning(String fingerprint, String json, String signature) {
        for (Registration registration : registrations) {
            if (registration.fingerprint.equals(fingerprint) && verify(json, signature, registration.devicePublicKey)) {
                return registration;
            }
        }
        return null;
    }

    // ---- crypto helpers (sdkA.md 1.1) -----------------------------------------------------------

    public static String md5Hex(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new session key: 32 lowercase hex characters (16 AES key bytes). */
    public String newSessionKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return toHex(key);
    }

    /** AES/ECB/PKCS5 under the hex key, as lowercase hex. */
    public static String aesHex(String plain, String hexKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fromHex(hexKey), "AES"));
            return toHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverse of aesHex; throws GeneralSecurityException (or IllegalArgumentException) on bad input. */
    public static String aesHexDecrypt(String hex, String hexKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fromHex(hexKey), "AES"));
        return new String(cipher.doFinal(fromHex(hex.trim())), StandardCharsets.UTF_8);
    }

    /** RSA/ECB/PKCS1 under the public key, Base64 on one line. */
    public static String rsaEncrypt(String plain, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Unwraps what the device wrapped under this server's public key. */
    public String rsaDecrypt(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** SHA1withRSA signature of the text under this server's private key, Base64. */
    public String sign(String text) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks a device's SHA1withRSA signature (Base64, line breaks allowed) of the text. */
    public static boolean verify(String text, String base64Signature, PublicKey publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(base64Signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    public static PublicKey rsaPublicKey(String modulus, String exponent) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent)));
    }

    /** The decimal modulus and exponent of this server's public key, as the SDK reads them. */
    public String[] publicKeyNumbers() {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        return new String[]{key.getModulus().toString(), key.getPublicExponent().toString()};
    }

    /**
     * Server-to-device envelope: m = aesHex(json, K), k = K wrapped under the device's public key,
     * s = this server's signature of json.
     */
    public Map<String, String> sealForDevice(String json, PublicKey devicePublicKey) {
        String sessionKey = newSessionKey();
        Map<String, String> envelope = new HashMap<>();
        envelope.put("m", aesHex(json, sessionKey));
        envelope.put("k", rsaEncrypt(sessionKey, devicePublicKey));
        envelope.put("s", sign(json));
        return envelope;
    }

    /**
     * Opens a device-to-server envelope {m, k, s}: unwraps K with this server's key and decrypts m.
     * Verify s against the device's key with verify(json, s, key).
     */
    public String openFromDevice(String m, String k) throws GeneralSecurityException {
        return aesHexDecrypt(m, rsaDecrypt(k));
    }

    /**
     * Opens a device-to-server envelope posted as JSON {m, k, s} and checks s against the device's
     * key. Null when it does not open or does not verify.
     */
    public JsonObject openVerified(String body, PublicKey devicePublicKey) {
        try {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            String json = openFromDevice(envelope.get("m").getAsString(), envelope.get("k").getAsString());
            if (!verify(json, envelope.get("s").getAsString(), devicePublicKey)) {
                return null;
            }
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // ---- HTTP helpers for the exchanges ---------------------------------------------------------

    public static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A business answer with only its code: {"response":{"responseCodeType": code}}. */
    public static String codeOnly(String code) {
        JsonObject response = new JsonObject();
        response.addProperty("responseCodeType", code);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return body.toString();
    }

    /**
     * Answers a device's post to path + id with the code the answer function gives for the id and
     * the body, alone in a business answer; a request it cannot read is answered 98.
     */
    static void respondWithCode(HttpExchange exchange, String path, BiFunction<String, String, String> answer)
            throws IOException {
        String code;
        try {
            code = answer.apply(exchange.getRequestURI().getPath().substring(path.length()), readBody(exchange));
        } catch (RuntimeException e) {
            code = "98";
        }
        respond(exchange, 200, codeOnly(code));
    }

    /** Sends the status and the body (null: no body) and closes the exchange. */
    public static void respond(HttpExchange exchange, int status, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }
        exchange.close();
    }
}

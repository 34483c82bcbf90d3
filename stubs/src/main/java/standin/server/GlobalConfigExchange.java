// Stand-in server exchange E4 (see AuthServer), the global configuration of an account. The device
// posts a {m,s,k} envelope of its account parameters (JSON with the account URL it was given at
// registration, which names the activation code) to /detect/public/rest/mobile/global/config; the
// server opens it, checks the device's signature and answers 200 with a server-to-device envelope
// of {"factors":{"mobileTokens":{"timeStepSize":n},"mobileChallengeToken":{...}}}: the account's
// OTP time step (setTimeStepSize changes it) and its challenge OTP settings. An envelope that does
// not open is answered 400, one of an unknown account 404, a bad signature 403.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class GlobalConfigExchange implements HttpHandler {

    public static final String PATH = "/detect/public/rest/mobile/global/config";

    private static final Map<AuthServer, GlobalConfigExchange> EXCHANGES = new HashMap<>();

    private final AuthServer server;
    /** Time step sent for every account, in seconds; 0 sends the one of its registration. */
    private volatile int timeStepSize;

    private GlobalConfigExchange(AuthServer server) {
        this.server = server;
    }

    static void register(AuthServer server) {
        GlobalConfigExchange exchange = new GlobalConfigExchange(server);
        synchronized (EXCHANGES) {
            EXCHANGES.put(server, exchange);
        }
        server.context(PATH, exchange);
    }

    /** From now on the server sends this OTP time step (seconds) to every account. */
    public static void setTimeStepSize(AuthServer server, int seconds) {
        synchronized (EXCHANGES) {
            EXCHANGES.get(server).timeStepSize = seconds;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String json;
        String signature;
        try {
            JsonObject envelope = JsonParser.parseString(AuthServer.readBody(exchange)).getAsJsonObject();
            json = server.openFromDevice(envelope.get("m").getAsString(), envelope.get("k").getAsString());
            signature = envelope.get("s").getAsString();
        } catch (Exception e) {
            AuthServer.respond(exchange, 400, null);
            return;
        }
        AuthServer.Registration registration = registrationOf(json);
        if (registration == null) {
            AuthServer.respond(exchange, 404, null);
        } else if (!AuthServer.verify(json, signature, registration.devicePublicKey)) {
            AuthServer.respond(exchange, 403, null);
        } else {
            String config = globalConfig(registration).toString();
            AuthServer.respond(exchange, 200, new Gson().toJson(server.sealForDevice(config, registration.devicePublicKey)));
        }
    }

    /** The registration whose activation code the account URL of the parameters names. */
    private AuthServer.Registration registrationOf(String json) {
        try {
            String accountUrl = JsonParser.parseString(json).getAsJsonObject().get("accountUrl").getAsString();
            String code = accountUrl.substring(accountUrl.indexOf("code=") + 5).split("&")[0];
            for (AuthServer.Registration registration : server.registrations()) {
                if (registration.code.equals(code)) {
                    return registration;
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private JsonObject globalConfig(AuthServer.Registration registration) {
        JsonObject mobileTokens = new JsonObject();
        mobileTokens.addProperty("timeStepSize", timeStepSize != 0 ? timeStepSize : registration.otpTimeStep);
        JsonObject timeStep = new JsonObject();
        timeStep.addProperty("type", "SECONDS");
        timeStep.addProperty("value", 30);
        JsonObject mobileChallengeToken = new JsonObject();
        mobileChallengeToken.addProperty("otpLength", 8);
        mobileChallengeToken.add("timeStep", timeStep);
        JsonObject factors = new JsonObject();
        factors.add("mobileTokens", mobileTokens);
        factors.add("mobileChallengeToken", mobileChallengeToken);
        JsonObject config = new JsonObject();
        config.add("factors", factors);
        return config;
    }
}

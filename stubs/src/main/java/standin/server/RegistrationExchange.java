// Stand-in server exchanges E2 and E3 (see AuthServer). E2, registration: the device posts to its
// activation URL (...?code=C) the hex AES of a RegisterDeviceRequest under MD5-hex(C); the server
// keeps the device and its public key and answers 200 with the AES (same key) of a
// RegisterDeviceResponse: this server's RSA key and the account's factors with their settings. An
// unknown code is answered 404, a used one 410, a body that does not decrypt 400. E3, device update
// (...?operation=update): a {m,s,k} envelope of the device information, signed with the device key of
// one of the device's accounts, which gets the new phoneId; answered in plain JSON.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.PublicKey;

final class RegistrationExchange implements HttpHandler {

    private final AuthServer server;

    private RegistrationExchange(AuthServer server) {
        this.server = server;
    }

    static void register(AuthServer server) {
        server.context(AuthServer.REGISTRATION_PATH, new RegistrationExchange(server));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            if (!"POST".equals(exchange.getRequestMethod()) || query == null) {
                AuthServer.respond(exchange, 400, null);
            } else if (query.contains("code=")) {
                registerDevice(exchange, query.substring(query.indexOf("code=") + 5));
            } else if (query.contains("operation=update")) {
                updateDevice(exchange);
            } else {
                AuthServer.respond(exchange, 400, null);
            }
        } catch (RuntimeException e) {
            AuthServer.respond(exchange, 500, null);
        }
    }

    private void registerDevice(HttpExchange exchange, String code) throws IOException {
        if (!server.isIssued(code)) {
            AuthServer.respond(exchange, 404, null);
            return;
        }
        if (server.isUsed(code)) {
            AuthServer.respond(exchange, 410, null);
            return;
        }
        String key = AuthServer.md5Hex(code);
        JsonObject request;
        PublicKey devicePublicKey;
        try {
            request = JsonParser.parseString(AuthServer.aesHexDecrypt(AuthServer.readBody(exchange), key)).getAsJsonObject();
            JsonObject rsa = request.getAsJsonObject("securityDefinition").getAsJsonObject("clientSecurityDefinition")
                    .getAsJsonObject("rsaPublicKeyEntity");
            devicePublicKey = AuthServer.rsaPublicKey(rsa.get("modulus").getAsString(), rsa.get("exponent").getAsString());
        } catch (Exception e) {
            AuthServer.respond(exchange, 400, null);
            return;
        }
        if (!server.useCode(code)) {
            AuthServer.respond(exchange, 410, null);
            return;
        }
        JsonObject deviceInfo = request.getAsJsonObject("deviceInfo");
        AuthServer.Registration registration = server.register(code, text(deviceInfo, "fingerprint"), devicePublicKey,
                text(deviceInfo, "phoneId"));
        AuthServer.respond(exchange, 200, AuthServer.aesHex(registrationResponse(registration).toString(), key));
    }

    private JsonObject registrationResponse(AuthServer.Registration registration) {
        String[] serverKey = server.publicKeyNumbers();
        JsonObject rsa = new JsonObject();
        rsa.addProperty("modulus", serverKey[0]);
        rsa.addProperty("exponent", serverKey[1]);
        JsonObject serverSecurity = new JsonObject();
        serverSecurity.add("rsaPublicKeyEntity", rsa);
        JsonObject security = new JsonObject();
        security.add("serverSecurityDefinition", serverSecurity);

        JsonObject token = new JsonObject();
        token.addProperty("size", registration.otpLength);
        token.addProperty("clientName", AuthServer.DEFAULT_ORGANIZATION);
        token.addProperty("seed", registration.otpSeed);
        token.addProperty("serial", registration.code);
        token.addProperty("authenticationType", "TOTP");
        token.addProperty("timeStepSize", registration.otpTimeStep);

        JsonArray factors = new JsonArray();
        factors.add(factor(1, "Push", null));
        factors.add(factor(2, "QR Code", null));
        factors.add(factor(3, "Mobile Token", definition(registration.otpLength, token.toString(), registration.otpTimeStep)));
        factors.add(factor(4, "Push Alert", null));
        factors.add(factor(5, "Mobile Challenge Token", definition(8, null, 30)));

        JsonObject service = new JsonObject();
        service.addProperty("organizationName", AuthServer.DEFAULT_ORGANIZATION);
        service.add("securityDefinition", security);
        service.add("authenticationFactors", factors);
        service.add("additionalDefinitions", new JsonArray());

        JsonObject response = new JsonObject();
        response.add("response", responseCode("1020", "Device registered"));
        response.add("serviceDefinition", service);
        return response;
    }

    private void updateDevice(HttpExchange exchange) throws IOException {
        String code = "98";
        try {
            JsonObject envelope = JsonParser.parseString(AuthServer.readBody(exchange)).getAsJsonObject();
            String json = server.openFromDevice(envelope.get("m").getAsString(), envelope.get("k").getAsString());
            JsonObject deviceInfo = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("deviceInfo");
            String fingerprint = text(deviceInfo, "fingerprint");
            // One device may hold several accounts: the one whose device key signed the update.
            AuthServer.Registration registration = server.registrationSigning(fingerprint, json, envelope.get("s").getAsString());
            if (server.registrationOf(fingerprint) == null) {
                code = "1011";
            } else if (registration != null) {
                registration.phoneId = text(deviceInfo.getAsJsonObject("dataToUpdate"), "phoneId");
                code = "1020";
            }
        } catch (Exception e) {
            code = "98";
        }
        JsonObject response = new JsonObject();
        response.add("response", responseCode(code, null));
        AuthServer.respond(exchange, 200, response.toString());
    }

    private static JsonObject factor(int id, String name, JsonObject definition) {
        JsonObject factor = new JsonObject();
        factor.addProperty("id", id);
        factor.addProperty("name", name);
        factor.addProperty("status", "ACTIVE");
        if (definition != null) {
            factor.add("definition", definition);
        }
        return factor;
    }

    private static JsonObject definition(int otpLength, String seedHash, int timeStepSeconds) {
        JsonObject timeStep = new JsonObject();
        timeStep.addProperty("type", "SECONDS");
        timeStep.addProperty("value", timeStepSeconds);
        JsonObject definition = new JsonObject();
        definition.addProperty("otpLength", otpLength);
        if (seedHash != null) {
            definition.addProperty("seedHash", seedHash);
        }
        definition.add("timeStep", timeStep);
        return definition;
    }

    private static JsonObject responseCode(String code, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("responseCodeType", code);
        if (description != null) {
            response.addProperty("responseCodeTypeDescription", description);
        }
        return response;
    }

    private static String text(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}

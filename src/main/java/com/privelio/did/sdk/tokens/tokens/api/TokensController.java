package com.privelio.did.sdk.tokens.tokens.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.tokens.challenge.otp.api.ChallengeOtpParameters;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnClientArgumentsErrors;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnServerParametersErrors;
import com.privelio.did.sdk.tokens.generator.OcraTokenGenerator;
import com.privelio.did.sdk.tokens.totp.TokenTOPT;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps each account's token (by registration date) and challenge OTP settings (by account key),
 * as JSON encrypted with the device fingerprint key, and computes their one-time passwords.
 */
public class TokensController {

    private static final String TOKEN_KEY = "otp_token_%s";
    private static final String CHALLENGE_SETTINGS_KEY = "challenge_otp_settings_%s";

    private final Persistence persistence;
    private final SymmetricalEncryptor encryptor;
    private final DeviceRecognition deviceRecognition;
    private final Gson gson = new Gson();

    TokensController(Persistence persistence, SymmetricalEncryptor encryptor, DeviceRecognition deviceRecognition) {
        this.persistence = persistence;
        this.encryptor = encryptor;
        this.deviceRecognition = deviceRecognition;
    }

    private Key storageKey() {
        return EncryptHelper.getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey());
    }

    private void store(String key, String json) {
        persistence.put(key, new String(encryptor.encrypt(json.getBytes(), storageKey())));
    }

    private String load(String key) {
        String stored = persistence.get(key, null);
        return stored == null ? null : new String(encryptor.decrypt(stored.getBytes(), storageKey()));
    }

    /**
     * Parses a token from its JSON, or gives null when the text is not one.
     */
    public Token jsonToToken(String json) {
        try {
            return gson.fromJson(json, Token.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Stores the token of the account registered at registrationDate from the seed hash of its
     * "Mobile Token" factor (the token as JSON).
     */
    public void registerTokenBySeed(long registrationDate, String seedHash) {
        store(String.format(TOKEN_KEY, registrationDate), seedHash);
    }

    /**
     * Stores the token in place of the one of the account registered at registrationDate (tokens
     * are kept by registration date alone, as registerTokenBySeed knows no organization).
     */
    public void saveToken(Token token, String organizationName, long registrationDate) {
        store(String.format(TOKEN_KEY, registrationDate), gson.toJson(token));
    }

    /**
     * The account's token, read anew on each call, or null when it has none.
     */
    public Token getTokenByAccount(AccountParameters accountParameters) {
        String json = load(String.format(TOKEN_KEY, accountParameters.getRegistrationDate()));
        return json == null ? null : jsonToToken(json);
    }

    /**
     * The account's current time-based password, or null when it has no token or no time step yet.
     */
    public String getTokenValueByAccount(AccountParameters accountParameters) {
        Token token = getTokenByAccount(accountParameters);
        if (token == null || token.getTimeStepSize() <= 0) {
            return null;
        }
        long steps = System.currentTimeMillis() / (token.getTimeStepSize() * 1000L);
        return new TokenTOPT(token.getSeed(), token.getSize()).generateTOPT(steps);
    }

    public void saveChallengeOtpTokenParameter(ChallengeOtpSettings settings, String accountKey) {
        store(String.format(CHALLENGE_SETTINGS_KEY, accountKey), gson.toJson(settings, ChallengeOtpSettings.class));
    }

    /**
     * The OCRA response to the question under the account's challenge settings. A setting that was
     * never received counts as empty (a number as 0) and is reported by the generator's checks.
     */
    public String generateOtpTokenFromAlphaNumericChallengeQuestion(ChallengeOtpParameters parameters,
                                                                    OnServerParametersErrors onServerParametersErrors,
                                                                    OnClientArgumentsErrors onClientArgumentsErrors)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        String json = load(String.format(CHALLENGE_SETTINGS_KEY, parameters.getAccountKey()));
        ChallengeOtpSettings settings = json == null
                ? new ChallengeOtpSettings(null, null, null, null)
                : gson.fromJson(json, ChallengeOtpSettings.class);
        return new OcraTokenGenerator().generateToken(
                parameters.getQuestion(),
                parameters.getTimestamp(),
                settings.getTimeStepType(),
                toInt(settings.getTimeStepValue()),
                toInt(settings.getOtpLength()),
                parameters.getSeed(),
                onServerParametersErrors,
                onClientArgumentsErrors);
    }

    private int toInt(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }
}

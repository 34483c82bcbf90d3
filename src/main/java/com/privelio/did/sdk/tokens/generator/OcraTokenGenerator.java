/*
 * Computes an OCRA token from fixed settings: an alphanumeric challenge with argument 8,
 * HOTP-SHA256, OCRA version 1 and a time-step data input. The caller supplies the challenge text,
 * timestamp, time unit and value, digit count and device id. These go into an OcraChallengeData,
 * which OcraGeneratorImpl turns into the token; the error callbacks are passed straight through.
 */
package com.privelio.did.sdk.tokens.generator;

import com.privelio.did.sdk.tokens.challenge.otp.api.OnClientArgumentsErrors;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnServerParametersErrors;
import com.privelio.did.sdk.tokens.ocra.impl.OcraGeneratorImpl;
import com.privelio.did.sdk.tokens.model.HmacAlgorithm;
import com.privelio.did.sdk.tokens.model.OcraChallengeData;
import com.privelio.did.sdk.tokens.model.OcraSuite;
import com.privelio.did.sdk.tokens.ocra.model.Challenge;
import com.privelio.did.sdk.tokens.ocra.model.ChallengeFormat;
import com.privelio.did.sdk.tokens.ocra.model.OcraDataInput;
import com.privelio.did.sdk.tokens.ocra.model.OcraVersion;
import com.privelio.did.sdk.tokens.ocra.model.TimeStamp;
import com.privelio.did.sdk.tokens.ocra.model.TimeStampUnit;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class OcraTokenGenerator {

    /**
     * Only the exact uppercase strings HOURS, MINUTES and SECONDS are accepted. Any other value,
     * "minutes" included, throws IllegalArgumentException, and a null string makes the switch
     * throw NullPointerException.
     */
    private TimeStampUnit parseTimeUnit(String timeStampType) {
        switch (timeStampType) {
            case "HOURS":
                return TimeStampUnit.HOURS;
            case "MINUTES":
                return TimeStampUnit.MINUTES;
            case "SECONDS":
                return TimeStampUnit.SECONDS;
            default:
                throw new IllegalArgumentException("Invalid timeStampType");
        }
    }

    public String generateToken(String challengeString,
                                Date timestamp,
                                String timeStampType,
                                int timeValue,
                                int digits,
                                String androidId,
                                OnServerParametersErrors onServerParametersErrors,
                                OnClientArgumentsErrors errors)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {

        // The challenge format is fixed and does not depend on the challengeString passed in.
        final Challenge challenge = new Challenge(ChallengeFormat.ALPHANUMERIC, 8);

        // The unit is parsed before anything else is built, so a bad unit fails before any OCRA
        // objects are created.
        final TimeStampUnit timeUnit = parseTimeUnit(timeStampType);
        final TimeStamp timeStep = new TimeStamp(timeUnit, timeValue);
        final OcraDataInput dataInput = new OcraDataInput(false, challenge, null, null, timeStep);
        // The digit count is passed on unchecked; for example, digits 6 gives the suite id
        // "HOTP-SHA256-6".
        final OcraSuite modelSuite = new OcraSuite(HmacAlgorithm.HOTP_SHA256, digits);
        final OcraVersion ver = OcraVersion.OCRA_1;
        // Two OcraSuite classes share a simple name; the tokens.model one is imported, so the
        // ocra.model one must be written out in full.
        final com.privelio.did.sdk.tokens.ocra.model.OcraSuite ocraSuite =
                new com.privelio.did.sdk.tokens.ocra.model.OcraSuite(ver, modelSuite, dataInput);


        // Only the request, the challenge and the timestamp are set, so pin, counter and session
        // info stay null.
        final OcraChallengeData challengeData = new OcraChallengeData();
        challengeData.setOcraRequest(ocraSuite);
        challengeData.setChallenge(challengeString);
        challengeData.setTimestamp(timestamp);

        // A new generator is made per call, and its checked exceptions propagate to the caller as
        // declared.
        OcraGeneratorImpl ocraGenerator = new OcraGeneratorImpl();
        return ocraGenerator.generate(androidId, challengeData, onServerParametersErrors, errors);
    }
}

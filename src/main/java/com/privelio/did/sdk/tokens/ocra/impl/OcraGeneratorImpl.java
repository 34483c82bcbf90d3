package com.privelio.did.sdk.tokens.ocra.impl;

import com.privelio.did.sdk.encryptor.utils.ShaUtils;
import com.privelio.did.sdk.tokens.ocra.api.OcraGenerator;
import com.privelio.did.sdk.tokens.ocra.core.calculator.OcraCalculator;
import com.privelio.did.sdk.tokens.model.OcraChallengeData;
import com.privelio.did.sdk.tokens.ocra.model.ChallengeFormat;
import com.privelio.did.sdk.tokens.ocra.model.Challenge;
import com.privelio.did.sdk.tokens.ocra.model.HashFunction;
import com.privelio.did.sdk.tokens.ocra.model.OcraDataInput;
import com.privelio.did.sdk.tokens.ocra.model.OcraSuite;
import com.privelio.did.sdk.tokens.ocra.model.SessionLength;
import com.privelio.did.sdk.tokens.ocra.model.TimeStamp;
import com.privelio.did.sdk.tokens.ocra.model.TimeStampUnit;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnClientArgumentsErrors;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnServerParametersErrors;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * OCRA Implementation
 */
public class OcraGeneratorImpl implements OcraGenerator {

    /**
     * Both callbacks are optional and are replaced on every generate call. When one is null, only
     * the thrown exception reports the problem.
     */
    private OnServerParametersErrors serverErrors;

    private OnClientArgumentsErrors clientErrors;

    /**
     * CounterString: Selectable parameter: empty string or 8-byte integer.
     * The value of the counter MUST be represented in a hexadecimal value encoded as a String.
     *
     * @param counter   the counter value
     * @param dataInput the data request configuration
     * @return hexadecimal representation of the counter
     */
    private String encodeCounter(Long counter, OcraDataInput dataInput)
            throws InvalidAlgorithmParameterException {

        if (dataInput.isUseCounter() && (counter == null)) {
            throw new InvalidAlgorithmParameterException("If useCounter is set to true the data input MUST have a counter");
        }

        // Gives lower-case hex with no padding, e.g. 255 gives "ff". A counter passed without
        // useCounter is ignored.
        return dataInput.isUseCounter() ? Long.toHexString(counter) : "";
    }

    /**
     * If the hash function was configured the pin operation will return a hashed version of the pin clear text,
     * or an empty string if no hash function was configured.
     *
     * @param password     the user pin
     * @param hashFunction the configured hash function
     * @return the hex representation of the hashed pin
     * @throws NoSuchAlgorithmException if algorithm not found
     */
    private String hashPassword(String password, HashFunction hashFunction)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {

        // An empty password counts as missing when a hash function is set.
        if (hashFunction != null && (password == null || password.isEmpty())) {
            if (clientErrors != null) {
                clientErrors.onMissingPassword("If the password hash function was set, the data input MUST have a password");
            }
            throw new InvalidAlgorithmParameterException("If the password hash function was set, the data input MUST have a password");
        }

        // With no hash function the password is ignored and the result is an empty string. Any
        // value other than SHA1 or SHA256 is hashed with SHA512.
        return hashFunction != null ? hashFunction.equals(HashFunction.SHA1) ? ShaUtils.stringToSHA1(password) :
                hashFunction.equals(HashFunction.SHA256) ? ShaUtils.stringToSHA256(password) : ShaUtils.stringToSHA512(password) : "";
    }

    /**
     * Encodes the challenge question as a hexadecimal string.
     * The max. length is 128 Bytes.
     *
     * @param question  the actual question
     * @param challenge the challenge configuration
     * @return the hex encoded question
     * @throws InvalidAlgorithmParameterException if the length is greater than 128 bytes
     */
    private String encodeQuestion(String question, Challenge challenge)
            throws InvalidAlgorithmParameterException {
        // Numeric questions are converted to their hexadecimal value, others are hex encoded byte by byte
        String encodedQuestion;
        // Decimal text is parsed as one number, e.g. "12345678" gives "BC614E". A question that is
        // not decimal digits makes BigInteger throw NumberFormatException.
        if (challenge.getFormat().equals(ChallengeFormat.NUMERIC)) {
            encodedQuestion = new BigInteger(question, 10).toString(16).toUpperCase();
        } else {
            encodedQuestion = ShaUtils.byteArrayToHexadecimalString(question.getBytes());
        }

        // 256 hex characters is the 128-byte limit. The declared challenge length plays no part in
        // this check.
        if (encodedQuestion.length() > 256){
            String msg = "The max length of the question should not be greater than 128 bytes and it has " +
                    encodedQuestion.length() / 2 + " bytes";
            if (clientErrors != null) {
                clientErrors.onInvalidChallengeLength(encodedQuestion.length(), msg);
            }
            throw new InvalidAlgorithmParameterException(msg);
        }

        return encodedQuestion;
    }

    /**
     * Encode the session information
     *
     * @param session the session information
     * @param sessionLength the configured max session length
     * @return the hex encode session information
     */
    private String encodeSession(String session, SessionLength sessionLength)
            throws InvalidAlgorithmParameterException{

        // Empty session text counts as missing when a session length is set.
        if (sessionLength != null && (session == null || session.isEmpty())) {
            throw new InvalidAlgorithmParameterException("If the sessionDataLength was is set, the data input MUST have a session information");
        }

        String encodedSessionIdentifier = "";

        if (sessionLength != null) {
            encodedSessionIdentifier = ShaUtils.byteArrayToHexadecimalString(session.getBytes());
            // The limit is bits times two hex characters, e.g. S_064 allows 128 hex characters,
            // reported as 64 bytes.
            int dataInputHexLength = sessionLength.getBits() * 2;
            if (encodedSessionIdentifier.length() > dataInputHexLength) {
                throw new InvalidAlgorithmParameterException("The session max length you configured was: " +
                        sessionLength.getBits() + "Bytes but you sent a session information that has: " +
                        encodedSessionIdentifier.length() / 2 + "Bytes");
            }
        }

        return encodedSessionIdentifier;
    }

    /**
     * Encode the timestamp.
     *
     * @param date      the timestamp to be encoded
     * @param timeStamp the timestamp step configuration
     * @return the number of time steps since the epoch as an hex encoded string
     * @throws InvalidAlgorithmParameterException if the timestamp is expected but not set
     */
    private String encodeTimestamp(Date date, TimeStamp timeStamp)
            throws InvalidAlgorithmParameterException {

        if (timeStamp != null && date == null) {
            throw new InvalidAlgorithmParameterException("If timestamp is expected to be set because of the ocra datasuite description " +
                    "the element must be sent");
        }

        String timeModeValue = "";
        if (timeStamp != null) {
            BigInteger timestamp;
            // Step in milliseconds: value times 60000 for minutes, times 1000 for seconds, and
            // times 3600000 for any other unit.
            if (timeStamp.getUnit().equals(TimeStampUnit.MINUTES)) {
                timestamp = new BigInteger(timeModeValue + (timeStamp.getValue() * 60000));
            } else if (!timeStamp.getUnit().equals(TimeStampUnit.SECONDS)) {
                // Long arithmetic is used here. The minute and second products stay within int
                // because validation limits their value to 59.
                timestamp = new BigInteger(timeModeValue + (timeStamp.getValue() * 3600000L));
            } else {
                timestamp = new BigInteger(timeModeValue + (timeStamp.getValue() * 1000));
            }
            // Whole steps since the epoch in lower-case hex. For example, a 30-second step at
            // 90000 ms gives 3, which encodes as "3".
            timeModeValue = new BigInteger("0" + date.getTime()).divide(timestamp).toString(16);
        }

        return timeModeValue;
    }

    /**
     * Validate that the request is coherent
     *
     * @param ocraSuite configuration
     * @throws InvalidAlgorithmParameterException error validating
     */
    private void validateSuite(OcraSuite ocraSuite) throws InvalidAlgorithmParameterException {

        // Runs before any encoding, so the getters used by later steps on the suite and data input
        // return non-null values.
        if (ocraSuite == null || ocraSuite.getSuite() == null) {
            throw new InvalidAlgorithmParameterException("OCRASuite and its algorithm cannot be null");
        }

        // Cryptographic config
        validateCryptoConfig(ocraSuite.getCrypto());

        validateDataInput(ocraSuite.getDataInput());
    }

    /**
     * A declared timestamp must have a unit, because encodeTimestamp calls equals on it.
     */
    private void validateTimestamp(OcraDataInput dataInput) throws InvalidAlgorithmParameterException {
        if (dataInput.getTimestamp() != null) {
            if (dataInput.getTimestamp().getUnit() == null) {
                throw new InvalidAlgorithmParameterException("OCRASuiteDataInput must have a timestamp type when the timestamp is declared");
            }
            checkTimestampRange(dataInput, dataInput.getTimestamp().getValue());
        }
    }

    /**
     * Seconds and minutes accept 1 to 59, and any other unit accepts 1 to 48.
     */
    private void checkTimestampRange(OcraDataInput dataInput, int upToLength)
            throws InvalidAlgorithmParameterException {
        if (dataInput.getTimestamp().getUnit() == TimeStampUnit.SECONDS ||
                dataInput.getTimestamp().getUnit() == TimeStampUnit.MINUTES) {
            if (upToLength < 1 || upToLength > 59) {
                if (serverErrors != null){
                    serverErrors.onInvalidTimeStampLength(upToLength,
                            "Timestamp range MUST be between [1,59] when it is given in seconds or minutes");
                }
                throw new InvalidAlgorithmParameterException("Timestamp range MUST be between [1,59] when it is given in seconds or minutes");
            }
        } else if (upToLength < 1 || upToLength > 48) {
            if (serverErrors != null){
                serverErrors.onInvalidTimeStampLength(upToLength,
                        "Timestamp range MUST be between [1,48] when it is given in hours");
            }
            throw new InvalidAlgorithmParameterException("Timestamp range MUST be between [1,48] when it is given in hours");
        }
    }

    /**
     * Validates the crypto configuration
     * @param ocraSuiteCrypto crypto configuration
     * @throws InvalidAlgorithmParameterException if the config is invalid
     */
    private void validateCryptoConfig(com.privelio.did.sdk.tokens.model.OcraSuite ocraSuiteCrypto)
            throws InvalidAlgorithmParameterException {
        if (ocraSuiteCrypto == null || ocraSuiteCrypto.getAlgorithm() == null) {
            throw new InvalidAlgorithmParameterException("The OCRASuite properties crypto function and hash function are mandatory params");
        }

        int resultParameterLength = ocraSuiteCrypto.getDigits();
        // 0 is accepted as no truncation. Any other digit count must be between 4 and 10.
        if (resultParameterLength != 0 && (resultParameterLength < 4 || resultParameterLength > 10)) {
            String msg = "Truncation output value should be 0 for no trucation or " +
                    "be in the range of [4-10] but the received value was: " + resultParameterLength;
            if (serverErrors != null) {
                serverErrors.onInvalidLengthToken(resultParameterLength, msg);
            }
            throw new InvalidAlgorithmParameterException(msg);
        }
    }

    /**
     * Validates the key, the suite, and the data input configuration
     *
     * @param key to be used as the encryption key
     * @param dataInput used for the token generation
     * @throws InvalidAlgorithmParameterException if any of the arguments is not correctly configured
     */
    private void validateKeyAndInput(String key, OcraChallengeData dataInput) throws InvalidAlgorithmParameterException, InvalidKeyException {
        // A null key or data, or an empty question, throws the unchecked IllegalArgumentException.
        // An empty key throws InvalidKeyException instead.
        if (key == null || dataInput == null || dataInput.getChallenge() == null || dataInput.getChallenge().isEmpty()) {
            throw new IllegalArgumentException("Key, dataInput and question MUST have a value");
        }

        if (key.isEmpty()) {
            throw new InvalidKeyException("Key cannot be empty");
        }

        validateSuite(dataInput.getOcraRequest());
    }

    /**
     * Validates the data input when mandatory
     *
     * @param dataInput otp data input
     * @throws InvalidAlgorithmParameterException if any of the arguments is not correctly configured or if null
     */
    private void validateDataInput(OcraDataInput dataInput) throws InvalidAlgorithmParameterException {
        if (dataInput == null) {
            throw new InvalidAlgorithmParameterException("OCRADataInput can not be null");
        }

        Challenge ocraDataInputQuestion = dataInput.getChallenge();
        // A challenge configuration is required here even though toSuiteString treats it as
        // optional.
        if (ocraDataInputQuestion == null || ocraDataInputQuestion.getFormat() == null) {
            throw new InvalidAlgorithmParameterException("OCRASuite DataInput MUST have a challenge configuration and its format");
        }

        int questionLength = ocraDataInputQuestion.getLength();
        // Bounds only the declared length, which is written into the suite string as two digits.
        if (questionLength < 4 || questionLength > 64){
            if (clientErrors != null) {
                clientErrors.onInvalidChallengeLength(questionLength,
                        "OCRASuite DataInput upToLength MUST be in the range of [4,64]");
            }
            throw new InvalidAlgorithmParameterException("OCRASuite DataInput upToLength MUST be in the range of [4,64]");
        }

        validateTimestamp(dataInput);
    }

    /**
     * Validates, encodes each input in a fixed order, then passes the suite string and the
     * encodings to OcraCalculator. The first failing step throws, so callbacks for later steps
     * never fire.
     */
    public String generate(String key, OcraChallengeData data, OnServerParametersErrors onServerParametersErrors, OnClientArgumentsErrors onClientArgumentsErrors)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {

        // The callbacks are stored on the instance for the helpers to read, so calls sharing one
        // instance also share these fields.
        this.serverErrors = onServerParametersErrors;
        this.clientErrors = onClientArgumentsErrors;
        // Key validations, if suite not configured correctly throw exception
        validateKeyAndInput(key, data);

        // 1. Generate the String value of the Counter.
        String counterString = encodeCounter(data.getCounter(), data.getOcraRequest().getDataInput());

        // 2. Generate the String representation of the Question as a hexadecimal String.
        String questionString = encodeQuestion(data.getChallenge(), data.getOcraRequest().getDataInput().getChallenge());

        // 3. The hashed password
        String pinString = hashPassword(data.getPin(), data.getOcraRequest().getDataInput().getHashFunction());

        // 4. Generate the String representation of the session information it must be provided as a hex encoded string
        String encodedSession = encodeSession(data.getSessionInfo(), data.getOcraRequest().getDataInput().getSessionLength());

        // 5. Generate the String value of the Timestamp.
        String timestampString = encodeTimestamp(data.getTimestamp(), data.getOcraRequest().getDataInput().getTimestamp());

        // 6. Generate the OCRA response String.
        String response = OcraCalculator.calculate(data.getOcraRequest().toOcraString(), key, counterString, questionString, pinString,
                encodedSession, timestampString);

        return response;
    }
}

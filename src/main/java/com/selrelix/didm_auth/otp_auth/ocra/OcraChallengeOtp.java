/*
 * Computes an OCRA-style challenge-response code for an account. The public method wraps
 * generateOtp and turns any exception into a null result. generateOtp looks up the account's hex
 * key and its digit, time-unit and step settings, then builds a suite string such as
 * "OCRA-1:HOTP-SHA256-6:QA08-T30S". It assembles a message from the suite, the question and the
 * current time step, computes an HMAC over it, and truncates the result to the configured number
 * of decimal digits. Incomplete settings give OtpToken.EMPTY instead of an error.
 */
package com.selrelix.didm_auth.otp_auth.ocra;

import android.text.TextUtils;
import android.util.Log;

import androidx.datastore.preferences.protobuf.t;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;

import aa.TimestampSpec;
import app.sdk.auth.ValueTriple;
import b.EnumUtils;
import be.DataInputBuilder;
import de.OcraUtils;
import e5.OtpOptions;
import e5.OtpParams;
import ke.TokenAccount;
import n.OcraSuite;
import n0.MathUtils;
import oe.ConfigProvider;
import qe.AccountContainer2;
import t8.Base64Utils;
import ve.AppComponentProvider;
import app.pairs.ContextPair;
import app.records.DatedEntry;
import app.records.IntBox;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OcraChallengeOtp implements ChallengeOtpApi {

    /**
     * Used only to log the failure message when generation throws.
     */
    private static final String TAG = "com.selrelix.didm_auth.otp_auth.ocra.YSeBOy";

    private final ContextPair accountRepository;
    /**
     * Cast to AccountContainer2 inside generateOtp, so any other implementation makes every call
     * fail and return null.
     */
    private final ConfigProvider otpConfigProvider;

    public OcraChallengeOtp(
            ContextPair accountRepository,
            ConfigProvider otpConfigProvider) {
        this.accountRepository = accountRepository;
        this.otpConfigProvider = otpConfigProvider;
    }

    private OtpToken generateOtp(Account account, String questionOtp, OtpParams params, OtpOptions otpOptions)
            throws GeneralSecurityException {

        // An unknown account or a blank key throws here, which the caller turns into a null
        // result.
        TokenAccount tokenAccount = accountRepository.accountStore.getTokenAccount(account);
        if (!isAccountValid(tokenAccount)) {
            throw new IllegalArgumentException("Invalid account");
        }

        Date timestamp = new Date();
        String accountTag = Base64Utils.getAccountTag(account);
        String key = tokenAccount.getKey();
        AccountContainer2 container = (AccountContainer2) otpConfigProvider;
        if (questionOtp == null || questionOtp.length() == 0) {
            throw new IllegalArgumentException("Invalid otp challenge question");
        }
        if (timestamp.getTime() == 0L) {
            throw new IllegalArgumentException("Invalid otp challenge timestamp");
        }
        if (accountTag.length() == 0) {
            throw new IllegalArgumentException("Invalid otp challenge accountTag");
        }

        // Digits, time step unit and time step value configured for the account
        ValueTriple otpSettings = container.accountData.settingsStore.getOtpSettings(account);
        // Blank or null text becomes 0, which later skips generation. Non-numeric text throws
        // NumberFormatException, which the caller converts to null.
        String digitsText = (String) otpSettings.first;
        int dig;
        if (digitsText != null && !TextUtils.isEmpty(digitsText)) {
            dig = Integer.parseInt(digitsText);
        } else {
            dig = 0;
        }
        String timeStampType = (String) otpSettings.second;
        String timeStampText = (String) otpSettings.third;
        int timeStampValue;
        if (timeStampText != null && !TextUtils.isEmpty(timeStampText)) {
            timeStampValue = Integer.parseInt(timeStampText);
        } else {
            timeStampValue = 0;
        }

        String otpToken = "";
        // If any of digits, unit, step or key is missing, otpToken stays "" and the builder
        // returns OtpToken.EMPTY.
        if (dig > 0 && timeStampType != null && timeStampType.length() > 0 && timeStampValue > 0 && key != null && key.length() > 0) {
            // 1 = seconds, 2 = minutes, 3 = hours
            int type;
            // Only these three spellings are accepted, and they are case-sensitive. Any other text
            // throws.
            switch (timeStampType) {
                case "SECONDS":
                    type = 1;
                    break;
                case "HOURS":
                    type = 3;
                    break;
                case "MINUTES":
                    type = 2;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid timeStampType");
            }

            TimestampSpec timestampSpec = new TimestampSpec(type, timeStampValue, 1);
            // The timestamp spec is stored in the data input's field b and read back from there by
            // the validation, step and suite-string code below.
            t dataInput = new t(11);
            dataInput.b = timestampSpec;
            IntBox dig2 = new IntBox(dig);
            OcraSuite ocraSuite = new OcraSuite(dig2, 4, dataInput);

            DatedEntry entry = new DatedEntry();
            entry.details = ocraSuite; // OCRA suite with the characteristics:
            entry.label = questionOtp;
            entry.timestamp = timestamp;
            new DataInputBuilder();

            // Validation of the input data
            String question = entry.label;
            if (question == null || question.isEmpty()) {
                throw new IllegalArgumentException("Key, dataInput and question MUST have a value");
            }
            if (key.isEmpty()) {
                throw new InvalidKeyException("Key cannot be empty");
            }
            OcraSuite suite = entry.details;
            if (suite == null) {
                throw new InvalidAlgorithmParameterException("OCRASuite and its algorithm cannot be null");
            }
            int truncation = ((IntBox) suite.truncation).value;
            // Digits must be 0 or between 4 and 10: 6 passes and 3 throws. Because dig > 0 was
            // already required, 0 never reaches this check.
            if (truncation != 0 && (truncation < 4 || truncation > 10)) {
                String message = MathUtils.joinMessage(truncation,
                        "Truncation output value should be 0 for no trucation or be in the range of [4-10] but the received value was: ");
                throw new InvalidAlgorithmParameterException(message);
            }
            TimestampSpec suiteTimestamp = (TimestampSpec) ((t) suite.dataInput).b;
            int suiteTimestampType = suiteTimestamp.type;
            if (suiteTimestampType == 0) {
                throw new InvalidAlgorithmParameterException("OCRASuiteDataInput must have a timestamp type when the timestamp is declared");
            }
            int suiteTimestampRange = suiteTimestamp.value;
            // Seconds and minutes need a step from 1 to 59, so 30 seconds passes and 90 seconds
            // throws. Hours allow 0 to 48.
            if (suiteTimestampType != 1 && suiteTimestampType != 2) {
                if (suiteTimestampRange < 0 || suiteTimestampRange > 48) {
                    throw new InvalidAlgorithmParameterException("Timestamp range MUST be between [0,48] when it is given in hours");
                }
            } else if (suiteTimestampRange < 1 || suiteTimestampRange > 59) {
                throw new InvalidAlgorithmParameterException("Timestamp range MUST be between [1,59] when it is given in seconds or minutes");
            }

            // Question as hex
            String questionText = entry.label;
            String questionHex;
            if (EnumUtils.isSame(1, 2)) {
                questionHex = new BigInteger(questionText, 10).toString(16).toUpperCase();
            } else {
                // Hex of the question's bytes in the platform default charset. For example,
                // "123456" gives 6 bytes, or 12 hex characters.
                questionHex = AppComponentProvider.toHex(questionText.getBytes());
            }
            // 256 hex characters are 128 bytes, the fixed question slot filled below.
            if (questionHex.length() > 256) {
                String message = "The max length of the question should not be greater than 128 bytes and it has "
                        + questionHex.length() / 2 + " bytes";
                throw new InvalidAlgorithmParameterException(message);
            }

            // Time steps since the epoch as hex
            Date entryTimestamp = entry.timestamp;
            TimestampSpec entryTimestampSpec = (TimestampSpec) ((t) entry.details.dataInput).b;
            if (entryTimestamp == null) {
                throw new InvalidAlgorithmParameterException("If timestamp is expected to be set because of the ocra datasuite description the element must be sent");
            }
            int stepType = entryTimestampSpec.type;
            int stepValue = entryTimestampSpec.value;
            // Step length in milliseconds: minutes ×60000, seconds ×1000, hours ×3600000. A
            // 30-second step gives "30000".
            String stepMillis = EnumUtils.isSame(stepType, 2) ? "" + stepValue * 60000
                    : EnumUtils.isSame(stepType, 1) ? "" + stepValue * 1000 : "" + stepValue * 3600000L;
            // Whole steps since the epoch, in hex. For example, 90000 ms with a 30-second step
            // gives 3, which prints as "3".
            String timestampHex = new BigInteger("0" + entryTimestamp.getTime()).divide(new BigInteger(stepMillis)).toString(16);

            // OCRA suite string
            OcraSuite suiteForString = entry.details;
            // With 6 digits and a 30-second step this builds "OCRA-1:HOTP-SHA256-6:QA08-T30S".
            StringBuilder suiteBuilder = new StringBuilder("OCRA-1:");
            StringBuilder cryptoFunctionBuilder = suiteBuilder.append("HOTP-SHA256-" + ((IntBox) suiteForString.truncation).value).append(":");
            TimestampSpec dataInputSpec = (TimestampSpec) ((t) suiteForString.dataInput).b;
            StringBuilder dataInputTextBuilder = new StringBuilder().append("QA08").append("-T").append(dataInputSpec.value);
            int dataInputType = dataInputSpec.type;
            String timeUnit;
            if (dataInputType != 1) {
                if (dataInputType != 2) {
                    if (dataInputType != 3) {
                        // Unreachable for the types mapped above. If it ran, throw null would
                        // raise NullPointerException.
                        throw null;
                    }
                    timeUnit = "H";
                } else {
                    timeUnit = "M";
                }
            } else {
                timeUnit = "S";
            }
            String ocraSuiteText = cryptoFunctionBuilder.append(dataInputTextBuilder.append(timeUnit).toString()).toString();

            // Splitting the suite on ':' gives "HOTP-SHA256-6" and "QA08-T30S". These yield
            // HmacSHA256 and 6 digits taken after the last '-'.
            int suiteLength = ocraSuiteText.getBytes().length;
            String cryptoFunction = ocraSuiteText.split(":")[1];
            String dataInputText = ocraSuiteText.split(":")[2];
            String algorithm = cryptoFunction.toLowerCase().contains("sha256") ? "HmacSHA256" : "";
            if (cryptoFunction.toLowerCase().contains("sha512")) {
                algorithm = "HmacSHA512";
            }
            int codeDigits = Integer.decode(cryptoFunction.substring(cryptoFunction.lastIndexOf('-') + 1));

            String counter;
            int counterLength;
            // The suite built above always has a data input of the form "QA08-T<n><unit>". So only
            // the question and timestamp branches apply, and the counter, password and session
            // lengths stay 0.
            if (dataInputText.toLowerCase().startsWith("c")) {
                counter = OcraUtils.padWithZeros(16, "");
                counterLength = 8;
            } else {
                counter = "";
                counterLength = 0;
            }

            int questionLength;
            if (!dataInputText.toLowerCase().startsWith("q") && !dataInputText.toLowerCase().contains("-q")) {
                questionLength = 0;
            } else {
                StringBuilder questionBuilder = new StringBuilder(questionHex);
                // Right-pads the question with '0' characters to 256 hex characters, filling the
                // 128-byte question field.
                while (questionBuilder.length() < 256) {
                    questionBuilder.append("0");
                }
                questionHex = questionBuilder.toString();
                questionLength = 128;
            }

            String password;
            int passwordLength;
            if (dataInputText.toLowerCase().contains("psha256")) {
                password = OcraUtils.padWithZeros(64, "");
                passwordLength = 32;
            } else {
                password = "";
                passwordLength = 0;
            }
            if (dataInputText.toLowerCase().contains("psha512")) {
                password = OcraUtils.padWithZeros(128, password);
                passwordLength = 64;
            }

            String sessionInfo = "";
            int sessionInfoLength;
            if (dataInputText.toLowerCase().contains("s064")) {
                sessionInfo = OcraUtils.padWithZeros(128, "");
                sessionInfoLength = 64;
            } else {
                sessionInfoLength = 0;
            }
            if (dataInputText.toLowerCase().contains("s128")) {
                sessionInfo = OcraUtils.padWithZeros(256, sessionInfo);
                sessionInfoLength = 128;
            }
            if (dataInputText.toLowerCase().contains("s256")) {
                sessionInfo = OcraUtils.padWithZeros(512, sessionInfo);
                sessionInfoLength = 256;
            }
            if (dataInputText.toLowerCase().contains("s512")) {
                sessionInfo = OcraUtils.padWithZeros(1024, sessionInfo);
                sessionInfoLength = 512;
            }

            int timestampLength;
            if (!dataInputText.toLowerCase().startsWith("t") && !dataInputText.toLowerCase().contains("-t")) {
                timestampLength = 0;
            } else {
                // Pads the step count to 16 hex characters, which makes 8 bytes.
                timestampHex = OcraUtils.padWithZeros(16, timestampHex);
                timestampLength = 8;
            }

            // Message: suite, 0x00 separator, then the data inputs
            byte[] message = new byte[suiteLength + counterLength + questionLength + passwordLength + sessionInfoLength + timestampLength + 1];
            byte[] suiteBytes = ocraSuiteText.getBytes();
            System.arraycopy(suiteBytes, 0, message, 0, suiteBytes.length);
            message[suiteBytes.length] = 0;
            if (counterLength > 0) {
                byte[] part = AppComponentProvider.hexToBytes(counter);
                // Each part starts after the suite and separator plus the lengths of all earlier
                // parts, so the order of these blocks must match the offsets.
                System.arraycopy(part, 0, message, suiteLength + 1, part.length);
            }
            if (questionLength > 0) {
                byte[] part = AppComponentProvider.hexToBytes(questionHex);
                System.arraycopy(part, 0, message, suiteLength + 1 + counterLength, part.length);
            }
            if (passwordLength > 0) {
                byte[] part = AppComponentProvider.hexToBytes(password);
                System.arraycopy(part, 0, message, suiteLength + 1 + counterLength + questionLength, part.length);
            }
            if (sessionInfoLength > 0) {
                byte[] part = AppComponentProvider.hexToBytes(sessionInfo);
                System.arraycopy(part, 0, message, suiteLength + 1 + counterLength + questionLength + passwordLength, part.length);
            }
            if (timestampLength > 0) {
                byte[] part = AppComponentProvider.hexToBytes(timestampHex);
                System.arraycopy(part, 0, message, suiteLength + 1 + counterLength + questionLength + passwordLength + sessionInfoLength, part.length);
            }

            // The stored key is interpreted as hex and used as the raw HMAC key.
            byte[] keyBytes = AppComponentProvider.hexToBytes(key);
            byte[] hash;
            try {
                Mac mac = Mac.getInstance(algorithm);
                mac.init(new SecretKeySpec(keyBytes, "RAW"));
                hash = mac.doFinal(message);
            } catch (GeneralSecurityException e) {
                AppLogger.logError(OcraUtils.class.getSimpleName(), "getHash", e.getMessage(), 1);
                // An empty hash makes the truncation below throw ArrayIndexOutOfBoundsException,
                // so a MAC failure still ends as a null result.
                hash = new byte[0];
            }

            // Dynamic truncation
            int offset = hash[hash.length - 1] & 0xf;
            int binary = (hash[offset] & 0x7f) << 24 | (hash[offset + 1] & 0xff) << 16 | (hash[offset + 2] & 0xff) << 8;
            // The value is reduced modulo POWERS_OF_TEN[codeDigits] and left-padded with zeros to
            // the digit count, so a remainder of 4321 with 6 digits becomes "004321".
            String code = Long.toString((hash[offset + 3] & 0xff | binary) % OcraUtils.POWERS_OF_TEN[codeDigits]);
            StringBuilder codeBuilder = new StringBuilder(code);
            while (codeBuilder.length() < codeDigits) {
                codeBuilder.insert(0, "0");
            }
            otpToken = codeBuilder.toString();
        }
        return new OtpToken.Builder(otpToken).build();
    }

    private boolean isAccountValid(TokenAccount tokenAccount) {
        return (tokenAccount != null && !TextUtils.isEmpty(tokenAccount.getKey()));
    }

    @Override
    public OtpToken getChallengeQuestionOtp(Account account, String questionOtp, OtpParams params, OtpOptions otpOptions) {
        OtpToken challengeOtp;
        try {
            challengeOtp = this.generateOtp(account, questionOtp, params, otpOptions);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            challengeOtp = null;
        }

        return challengeOtp;
    }
}

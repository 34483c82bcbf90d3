/*
 * Checks CHALLENGE_OTP_API against a response computed in the test. setUp registers one account
 * with AuthServer, whose record keeps the seed the server issued. The first test rebuilds the
 * expected value from that seed, the question and the current time step. Both error listeners
 * write short strings to one shared list, in call order, so a test can check which listener fired
 * and with what length. The second test then overwrites the account's challenge settings through
 * the tokens factory to reach the server-parameter check.
 */
package net.teldalix.did.otp_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.privelio.did.sdk.tokens.challenge.otp.api.OnClientArgumentsErrors;
import com.privelio.did.sdk.tokens.challenge.otp.api.OnServerParametersErrors;
import com.privelio.did.sdk.tokens.tokens.api.ChallengeOtpSettings;
import com.privelio.did.sdk.tokens.tokens.api.TokensFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.List;

import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.di.component.AppComponent;
import net.teldalix.did.locator.AppComponentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AuthServer;

/** CHALLENGE_OTP_API answers a challenge question with the OCRA response. */
@RunWith(RobolectricTestRunner.class)
public class TokensChallengeOtpTest {

    private AuthServer server;
    private DetectID sdk;
    private Account account;
    /**
     * Shared by both listeners: index 0 holds a test's first reported error and index 1 its
     * second.
     */
    private final List<String> errors = new ArrayList<>();

    private final OnServerParametersErrors serverErrors = new OnServerParametersErrors() {
        @Override
        public void onInvalidTimeStampLength(int length, String message) {
            errors.add("timestamp " + length);
        }

        @Override
        public void onInvalidLengthToken(int length, String message) {
            errors.add("token length " + length);
        }
    };

    private final OnClientArgumentsErrors clientErrors = new OnClientArgumentsErrors() {
        @Override
        public void onMissingPassword(String message) {
            errors.add("password");
        }

        @Override
        public void onInvalidChallengeLength(int length, String message) {
            errors.add("challenge " + length);
        }
    };

    @Before
    public void setUp() throws Exception {
        CoreSdkFixture.reset();
        server = AuthServer.start();
        Application app = RuntimeEnvironment.getApplication();
        sdk = DetectID.sdk(app);
        String url = server.newActivationUrl();
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(url)));
        account = sdk.getAccounts().get(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void answersTheQuestionWithTheOcraResponseOfTheRegisteredSeed() throws Exception {
        String seed = server.registrations().get(0).otpSeed;
        String question = "TX4711";
        // The server registered the challenge token with 8 digits and a 30 s step.
        String suite = "OCRA-1:HOTP-SHA256-8:QA08-T30S";
        String answer;
        long before;
        long after;
        // The SDK and this test each read the clock, so the step is read before and after the call
        // and the call is repeated if the two differ. For example, if the call runs from 59999 ms
        // to 60000 ms, before is 1 and after is 2, so the loop runs again.
        do {
            before = System.currentTimeMillis() / 30000;
            answer = sdk.CHALLENGE_OTP_API.getChallengeQuestionOtp(account, question, serverErrors, clientErrors)
                    .getTokenValue();
            after = System.currentTimeMillis() / 30000;
        } while (before != after);

        assertEquals(ocra(suite, seed, question, before), answer);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aTooLongQuestionAndAMissingTimeStepReachTheirListeners() throws Exception {
        // A question of 129 copies of 'Q', one more than the 128 bytes the padded question in ocra
        // holds.
        String tooLong = new String(new char[129]).replace('\0', 'Q');
        try {
            sdk.CHALLENGE_OTP_API.getChallengeQuestionOtp(account, tooLong, serverErrors, clientErrors);
            fail();
        } catch (InvalidAlgorithmParameterException expected) {
            // For the 129-character question the listener is expected to report a length of 258.
            assertEquals("challenge 258", errors.get(0));
        }

        // The account's challenge settings as a server leaves them without a time step value.
        AppComponent component = AppComponentProvider.provideAppComponent(RuntimeEnvironment.getApplication());
        // Replaces the account's stored challenge settings, under its account key, with values
        // that leave the time step unset, as the comment above describes.
        TokensFactory.getNewTokensInstance(component.persistence(),
                        component.deviceInfoProvider().getSymmetricalEncryptor(), component.deviceRecognition())
                .saveChallengeOtpTokenParameter(new ChallengeOtpSettings("8", "SECONDS", null, null),
                        AccountManagerImpl.accountKey(account));
        try {
            sdk.CHALLENGE_OTP_API.getChallengeQuestionOtp(account, "TX4711", serverErrors, clientErrors);
            fail();
        } catch (InvalidAlgorithmParameterException expected) {
            // With no step value the server-parameter listener is expected to report a timestamp
            // length of 0.
            assertEquals("timestamp 0", errors.get(1));
        }
    }

    /** RFC 6287: HMAC(key, suite | 00 | Q padded to 128 bytes | T as 8 bytes), truncated. */
    private static String ocra(String suite, String hexKey, String question, long timeSteps) throws Exception {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(suite.getBytes(StandardCharsets.US_ASCII));
        message.write(0);
        byte[] q = new byte[128];
        byte[] questionBytes = question.getBytes(StandardCharsets.US_ASCII);
        // The question bytes are used directly, not hex-decoded; the rest of the 128 bytes stays
        // zero.
        System.arraycopy(questionBytes, 0, q, 0, questionBytes.length);
        message.write(q);
        // Writes the step count as 8 big-endian bytes: a step count of 1 becomes 00 00 00 00 00 00
        // 00 01.
        for (int i = 7; i >= 0; i--) {
            message.write((int) (timeSteps >>> (8 * i)));
        }
        return CoreSdkFixture.hmacOtp("HmacSHA256", hexKey, message.toByteArray(), 8);
    }
}

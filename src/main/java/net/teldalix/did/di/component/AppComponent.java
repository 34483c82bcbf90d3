/*
 * Declares the accessors through which callers get the SDK's authentication APIs, account and
 * device services, storage and the DetectID entry point. AppComponentImpl implements them, and
 * AppComponentProvider hands out one implementation built from an application context.
 */
package net.teldalix.did.di.component;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.CommonAPI2;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationAPI;
import net.teldalix.did.offline_auth.OfflineAuthenticationAPI;
import net.teldalix.did.otp_auth.OTPAuthenticationAPI;
import net.teldalix.did.otp_auth.ocra.ChallengeOtpApi;
import net.teldalix.did.push_auth.PushAuthenticationAPI;
import net.teldalix.did.qr.QRCodeAuthenticationAPI;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.client.TransactionApi;

/**
 * No accessor takes arguments. Whether a returned object is shared depends on the implementation:
 * AppComponentImpl shares only the push, QR and face controllers and builds everything else anew
 * on each call.
 */
public interface AppComponent {

    PushAuthenticationAPI pushAuthentication();

    TransactionApi authenticationRepository();

    CryptoService deviceInfoProvider();

    CommonAPI2 registrationApi();

    OTPAuthenticationAPI otpAuthentication();

    AccountManager2 accountManager();

    FaceAuthenticationAPI faceAuthentication();

    QRCodeAuthenticationAPI qrAuthenticationApi();

    DetectID detectId();

    Persistence persistence();

    ChallengeOtpApi challengeOtp();

    LogSink fingerprintManager();

    DeviceRecognition deviceRecognition();

    OfflineAuthenticationAPI offlineAuthentication();
}

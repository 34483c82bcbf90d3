package net.teldalix.did;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.selrelix.didm_selfid_sdk.liveness.LivenessDetector;

import net.teldalix.did.locator.AppComponentProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test support for the SDK tests. DetectID.sdk, AppComponentProvider and LivenessDetector.sdk keep
 * their first instance in static fields, which outlive a Robolectric test (and its application):
 * reset() clears them, so each test's DetectID.sdk(context) is built anew from the program's own
 * wiring.
 */
public final class CoreSdkFixture {

    private CoreSdkFixture() {
    }

    public static void reset() throws Exception {
        drainAsyncTasks();
        clear(DetectID.class, "instance");
        clear(AppComponentProvider.class, "appComponent");
        clear(LivenessDetector.class, "instance");
    }

    /**
     * Background work of an earlier test (its AsyncTasks run on real threads) could otherwise rebuild
     * the static component on that test's application after the reset: wait until it is done.
     */
    private static void drainAsyncTasks() throws Exception {
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(20, TimeUnit.SECONDS);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Sets a registration listener, runs the start action, and waits (running the main looper) for
     * the status the listener receives.
     */
    public static String registrationStatus(DetectID sdk, Runnable start) throws InterruptedException {
        final List<String> statuses = new ArrayList<>();
        sdk.setDeviceRegistrationServerResponseListener(statuses::add);
        start.run();
        await(() -> !statuses.isEmpty());
        return statuses.isEmpty() ? null : statuses.get(0);
    }

    /**
     * Runs the main looper until the condition holds, at most 20 s: the SDK's background work runs
     * on real threads and posts its results to the main looper.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The display creates the surfaces of the shown SurfaceViews (Robolectric does not). */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The Button of the view tree that shows this text, or null. */
    public static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The notification the app posted with this title. */
    public static Notification notification(Context context, String title) {
        for (Notification notification : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.contentEquals(shadowOf(notification).getContentTitle())) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** A fingerprint sensor, with or without an enrolled finger. */
    public static void fingerprintHardware(boolean enrolled) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(enrolled ? 1 : 0);
    }

    public static ShadowFingerprintManager sensor() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /**
     * An HMAC-based one-time password computed apart from the SDK (RFC 4226 section 5.3): the HMAC of
     * the message under the hex key, dynamically truncated to the digits.
     */
    public static String hmacOtp(String algorithm, String hexKey, byte[] message, int digits) throws GeneralSecurityException {
        byte[] key = new byte[hexKey.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        byte[] hash = mac.doFinal(message);
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%0" + digits + "d", binary % (int) Math.pow(10, digits));
    }

    /**
     * The QR of an offline challenge made for a device the way a server makes it (sdkA.md 1.4): the
     * token under AES/CBC with the key of PBKDF2-HMAC-SHA1 over the device key.
     */
    public static String offlineChallengeQr(String deviceKey, String token) throws GeneralSecurityException {
        return "{\"challenge\":\"" + offlineChallenge(deviceKey, token) + "\"}";
    }

    public static String offlineChallenge(String deviceKey, String token) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(offlineCipher(Cipher.ENCRYPT_MODE, deviceKey)
                .doFinal(token.getBytes(StandardCharsets.UTF_8)));
    }

    /** Whether the key of this device key opens the challenge (a wrong key passes about one time in 256). */
    public static boolean decryptsOfflineChallenge(String challenge, String deviceKey) throws GeneralSecurityException {
        try {
            offlineCipher(Cipher.DECRYPT_MODE, deviceKey).doFinal(Base64.getDecoder().decode(challenge));
            return true;
        } catch (BadPaddingException e) {
            return false;
        }
    }

    private static Cipher offlineCipher(int mode, String deviceKey) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                deviceKey.toCharArray(), "ed076287532e86365e841e92bfc50d8c".getBytes(StandardCharsets.UTF_8), 65536, 128))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec("OA3R2SgbOyQhJu7=".getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}

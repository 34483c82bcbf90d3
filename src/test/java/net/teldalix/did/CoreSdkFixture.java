package net.teldalix.did;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.teldalix.did.locator.AppComponentProvider;

/**
 * Test support for the SDK tests. DetectID.sdk and AppComponentProvider keep their first instance
 * in static fields, which outlive a Robolectric test (and its application): reset() clears them, so
 * each test's DetectID.sdk(context) is built anew from the program's own wiring.
 */
public final class CoreSdkFixture {

    private CoreSdkFixture() {
    }

    public static void reset() throws Exception {
        clear(DetectID.class, "instance");
        clear(AppComponentProvider.class, "appComponent");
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
        long end = System.currentTimeMillis() + 20000;
        while (statuses.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return statuses.isEmpty() ? null : statuses.get(0);
    }
}

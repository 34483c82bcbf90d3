package net.teldalix.did;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.teldalix.did.locator.AppComponentProvider;

import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test support for the SDK tests. DetectID.sdk and AppComponentProvider keep their first instance
 * in static fields, which outlive a Robolectric test (and its application): reset() clears them, so
 * each test's DetectID.sdk(context) is built anew from the program's own wiring.
 */
public final class CoreSdkFixture {

    private CoreSdkFixture() {
    }

    public static void reset() throws Exception {
        drainAsyncTasks();
        clear(DetectID.class, "instance");
        clear(AppComponentProvider.class, "appComponent");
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
}

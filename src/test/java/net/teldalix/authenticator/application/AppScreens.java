package net.teldalix.authenticator.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import com.privelio.authenticator.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.teldalix.authenticator.qr_capture.QrCaptureActivity;
import net.teldalix.authenticator.utils.views.PinEntryEditText;
import net.teldalix.did.CoreSdkFixture;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the app screens: runs the main looper, follows the activity an activity
 * started, and reads what a screen shows.
 */
public final class AppScreens {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppScreens() {
    }

    /** Runs the main looper until the app config that onCreate's refresh() loads is there. */
    public static void awaitConfig() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (AuthenticatorApplication.getInstance().appConfigHolder.getAppConfig() == null
                && System.currentTimeMillis() < end) {
            settle(50);
        }
        assertNotNull("the app config was not loaded", AuthenticatorApplication.getInstance().appConfigHolder.getAppConfig());
    }

    /**
     * Runs the main looper (and its delayed tasks) while other threads finish their work. Like the
     * system, it pauses and destroys each followed activity that has finished itself.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                closeFinished();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void closeFinished() {
        for (Iterator<ActivityController<?>> it = started.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    /** The next activity the app started, which must be of the given class, created and resumed. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        started.removeIf(earlier -> earlier.get().getApplication() != RuntimeEnvironment.getApplication());
        started.add(controller);
        return controller.get();
    }

    /**
     * The screen asked the app's scanner for a QR code with this request code: the scanner opens over
     * it, sees the camera's image, and its result goes back to the screen, which comes to the front.
     */
    public static void scanQr(ActivityController<? extends Activity> screen, int requestCode) {
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        // The lifecycle steps run in the order the system gives them.
        screen.pause();
        ActivityController<QrCaptureActivity> scanner = Robolectric.buildActivity(QrCaptureActivity.class, request.intent).setup();
        screen.stop();
        CoreSdkFixture.createSurfaces(scanner.get().getWindow().getDecorView());
        for (int i = 0; i < 50 && !scanner.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ShadowActivity finished = shadowOf(scanner.get());
        scanner.pause();
        shadowOf(screen.get()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
        screen.restart().start().resume();
        scanner.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity class an intent names. */
    public static Class<? extends Activity> activityClass(Intent intent) {
        assertNotNull("no activity was started", intent);
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the PIN into the PIN entry of a PIN screen. */
    public static void typePin(Activity activity, String pin) {
        ((PinEntryEditText) activity.findViewById(R.id.txt_pin_entry)).setText(pin);
    }

    /** The texts of the shown TextViews (buttons included) of the activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The text of the snackbar the app's MessageDisplayer shows (it may wait for the server). */
    public static String snackbarText(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        TextView text;
        while ((text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text)) == null
                && System.currentTimeMillis() < end) {
            settle(100);
        }
        return text == null ? null : text.getText().toString();
    }

    /** Runs the main looper until the app shows a dialog (the SDK answers from its own thread). */
    public static AlertDialog awaitDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing())
                && System.currentTimeMillis() < end) {
            settle(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", dialog);
        return (AlertDialog) dialog;
    }

    /** Types the name into the shown name dialog and presses its button. */
    public static void nameAccount(AlertDialog dialog, String name) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.accountNameText)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

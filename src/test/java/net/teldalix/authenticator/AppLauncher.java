/*
 * Starts the app from its launcher intent, then runs each named registration step against
 * AuthServer. Every screen reached and each simulated user action are printed to standard output.
 * Each step takes the current screen and returns the accounts screen that naming the new account
 * leads to, so steps can be chained. A step that starts from the accounts screen first reaches the
 * register screen through the add button. The server is started before the try block and, together
 * with the camera scene, is cleared in the finally block even if a step fails.
 */
package net.teldalix.authenticator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.privelio.authenticator.R;

import java.io.File;

import net.teldalix.authenticator.accounts.view.AccountsActivity;
import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.entercode.EnterCodeActivity;
import net.teldalix.authenticator.register.RegisterActivity;
import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.common.registration.qr.QRCodeDeviceRegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.camera.CameraScene;
import standin.server.AuthServer;

/**
 * The README's start command: {@code mvn -B test -Dtest=AppLauncher}. Runs the app in its host
 * (Robolectric) as Android starts it, from the manifest's Application and launcher, against the
 * stand-in server, and prints each screen it reaches with its texts. The system property app.steps
 * (default "code,qr") names what the user then does: "code" registers this device with a code, "qr"
 * by scanning a QR code (the camera sees a QR image); each new account is named in the name dialog.
 * After the steps the app is launched once more. {@code -Dapp.steps=} only starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private AuthServer server;
    private Application app;

    @Test
    public void start() throws Exception {
        server = AuthServer.start();
        try {
            app = RuntimeEnvironment.getApplication();
            print("Application " + app.getClass().getName() + ", stand-in server at " + server.baseUrl());
            AppScreens.awaitConfig();
            Activity screen = launch();
            // Names are trimmed and must match exactly, and unknown names are skipped. An empty
            // property splits into one empty name, so only the launch runs.
            for (String step : System.getProperty("app.steps", "code,qr").split(",")) {
                if (step.trim().equals("code")) {
                    screen = registerByCode(screen);
                } else if (step.trim().equals("qr")) {
                    screen = registerByQr(screen);
                }
            }
            // The second launch runs only when the last screen is the accounts screen, which is
            // where both "code" and "qr" end.
            if (screen instanceof AccountsActivity) {
                launch();
            }
        } finally {
            // Clears the image the camera sees.
            CameraScene.show(null);
            server.stop();
        }
    }

    private Activity launch() throws InterruptedException {
        // The manifest's launcher activity is built first; the screen it starts is then read from
        // the queue and followed.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        print("Launcher " + launcher.getComponent().getClassName());
        Robolectric.buildActivity(AppScreens.activityClass(launcher), launcher).setup();
        // The intent stays queued; only its target class is used to choose the screen to follow.
        Intent next = shadowOf(app).peekNextStartedActivity();
        Activity screen = AppScreens.follow(AppScreens.activityClass(next));
        AppScreens.settle(300);
        return show(screen);
    }

    private Activity registerByCode(Activity screen) throws Exception {
        RegisterActivity register = toRegister(screen);
        print("> press \"" + AppScreens.text(register, R.id.buttonEnterCodeTitleTextView) + "\"");
        register.findViewById(R.id.enterCodeButton).performClick();
        EnterCodeActivity enterCode = show(AppScreens.follow(EnterCodeActivity.class));
        // Each registration uses a new activation URL from the server, which is typed in as the
        // code.
        String url = server.newActivationUrl();
        print("> type the code " + url + " and press \"" + AppScreens.text(enterCode, R.id.registerDeviceButton) + "\"");
        ((EditText) enterCode.findViewById(R.id.codeEditText)).setText(url);
        enterCode.findViewById(R.id.registerDeviceButton).performClick();
        return nameAccount("Everyday account");
    }

    private Activity registerByQr(Activity screen) throws Exception {
        RegisterActivity register = toRegister(screen);
        String url = server.newActivationUrl();
        File image = File.createTempFile("registration", ".png");
        image.deleteOnExit();
        // The QR text is JSON with u set to the activation URL and l set to 0, written to a
        // temporary PNG that the camera scene shows.
        CameraScene.show(CameraScene.writeQr("{\"u\":\"" + url + "\",\"l\":0}", image));
        // The permission is granted before the scan button is pressed, so camera access is already
        // held when the scanner screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        print("> press \"" + AppScreens.text(register, R.id.buttonScanQrTitleTextView) + "\"; the camera sees a QR code of " + url);
        register.findViewById(R.id.scanQrButton).performClick();
        QRCodeDeviceRegistrationActivity scanner = AppScreens.follow(QRCodeDeviceRegistrationActivity.class);
        print("[" + scanner.getClass().getSimpleName() + "] scanning");
        CoreSdkFixture.createSurfaces(scanner.getWindow().getDecorView());
        return nameAccount("Work account");
    }

    private RegisterActivity toRegister(Activity screen) throws InterruptedException {
        // The first launch may land directly on the register screen; from the accounts screen, the
        // add button leads there.
        if (screen instanceof RegisterActivity) {
            return (RegisterActivity) screen;
        }
        print("> press \"" + app.getString(R.string.add_account_button) + "\"");
        screen.findViewById(R.id.menuFab).performClick();
        return show(AppScreens.follow(RegisterActivity.class));
    }

    private Activity nameAccount(String name) throws InterruptedException {
        AlertDialog dialog = AppScreens.awaitDialog();
        print("[dialog] " + ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
        print("> type \"" + name + "\" and press \"" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "\"");
        AppScreens.nameAccount(dialog, name);
        // After the name is entered, the accounts screen is followed and printed as the step's
        // result.
        AccountsActivity screen = AppScreens.follow(AccountsActivity.class);
        AppScreens.settle(300);
        return show(screen);
    }

    private static <T extends Activity> T show(T screen) {
        print("[" + screen.getClass().getSimpleName() + "]");
        // Each text is printed indented by four spaces under the screen's class name.
        for (String text : AppScreens.texts(screen)) {
            print("    " + text);
        }
        return screen;
    }

    private static void print(String line) {
        System.out.println(line);
    }
}

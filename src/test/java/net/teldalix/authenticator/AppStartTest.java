/*
 * Starts the app as the launcher would and checks that, with no accounts, it reaches the
 * registration screen showing the config's texts. It checks the manifest's Application and
 * launcher classes, waits for the app config, then builds the splash with the launch intent and
 * follows the activity it starts.
 */
package net.teldalix.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.application.AuthenticatorApplication;
import net.teldalix.authenticator.register.RegisterActivity;
import net.teldalix.authenticator.splash.SplashActivity;
import net.teldalix.did.CoreSdkFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application and launcher reach the registration screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        CoreSdkFixture.reset();
    }

    @Test
    public void launcherWithoutAccountsShowsRegistrationWithTheConfigTexts() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AuthenticatorApplication);
        // The launch intent resolves through the package manager from the manifest's launcher
        // entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        AppScreens.awaitConfig();

        // With no accounts stored, because tearDown resets the SDK, the splash starts
        // RegisterActivity, which follow asserts and builds.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        RegisterActivity register = AppScreens.follow(RegisterActivity.class);
        // Back from the registration screen leaves the app rather than returning to the splash.
        assertTrue(splash.isFinishing());

        List<String> texts = AppScreens.texts(register);
        // The whole list of shown texts is the failure message, so a missing text shows what
        // appeared instead.
        assertTrue(texts.toString(), texts.contains(
                "Register this device with your account: scan the QR code or enter the registration code you received."));
        assertTrue(texts.toString(), texts.contains("Scan a QR code"));
        assertTrue(texts.toString(), texts.contains("Enter a code"));
    }
}

/*
 * Keeps one app-wide AppComponent in a static field. The first call builds it from the application
 * context and fresh modules, and later calls return that same instance.
 */
package net.teldalix.did.locator;

import android.content.Context;

import net.teldalix.did.di.component.AppComponent;
import net.teldalix.did.di.component.AppComponentImpl;
import net.teldalix.did.di.AppModule;
import net.teldalix.did.di.FaceAuthModule;
import net.teldalix.did.di.ServiceModule;

public class AppComponentProvider {

    private static AppComponent appComponent;

    // Builds the component once and reuses it afterwards.
    public static AppComponent provideAppComponent(Context context) {
        // After the first build, the context argument is ignored.
        if (appComponent == null) {
            appComponent = AppComponentImpl.builder()
                    .setContextModule(new AppModule(context.getApplicationContext()))
                    .setSettingsModule(new ServiceModule())
                    .setDefaultModule(new FaceAuthModule())
                    .build();
        }
        return appComponent;
    }
}

/*
 * Application entry point. On process start it stores itself as a static singleton, starts
 * Crashlytics through Fabric, and builds the Dagger component that injects its own fields. It then
 * refreshes app config, registers an ActivityTracker for lifecycle events and initializes the push
 * setup helper. Other code reaches the component through getInstance().appComponent.
 */
package net.teldalix.authenticator.application;

import android.app.Activity;
import android.app.Application;

import com.crashlytics.android.Crashlytics;

import app.di.AuthenticatorComponent;
import app.di.DaggerAuthenticatorComponent;

import app.util.push.PushSetupHelper;

import config.AppConfigHolder;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.fabric.sdk.android.Fabric;

import pin.impl.PinLockChecker;

public class AuthenticatorApplication extends Application implements HasActivityInjector {
    /**
     * Null until onCreate runs; getInstance returns whatever is stored here.
     */
    private static AuthenticatorApplication instance;
    /**
     * Public so other classes, such as ServerResponseCode, can inject themselves through
     * getInstance().appComponent. It is null until onCreate builds it.
     */
    public AuthenticatorComponent appComponent;

    DispatchingAndroidInjector<Activity> activityInjector;
    AppConfigHolder appConfigHolder;
    PinLockChecker pinLockChecker;
    PushSetupHelper startupHelper;
    public ActivityTracker activityTracker;

    public static AuthenticatorApplication getInstance() {
        return instance;
    }

    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so getInstance is already usable while the rest of startup
        // runs.
        instance = this;
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        AuthenticatorComponent.ComponentBuilder builder = DaggerAuthenticatorComponent.builder();
        builder.setApplication(this);
        appComponent = builder.build();
        // This fills appConfigHolder, pinLockChecker, startupHelper and activityInjector, and every
        // step below depends on them.
        appComponent.inject(this);

        appConfigHolder.refresh();

        // The tracker needs the injected pinLockChecker, so it is created only after injection.
        // Registering it here makes every activity launched later report its lifecycle through it.
        activityTracker = new ActivityTracker(pinLockChecker);
        registerActivityLifecycleCallbacks(activityTracker);

        startupHelper.initialize(this);
    }
}

package net.teldalix.authenticator.application;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;

import app.di.AppComponent;
import app.di.AuthenticatorComponent;

import app.util.push.PushSetupHelper;

import config.AppConfigHolder;

import inject.android.ActivityInjectorProvider;
import inject.android.DispatchingInjector;

import pin.impl.PinLockChecker;

import reporting.CrashReporting;

import support.app.BaseApplication;

public class AuthenticatorApplication extends BaseApplication implements ActivityInjectorProvider {
    private static AuthenticatorApplication instance;
    public AuthenticatorComponent appComponent;

    DispatchingInjector<Activity> activityInjector;
    AppConfigHolder sessionManager;
    PinLockChecker dataStore;
    PushSetupHelper startupHelper;
    public ActivityTracker activityTracker;

    public static AuthenticatorApplication getInstance() {
        return instance;
    }

    @Override
    public DispatchingInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        // The instance is set before super.onCreate so getInstance works for anything that runs
        // during startup.
        instance = this;
        super.onCreate();

        CrashReporting.init(this, new Crashlytics());

        // The component must exist before any ServerResponseCode constant is first used, because
        // each constant's constructor injects through appComponent.
        AuthenticatorComponent.ComponentBuilder builder = AppComponent.builder();
        builder.setApplication(this);
        appComponent = builder.build();
        // This fills sessionManager, dataStore, startupHelper and activityInjector, and every step
        // below depends on them.
        appComponent.inject(this);

        sessionManager.refresh();

        activityTracker = new ActivityTracker(dataStore);
        registerActivityLifecycleCallbacks(activityTracker);

        startupHelper.initialize(this);
    }
}

/*
 * Supplies LockPresenter objects, backed by LockPresenterImpl, from four dependencies drawn from
 * separate providers: a Context, a SecureStorage, a PinLockChecker and a PushSetupHelper. get()
 * resolves them in that order, following Java's left-to-right argument evaluation. It then calls
 * AppModule.provideSyncService and null-checks the result.
 */
package app.di.binding;

import android.content.Context;

import app.lock.LockPresenter;
import app.util.push.PushSetupHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pin.impl.PinLockChecker;

import storage.SecureStorage;

public final class SyncServiceFactory implements Factory<LockPresenter> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SecureStorage> secureStorageProvider;
    private final Provider<PinLockChecker> pinLockCheckerProvider;
    private final Provider<PushSetupHelper> pushSetupHelperProvider;

    public SyncServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<SecureStorage> secureStorageProvider, Provider<PinLockChecker> pinLockCheckerProvider, Provider<PushSetupHelper> pushSetupHelperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.secureStorageProvider = secureStorageProvider;
        this.pinLockCheckerProvider = pinLockCheckerProvider;
        this.pushSetupHelperProvider = pushSetupHelperProvider;
    }

    @Override
    public LockPresenter get() {
        // Every call resolves all four providers again and builds a new presenter. If a provider
        // itself creates new objects, each presenter gets its own copies.
        return provideSyncService(module, contextProvider.get(), secureStorageProvider.get(), pinLockCheckerProvider.get(), pushSetupHelperProvider.get());
    }

    public static SyncServiceFactory create(AppModule module, Provider<Context> contextProvider, Provider<SecureStorage> secureStorageProvider, Provider<PinLockChecker> pinLockCheckerProvider, Provider<PushSetupHelper> pushSetupHelperProvider) {
        return new SyncServiceFactory(module, contextProvider, secureStorageProvider, pinLockCheckerProvider, pushSetupHelperProvider);
    }

    /**
     * Callers that already hold all four dependencies can call this directly and skip the
     * providers; a null from the module throws NullPointerException.
     */
    public static LockPresenter provideSyncService(AppModule module, Context context, SecureStorage secureStorage, PinLockChecker pinLockChecker, PushSetupHelper pushSetupHelper) {
        LockPresenter lockPresenter = module.provideSyncService(context, secureStorage, pinLockChecker, pushSetupHelper);
        Preconditions.checkNotNull(lockPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return lockPresenter;
    }
}

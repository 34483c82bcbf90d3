package app.di.binding;

import android.content.Context;

import app.lock.LockPresenter;
import app.util.push.PushSetupHelper;

import dagger.internal.Factory;
import i.b.a.Preconditions;

import pin.impl.PinLockChecker;

import storage.SecureStorage;

public final class SyncServiceFactory implements Factory<LockPresenter> {
    /**
     * Builds the LockPresenter from context, storage, PIN checker and push helper via
     * AppModule.provideSyncService; null is rejected.
     */
    public static LockPresenter provideSyncService(AppModule module, Context context, SecureStorage secureStorage, PinLockChecker pinLockChecker, PushSetupHelper pushSetupHelper) {
        LockPresenter lockPresenter = module.provideSyncService(context, secureStorage, pinLockChecker, pushSetupHelper);
        Preconditions.checkNotNull(lockPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return lockPresenter;
    }
}

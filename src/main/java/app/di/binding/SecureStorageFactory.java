/*
 * Supplies SecureStorage objects. It fetches a Context and an Encryptor and passes both to
 * AppModule.provideSecureStorage, which opens a private preferences file and pairs it with the
 * encryptor.
 */
package app.di.binding;

import android.content.Context;

import crypto.Encryptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import storage.SecureStorage;

public final class SecureStorageFactory implements Factory<SecureStorage> {
    private final AppModule module;
    private final Provider<Context> context;
    private final Provider<Encryptor> encryptor;

    public SecureStorageFactory(AppModule module, Provider<Context> context, Provider<Encryptor> encryptor) {
        this.module = module;
        this.context = context;
        this.encryptor = encryptor;
    }

    @Override
    public SecureStorage get() {
        // Each get() queries the Encryptor provider again and builds a new storage object;
        // separate instances share only the underlying preferences file.
        return provideFromProviders(module, context, encryptor);
    }

    public static SecureStorage provideSecureStorage(AppModule module, Context context, Encryptor encryptor) {
        SecureStorage secureStorage = module.provideSecureStorage(context, encryptor);
        Preconditions.checkNotNull(secureStorage, "Cannot return null from a non-@Nullable @Provides method");
        return secureStorage;
    }

    public static SecureStorageFactory create(AppModule module, Provider<Context> context, Provider<Encryptor> encryptor) {
        return new SecureStorageFactory(module, context, encryptor);
    }

    public static SecureStorage provideFromProviders(AppModule instance, Provider<Context> context, Provider<Encryptor> encryptor) {
        return provideSecureStorage(instance, context.get(), encryptor.get());
    }
}

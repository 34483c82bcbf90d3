/*
 * Dagger factory for the TransactionLoader that AppModule.createTransactionInbox consumes. get()
 * resolves the Context, the Persistence, the CryptoService and the DeviceRecognition in that
 * order, left to right. It passes them through the static provideInbox to
 * ServiceModule.provideInboxAPI, keeping the same order. A null result is rejected before it
 * reaches the caller.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.inbox.TransactionLoader;

public final class InboxFactory implements Factory<TransactionLoader> {
  @Override
  public TransactionLoader get() {
    // The encryptor provider is queried before the DeviceRecognition provider, even though
    // AppModule.createEncryptor itself takes a DeviceRecognition.
    return provideInbox(module, contextProvider.get(), persistenceProvider.get(), encryptorProvider.get(), deviceRecognitionProvider.get());
  }

  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<CryptoService> encryptorProvider;

  private final Provider<DeviceRecognition> deviceRecognitionProvider;

  public InboxFactory(ServiceModule module, Provider<Context> contextProvider, Provider<Persistence> persistenceProvider, Provider<CryptoService> encryptorProvider, Provider<DeviceRecognition> deviceRecognitionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.persistenceProvider = persistenceProvider;
    this.encryptorProvider = encryptorProvider;
    this.deviceRecognitionProvider = deviceRecognitionProvider;
  }

  public static TransactionLoader provideInbox(ServiceModule instance, Context context, Persistence persistence, CryptoService encryptor, DeviceRecognition deviceRecognition) {
    TransactionLoader result = instance.provideInboxAPI(context, persistence, encryptor, deviceRecognition);
      // Throws a NullPointerException with this message if provideInboxAPI returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

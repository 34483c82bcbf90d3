/*
 * Dagger factory for TransactionInboxAPI, built through AppModule.createTransactionInbox. get()
 * resolves a Context, a VeldeNorController, a Persistence, a TransactionLoader and a
 * TransactionApi in that order. The TransactionLoader comes from ServiceModule, as InboxFactory
 * shows, and the TransactionApi matches AppModule.createAuthenticator. The static
 * provideTransactionInbox forwards the values and rejects a null result.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.inbox.TransactionLoader;
import net.teldalix.did.push_auth.VeldeNorController;

public final class TransactionInboxFactory implements Factory<TransactionInboxAPI> {
  @Override
  public TransactionInboxAPI get() {
    // Providers are called left to right on every get(), so the inbox loader is requested before
    // the transaction client.
    return provideTransactionInbox(module, contextProvider.get(), veldeNorControllerProvider.get(), persistenceProvider.get(), inboxProvider.get(), transactionApiProvider.get());
  }

  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<VeldeNorController> veldeNorControllerProvider;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<TransactionLoader> inboxProvider;

  private final Provider<TransactionApi> transactionApiProvider;

  public TransactionInboxFactory(AppModule module, Provider<Context> contextProvider, Provider<VeldeNorController> veldeNorControllerProvider, Provider<Persistence> persistenceProvider, Provider<TransactionLoader> inboxProvider, Provider<TransactionApi> transactionApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.veldeNorControllerProvider = veldeNorControllerProvider;
    this.persistenceProvider = persistenceProvider;
    this.inboxProvider = inboxProvider;
    this.transactionApiProvider = transactionApiProvider;
  }

  public static TransactionInboxAPI provideTransactionInbox(AppModule instance, Context context, VeldeNorController veldeNorController, Persistence persistence, TransactionLoader inbox, TransactionApi authenticator) {
    TransactionInboxAPI result = instance.createTransactionInbox(context, veldeNorController, persistence, inbox, authenticator);
      // Throws a NullPointerException with this message if createTransactionInbox returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

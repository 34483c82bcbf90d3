/*
 * Dagger factory that builds a FaceIdClient through FaceAuthModule.createFaceIdClient. It holds
 * the module and five providers. get() resolves each provider once per call and passes the values,
 * in constructor order, to the static provideFaceIdClient. That static method keeps the same
 * argument order when calling the module, then rejects a null result.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.face_auth.FaceIdClient;
import net.teldalix.did.face_auth.factories.UploadUserFaceFactory;
import net.teldalix.did.store.LogSink;

public final class FaceIdClientFactory implements Factory<FaceIdClient> {
  @Override
  public FaceIdClient get() {
    // Providers are queried left to right, so the UploadUserFaceFactory and everything it needs is
    // obtained before the TaskFactory and LogSink. If an earlier provider throws, the later ones
    // are never called.
    return provideFaceIdClient(module, persistenceProvider.get(), accountManagerProvider.get(), uploadUserFaceFactoryProvider.get(), taskFactoryProvider.get(), logSinkProvider.get());
  }

  private final FaceAuthModule module;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<AccountManager2> accountManagerProvider;

  private final Provider<UploadUserFaceFactory> uploadUserFaceFactoryProvider;

  private final Provider<TaskFactory> taskFactoryProvider;

  private final Provider<LogSink> logSinkProvider;

  public FaceIdClientFactory(FaceAuthModule module, Provider<Persistence> persistenceProvider, Provider<AccountManager2> accountManagerProvider, Provider<UploadUserFaceFactory> uploadUserFaceFactoryProvider, Provider<TaskFactory> taskFactoryProvider, Provider<LogSink> logSinkProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.uploadUserFaceFactoryProvider = uploadUserFaceFactoryProvider;
    this.taskFactoryProvider = taskFactoryProvider;
    this.logSinkProvider = logSinkProvider;
  }

  public static FaceIdClient provideFaceIdClient(FaceAuthModule instance, Persistence persistence, AccountManager2 accountManager, UploadUserFaceFactory uploadUserFaceFactory, TaskFactory taskFactory, LogSink logSink) {
    FaceIdClient result = instance.createFaceIdClient(persistence, accountManager, uploadUserFaceFactory, taskFactory, logSink);
      // A null from createFaceIdClient becomes a NullPointerException carrying this message
      // instead of reaching the caller.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

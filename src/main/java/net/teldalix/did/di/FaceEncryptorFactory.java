/*
 * Passes a LogSink to FaceAuthModule.createFaceEncryptor and throws NullPointerException on a null
 * result; the abstract class offers only this static call.
 */
package net.teldalix.did.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.store.LogSink;
import net.teldalix.did.face_auth.encryption.FaceEncryptor;

public abstract class FaceEncryptorFactory implements Factory<FaceEncryptor> {
  public static FaceEncryptor proxyProvideFaceEncryptor(FaceAuthModule instance, LogSink logSink) {
    return Preconditions.checkNotNull(instance.createFaceEncryptor(logSink),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds the face-authentication objects, one new instance per call, and holds no fields. The file
 * provider, the face encryptor and a JSON converter go into
 * UploadUserFaceWithEncryptedMessageFactory, which is then handed to BackgroundTaskFaceIdClient.
 * That client and FaceIdLocalPersistence feed FaceAuthenticationController, and the controller
 * plus the face-ID persistence make up FaceAuthenticationAPI. Each method is reached through its
 * matching Dagger factory in this package, which rejects a null result.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import com.google.gson.Gson;

import java.util.Map;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.BackgroundTaskFaceIdClient;
import net.teldalix.did.face_auth.FaceAuthenticationAPI;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.FaceIdClient;
import net.teldalix.did.face_auth.FacePushNotifier;
import net.teldalix.did.face_auth.PushNotifier;
import net.teldalix.did.face_auth.builders.NotificationBuilder;
import net.teldalix.did.face_auth.encryption.AesFaceEncryptor;
import net.teldalix.did.face_auth.encryption.FaceEncryptor;
import net.teldalix.did.face_auth.factories.UploadUserFaceFactory;
import net.teldalix.did.face_auth.factories.UploadUserFaceWithEncryptedMessageFactory;
import net.teldalix.did.face_auth.files.FaceIdFilesProvider;
import net.teldalix.did.face_auth.files.JavaIOFaceIdFilesProvider;
import net.teldalix.did.face_auth.persistence.FaceIdLocalPersistence;
import net.teldalix.did.face_auth.persistence.FaceIdPersistence;
import net.teldalix.did.push_auth.handler.GenericJsonConverter;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.store.MessageDisplay;

public class FaceAuthModule {

    /**
     * FaceIdPersistence reaches the API twice: once directly, and once inside the controller
     * through createFaceAuthenticationController.
     */
    public FaceAuthenticationAPI createFaceAuthentication(Persistence persistent,
                                                          FaceAuthenticationController faceAuthenticationController,
                                                          FaceIdPersistence faceIdPersistence) {
        return new FaceAuthenticationAPI(persistent, faceAuthenticationController, faceIdPersistence);
    }

    /**
     * Passes its seven collaborators to the controller in the same order, including the
     * TransactionApi that AppModule.createAuthenticator builds.
     */
    public FaceAuthenticationController createFaceAuthenticationController(Context context, Persistence persistent,
                                                                           AccountManager2 accountStore,
                                                                           CryptoService encryptor,
                                                                           TransactionApi authenticator,
                                                                           FaceIdClient faceIdClient,
                                                                           FaceIdPersistence faceIdPersistence) {
        return new FaceAuthenticationController(context, persistent, accountStore, encryptor, authenticator,
                faceIdClient, faceIdPersistence);
    }

    /**
     * Returns a BackgroundTaskFaceIdClient. Its TaskFactory argument is the type
     * AppModule.createRegistrationHandler returns.
     */
    public FaceIdClient createFaceIdClient(Persistence persistent, AccountManager2 accountStore,
                                           UploadUserFaceFactory uploadUserFaceFactory,
                                           TaskFactory handler,
                                           LogSink loggerCrypto) {
        return new BackgroundTaskFaceIdClient(persistent, accountStore, uploadUserFaceFactory, handler, loggerCrypto);
    }

    /**
     * Builds a FacePushNotifier from the context and the NotificationBuilder, such as the
     * PushNotificationBuilder from AppModule.createNotificationBuilder.
     */
    public PushNotifier createFacePushNotifier(Persistence persistent, Context context, NotificationBuilder facePushNotificationBuilder) {
        return new FacePushNotifier(context, facePushNotificationBuilder);
    }

    /**
     * Returns an AesFaceEncryptor that receives only the logger. createUploadUserFaceFactory takes
     * it as its FaceEncryptor.
     */
    public FaceEncryptor createFaceEncryptor(LogSink loggerCrypto) {
        return new AesFaceEncryptor(loggerCrypto);
    }

    public UploadUserFaceFactory createUploadUserFaceFactory(CryptoService encryptionService,
                                                              DeviceRecognition deviceRecognition,
                                                              FaceEncryptor faceEncryptor,
                                                              LogSink loggerCrypto,
                                                              FaceIdFilesProvider faceIdFilesProvider) {

        // Each call creates a new converter for string-to-string maps over a new Gson, so this
        // factory shares neither with other parsers.
        GenericJsonConverter<Map<String, String>> jsonConverter = new GenericJsonConverter<>(new Gson());

        // Hands all five arguments plus the converter to
        // UploadUserFaceWithEncryptedMessageFactory, so the upload factory depends on both the
        // CryptoService and the FaceEncryptor.
        return new UploadUserFaceWithEncryptedMessageFactory(encryptionService, deviceRecognition, faceEncryptor,
                loggerCrypto, faceIdFilesProvider, jsonConverter);
    }

    /**
     * Returns a JavaIOFaceIdFilesProvider built from the context and logger.
     * createUploadUserFaceFactory takes it as its FaceIdFilesProvider.
     */
    public FaceIdFilesProvider createFaceIdFilesProvider(Context context, LogSink loggerCrypto) {
        return new JavaIOFaceIdFilesProvider(context, loggerCrypto);
    }

    /**
     * Returns a FaceIdLocalPersistence over the Persistence, the message display and the logger.
     * Both createFaceAuthentication and createFaceAuthenticationController take this type.
     */
    public FaceIdPersistence createFaceIdPersistence(Persistence persistent,
                                                     MessageDisplay disk,
                                                     LogSink loggerCrypto) {
        return new FaceIdLocalPersistence(persistent, disk, loggerCrypto);
    }
}

/*
 * Builds the collaborators of the authentication stack through plain factory methods. Each method
 * creates one object, mostly with new, from its arguments. The module keeps no state apart from
 * the Context given at construction. Parameter types chain the methods: getPersistence feeds
 * createDeviceRecognition, whose DeviceRecognition yields the key from createAesKey, and that key
 * drives both createOfflineController and createEncryptor. Likewise, createStore's
 * ConnectionFactory feeds createAuthenticator, and its TransactionApi reaches
 * createRegistrationHandler and createTransactionInbox. The Dagger factories in this package call
 * these methods and turn a null result into a NullPointerException.
 */
package net.teldalix.did.di;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.local.persistence.api.PersistenceFactory;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognitionFactory;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.legacy.api.EncryptorFactory;
import com.privelio.did.sdk.encryptor.legacy.files.FilesHandler;
import com.privelio.did.sdk.encryptor.legacy.files.FilesHandlerImpl;
import com.privelio.did.sdk.offline.OfflineControllerFactory;
import com.privelio.did.sdk.offline.controller.OfflineController;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import com.google.gson.Gson;

import java.security.Key;

import net.teldalix.did.client.DetectIdTransactionClient;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.network.ConnectionFactory;
import net.teldalix.did.network.LegacyHttpConnector;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.broadcast.BroadcastRegistrar;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.registration.handler.DefaultHandlerProvider;
import net.teldalix.did.common.registration.handler.HandlerProvider;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.common.factory.TaskFactoryImpl;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.crypto.CryptoServiceImpl;
import net.teldalix.did.face_auth.builders.NotificationBuilder;
import net.teldalix.did.face_auth.builders.PushNotificationBuilder;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.inbox.TransactionInboxImpl;
import net.teldalix.did.inbox.TransactionLoader;
import net.teldalix.did.offline_auth.OfflineAuthenticationAPI;
import net.teldalix.did.offline_auth.OfflineAuthenticationImpl;
import net.teldalix.did.otp_auth.OTPAuthenticationAPI;
import net.teldalix.did.otp_auth.OtpAuthenticationImpl;
import net.teldalix.did.otp_auth.ocra.ChallengeOtpApi;
import net.teldalix.did.otp_auth.ocra.ChallengeOtpGenerator;
import net.teldalix.did.push_auth.AndroidPushNotificationManager;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.PushAuthenticationAPI;
import net.teldalix.did.push_auth.PushAuthenticationApiImpl;
import net.teldalix.did.push_auth.PushNotificationManager;
import net.teldalix.did.push_auth.handler.DefaultVeldeNorHandler;
import net.teldalix.did.push_auth.handler.VeldeNorHandler;
import net.teldalix.did.push_auth.impl.PushRequestService;
import net.teldalix.did.push_auth.impl.PushRequestServiceImpl;
import net.teldalix.did.qr.QRCodeAuthenticationAPI;
import net.teldalix.did.qr.QrAuthenticationImpl;
import net.teldalix.did.qr.QrController;
import net.teldalix.did.api.BusinessResponseCodeParser;
import net.teldalix.did.api.ChallengeSettingsParser;
import net.teldalix.did.api.ChallengeSettingsSource;
import net.teldalix.did.api.ResponseCodeParser;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.store.MessageDisplay;
import net.teldalix.did.store.SdkLogger;
import net.teldalix.did.store.ToastMessageDisplay;

/**
 * Holds one Context for the few methods that read this.context. Most other methods take a Context
 * argument instead, and that argument can differ from the stored one.
 */
public class AppModule {

  /**
   * Set once in the constructor and never reassigned. Only getContext, createOtpAuthentication and
   * createChallengeOtp read it.
   */
  private final Context context;

  public AppModule(Context context) {
    this.context = context;
  }

  /**
   * Builds a new LegacyHttpConnector for the given context on each call. createAuthenticator takes
   * the returned ConnectionFactory.
   */
  public ConnectionFactory createStore(Context context) {
    return new LegacyHttpConnector(context);
  }

  /**
   * Looks up the notification system service by name and casts it. If the lookup returns null, the
   * cast keeps it null, and NotificationManagerFactory then throws instead of handing it on.
   */
  public NotificationManager getNotificationManager(Context context) {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public Context getContext() {
    return this.context;
  }

  /**
   * Passes the Context and Persistence unchanged to
   * DeviceRecognitionFactory.getNewDeviceRecognitionInstance. createAesKey reads its fingerprint
   * keys from the DeviceRecognition returned here.
   */
  public DeviceRecognition createDeviceRecognition(Context context, Persistence persistence) {
    return DeviceRecognitionFactory.getNewDeviceRecognitionInstance(context, persistence);
  }

  /**
   * Creates a fresh OfflineControllerFactory on every call and passes it the key and
   * DeviceRecognition unchanged. The Key parameter is the type createAesKey returns.
   */
  public OfflineController createOfflineController(Key aesKey, DeviceRecognition deviceRecognition) {
    return new OfflineControllerFactory().getOfflineController(aesKey, deviceRecognition);
  }

  /**
   * Picks which fingerprint string becomes the AES key, and the legacy key wins whenever it is
   * non-empty. TextUtils.isEmpty is true for both null and "", so a legacy value of null falls
   * back to getDeviceFingerprintKey(), and any non-empty legacy value is used as is. Both branches
   * go through EncryptHelper.getAesKeyFromString, so callers get the same kind of Key either way.
   */
  public Key createAesKey(DeviceRecognition deviceRecognition) {
    String legacyFingerprint = deviceRecognition.getLegacyFingerprintKey();
    return TextUtils.isEmpty(legacyFingerprint)
        ? EncryptHelper.getAesKeyFromString(deviceRecognition.getDeviceFingerprintKey())
        : EncryptHelper.getAesKeyFromString(legacyFingerprint);
  }

  /**
   * Wraps the connector from createStore in a DetectIdTransactionClient. createRegistrationHandler
   * and createTransactionInbox both take the returned TransactionApi.
   */
  public TransactionApi createAuthenticator(ConnectionFactory store) {
    return new DetectIdTransactionClient(store);
  }

  /**
   * Each parser gets its own new Gson instance.
   */
  public ResponseCodeParser createSessionHandler(LogSink loggerCrypto) {
    Gson jsonParser = new Gson();
    return new BusinessResponseCodeParser(loggerCrypto, jsonParser);
  }

  /**
   * Returns a ChallengeSettingsParser built from the tokens controller, the DeviceRecognition and
   * the CryptoService. createOtpAuthentication takes this object as its last argument.
   */
  public ChallengeSettingsSource createTokenAuthenticator(TokensController appsNullify, DeviceRecognition controller,
                                                   CryptoService encryptor) {
    return new ChallengeSettingsParser(appsNullify, controller, encryptor);
  }

  /**
   * Builds a new registrar on every call, wrapping the result of LocalBroadcastManager.getInstance for the given context.
   */
  public BroadcastRegistry createAccountStore(Context context) {
    return new BroadcastRegistrar(LocalBroadcastManager.getInstance(context));
  }

  /**
   * Returns a TaskFactoryImpl that combines the message display, the response-code parser, the
   * transaction client and the logger. createVeldeNorHandler and FaceAuthModule.createFaceIdClient
   * both take a TaskFactory of this type as their handler.
   */
  public TaskFactory createRegistrationHandler(MessageDisplay disk, ResponseCodeParser sessionHandler,
                                        TransactionApi authenticator, LogSink loggerCrypto) {
    return new TaskFactoryImpl(disk, sessionHandler, authenticator, loggerCrypto);
  }

  /**
   * Wraps the tokens controller in a DefaultHandlerProvider. RegistrationFactory hands a
   * HandlerProvider on to ServiceModule.
   */
  public HandlerProvider createRegistrationStore(TokensController appsNullify) {
    return new DefaultHandlerProvider(appsNullify);
  }

  /**
   * Derives both encryptors from one key. The symmetric encryptor must be built first because the
   * asymmetric one is constructed on top of it together with the files handler. Context is used
   * only by the asymmetric encryptor.
   */
  public CryptoService createEncryptor(Context context,
                                      DeviceRecognition controller, FilesHandler handler, Key key) {
    SymmetricalEncryptor symmetricEncryptor = EncryptorFactory.getSymmetricEncryptor(key);
    AsymmetricalEncryptor asymmetricEncryptor = EncryptorFactory.getAsymmetricEncryptor(context, symmetricEncryptor, handler);
    return new CryptoServiceImpl(controller, symmetricEncryptor, asymmetricEncryptor);
  }

  /**
   * Returns a PushNotificationBuilder. FaceAuthModule.createFacePushNotifier accepts this
   * NotificationBuilder.
   */
  public NotificationBuilder createNotificationBuilder(LogSink loggerCrypto, Persistence persistent, Context context) {
    return new PushNotificationBuilder(loggerCrypto, persistent, context);
  }

  /**
   * Returns a TransactionInboxImpl. Its TransactionLoader argument is the type InboxFactory
   * obtains from ServiceModule.
   */
  public TransactionInboxAPI createTransactionInbox(Context context, VeldeNorController veldeNorController,
                                                    Persistence persistent, TransactionLoader inbox,
                                                    TransactionApi authenticator) {
    return new TransactionInboxImpl(context, veldeNorController, persistent, inbox, authenticator);
  }

  public OfflineAuthenticationAPI createOfflineAuthentication(OfflineController offlineController) {
    return new OfflineAuthenticationImpl(offlineController);
  }

  /**
   * Passes the module's stored context rather than a Context argument, and reorders the arguments
   * for the constructor: accountManager goes second and tokenAuthenticator goes last.
   */
  public OTPAuthenticationAPI createOtpAuthentication(Persistence persistence,
                                                      DeviceRecognition deviceRecognition,
                                                      TokensController appsNullify, CryptoService encryptor,
                                                      AccountManager2 accountManager,
                                                      ChallengeSettingsSource tokenAuthenticator) {
    return new OtpAuthenticationImpl(this.context, accountManager, persistence, appsNullify, encryptor,
        deviceRecognition, tokenAuthenticator);
  }

  /**
   * Also uses the stored context, together with the account store and tokens controller.
   */
  public ChallengeOtpApi createChallengeOtp(AccountManager2 accountStore, TokensController tokenApi) {
    return new ChallengeOtpGenerator(this.context, accountStore, tokenApi);
  }

  public PushAuthenticationAPI createPushAuthentication(VeldeNorController veldeNorController,
                                                       Persistence persistence) {
    return new PushAuthenticationApiImpl(veldeNorController, persistence);
  }

  /**
   * Builds a PushRequestServiceImpl that receives a TaskFactory, such as the one
   * createRegistrationHandler returns, as its last argument.
   */
  public PushRequestService createVeldeNorHandler(CryptoService encryptionService, DeviceRecognition deviceRecognition,
                                           Persistence persistence, AccountManager2 accountStore,
                                           LogSink loggerCrypto,
                                           TaskFactory handler) {
    return new PushRequestServiceImpl(encryptionService, deviceRecognition, persistence, accountStore, loggerCrypto, handler);
  }

  /**
   * Returns a DefaultVeldeNorHandler that takes the DeviceRegistrationApi produced by
   * ServiceModule through RegistrationFactory.
   */
  public VeldeNorHandler createVeldeNorWorker(Context context, AccountManager2 accountStore,
                                              DeviceRegistrationApi deviceRegistration,
                                              CryptoService encryptionService) {
    return new DefaultVeldeNorHandler(context, accountStore, deviceRegistration, encryptionService);
  }

  /**
   * Wraps the system NotificationManager in an AndroidPushNotificationManager.
   * VeldeNorManagerFactory calls this with the manager from getNotificationManager.
   */
  public PushNotificationManager createVeldeNorManager(NotificationManager notificationManager) {
    return new AndroidPushNotificationManager(notificationManager);
  }

  public QRCodeAuthenticationAPI createQrAuthentication(Context context,
                                                       AccountManager2 accountStore,
                                                       Persistence persistence,
                                                       DeviceRegistrationApi deviceRegistration,
                                                       QrController qrController) {
    return new QrAuthenticationImpl(context, accountStore, persistence, deviceRegistration, qrController);
  }

  /**
   * Each call asks PersistenceFactory for a Persistence over the private SharedPreferences file
   * named "preferences". Android hands back the same SharedPreferences object for the same name
   * within a process, so separate Persistence instances still work on one file.
   */
  public Persistence getPersistence(Context context) {
    return PersistenceFactory.getNewPersistenceInstance(context.getSharedPreferences("preferences", Context.MODE_PRIVATE));
  }

  /**
   * Returns a ToastMessageDisplay. createRegistrationHandler and
   * FaceAuthModule.createFaceIdPersistence take this MessageDisplay.
   */
  public MessageDisplay createDeviceInfo(Context context) {
    return new ToastMessageDisplay(context);
  }

  /**
   * Returns a FilesHandlerImpl, which createEncryptor passes to the asymmetric encryptor.
   */
  public FilesHandler createFilesHandler(Context context) {
    return new FilesHandlerImpl(context);
  }

  /**
   * Returns a new SdkLogger that needs no Context. This is the LogSink the other methods accept as
   * loggerCrypto.
   */
  public LogSink createDefaultCrypto() {
    return new SdkLogger();
  }
}

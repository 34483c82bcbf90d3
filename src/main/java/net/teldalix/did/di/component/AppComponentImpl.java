/*
 * Assembles the SDK's authentication services from three modules. Builder collects the modules,
 * build() fills in defaults and constructs the component, and initialize wires a chain of factory
 * providers that feeds four lazily cached controllers. Public accessors and private create methods
 * then call one another to build objects fresh, so one accessor call can fan out into many
 * persistence, device recognition and device manager instances. The shared state is the three
 * module fields plus the providers, all set once in initialize before any accessor can run.
 */
package net.teldalix.did.di.component;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.legacy.files.FilesHandler;
import com.privelio.did.sdk.offline.controller.OfflineController;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.security.Key;

import net.teldalix.did.DetectID;
import net.teldalix.did.api.ChallengeSettingsSource;
import net.teldalix.did.api.ResponseCodeParser;
import net.teldalix.did.common.CommonAPI2;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.registration.RegistrationStarter;
import net.teldalix.did.common.registration.handler.HandlerProvider;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.di.AppModule;
import net.teldalix.did.di.AuthServiceFactory;
import net.teldalix.did.di.AuthSessionFactory;
import net.teldalix.did.di.CommonServiceFactory;
import net.teldalix.did.di.ContextFactory;
import net.teldalix.did.di.DeviceManagerFactory;
import net.teldalix.did.di.DeviceRecognitionFactory2;
import net.teldalix.did.di.DeviceSessionFactory;
import net.teldalix.did.di.FaceAuthModule;
import net.teldalix.did.di.FaceEncryptorFactory;
import net.teldalix.did.di.FilesHandlerFactory;
import net.teldalix.did.di.FingerprintFactory;
import net.teldalix.did.di.KeyFactory2;
import net.teldalix.did.di.LocalStoreFactory;
import net.teldalix.did.di.NotificationManagerFactory;
import net.teldalix.did.di.OfflineControllerProvider;
import net.teldalix.did.di.PersistenceProviderFactory;
import net.teldalix.did.di.VeldeNorControllerFactory;
import net.teldalix.did.di.VeldeNorManagerFactory;
import net.teldalix.did.di.VeldeNorSessionFactory;
import net.teldalix.did.di.ServiceModule;
import net.teldalix.did.di.SessionEntityFactory;
import net.teldalix.did.di.SessionProviderFactory;
import net.teldalix.did.di.TokensControllerFactory;
import net.teldalix.did.face_auth.FaceAuthenticationAPI;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.FaceIdClient;
import net.teldalix.did.face_auth.PushNotifier;
import net.teldalix.did.face_auth.builders.NotificationBuilder;
import net.teldalix.did.face_auth.encryption.FaceEncryptor;
import net.teldalix.did.face_auth.factories.UploadUserFaceFactory;
import net.teldalix.did.face_auth.files.FaceIdFilesProvider;
import net.teldalix.did.face_auth.persistence.FaceIdPersistence;
import net.teldalix.did.firebase_service.PlayServicesCallback;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.inbox.TransactionLoader;
import net.teldalix.did.offline_auth.OfflineAuthenticationAPI;
import net.teldalix.did.otp_auth.OTPAuthenticationAPI;
import net.teldalix.did.otp_auth.ocra.ChallengeOtpApi;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.PushAuthenticationAPI;
import net.teldalix.did.push_auth.handler.VeldeNorHandler;
import net.teldalix.did.qr.QRCodeAuthenticationAPI;
import net.teldalix.did.qr.QrController;
import net.teldalix.did.store.MessageDisplay;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.network.ConnectionFactory;

/**
 * Object graph built from three modules. Most public accessors rebuild their whole dependency
 * chain on every call through static provide methods. Only the four providers wrapped in
 * DoubleCheck hand out one shared instance.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Copied from the builder. build() substitutes a new ServiceModule when none was set, so this is
   * never null after construction.
   */
  private ServiceModule settingsModule;

  /**
   * Likewise never null: build() falls back to a new FaceAuthModule.
   */
  private FaceAuthModule defaultModule;

  /**
   * The one required module. build() throws IllegalStateException without it, and almost every
   * provide call takes it as the first argument.
   */
  private AppModule contextModule;

  /**
   * The provider fields are assigned once in initialize. Apart from the four cached providers,
   * they are used only to wire those providers; the accessors below call the static provide
   * methods directly.
   */
  private ContextFactory contextFactory;

  private PersistenceProviderFactory receiverProvider;

  private DeviceRecognitionFactory2 receiverRepositoryProvider;

  private FilesHandlerFactory offlineControllerProvider;

  private net.teldalix.did.di.KeyFactory2 mContextProvider;

  private DeviceManagerFactory paramsProvider;

  private TokensControllerFactory regApiProvider;

  private CommonServiceFactory storeProvider;

  private net.teldalix.did.di.AccountFactory reqApiProvider;

  private NotificationManagerFactory bundleProvider;

  private VeldeNorManagerFactory pushAuthorizationApiProvider;

  private SessionEntityFactory clientProvider;

  private DeviceSessionFactory regManagerProvider;

  private AuthSessionFactory cryptoProvider;

  private LocalStoreFactory userIdStoreProvider;

  private AuthServiceFactory signControllerProvider;

  private SessionProviderFactory signerProvider;

  private VeldeNorSessionFactory veldeNorManagerProvider;

  private Provider<FingerprintLauncher> provideFaceIdClientProvider;

  private Provider<VeldeNorController> veldeNorControllerProvider;

  private Provider<QrController> provideFaceAuthControllerProvider;

  private Provider<FaceAuthenticationController> faceAuthControllerProvider;

  /**
   * Private, so build() is the only way to get an instance; everything happens in initialize.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Starting point for construction; chain setters, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called only from createUploadFactory. Because that chain runs only under the cached face
   * controller, this runs at most once per component.
   */
  private FaceEncryptor faceEncryptor() {
    return FaceEncryptorFactory.proxyProvideFaceEncryptor(
        defaultModule, SessionEntityFactory.provideSessionEntity(contextModule));
  }

  /**
   * Used by registrationManager and by registrationStarter, which registrationManager also calls.
   * One registrationManager call therefore builds two network controllers, each with its own
   * device recognition and persistence.
   */
  private NetworkController createNetworkController() {
    return net.teldalix.did.di.NetworkControllerFactory.proxyProvideNetworkController(
            settingsModule, deviceRecognition(), persistence());
  }

  /**
   * Shared by deviceInfoProvider and createOfflineController. Each call asks deviceRecognition()
   * for a new recognizer, which brings its own persistence.
   */
  private Key createKey() {
    return KeyFactory2.proxyProvideKey(contextModule, deviceRecognition());
  }

  /**
   * Reached only through createFaceIdRepository, so it is built only when the cached face
   * controller is first created.
   */
  private ResponseCodeParser createDeviceLoader() {
    return net.teldalix.did.di.AuthSessionFactory.proxyProvideAuthSession(
            contextModule, SessionEntityFactory.provideSessionEntity(contextModule));
  }

  /**
   * Needed only by registrationManager.
   */
  private PlayServicesCallback createFirebaseService() {
    return net.teldalix.did.di.FirebaseServiceFactory.provideFirebaseService(
            settingsModule, ContextFactory.proxyProvideContext(contextModule));
  }

  /**
   * Called by createFaceAuthController and faceAuthentication(). The FaceIdPersistence that
   * faceAuthentication() passes in is therefore a different instance from the one inside the
   * shared face controller.
   */
  private FaceIdPersistence createFaceIdPersistence() {
    return net.teldalix.did.di.FaceIdPersistenceFactory.provideFaceIdPersistence(
            defaultModule,
            persistence(),
            createDeviceSettings(),
            SessionEntityFactory.provideSessionEntity(contextModule));
  }

  /**
   * Feeds both createFaceIdPersistence and createFaceIdRepository; each gets its own copy.
   */
  private MessageDisplay createDeviceSettings() {
    return net.teldalix.did.di.DeviceSessionFactory.provideDeviceSession(
            contextModule, ContextFactory.proxyProvideContext(contextModule));
  }

  /**
   * Used by accountManager, registrationApi and detectId, so each of those gets a separate store.
   */
  private BroadcastRegistry createUserStore() {
    return net.teldalix.did.di.CommonServiceFactory.provideCommonService(
            contextModule, ContextFactory.proxyProvideContext(contextModule));
  }

  /**
   * Only createPushNotifier needs it. It builds another persistence alongside the one the notifier
   * already receives.
   */
  private NotificationBuilder createNotificationBuilder() {
    return net.teldalix.did.di.NotificationBuilderFactory.proxyProvideNotificationBuilder(
            contextModule,
            SessionEntityFactory.provideSessionEntity(contextModule),
            persistence(),
            ContextFactory.proxyProvideContext(contextModule));
  }

  /**
   * Wraps a fresh tokens controller; used only by registrationManager.
   */
  private HandlerProvider createRegistrationRepository() {
    return net.teldalix.did.di.RegistrationFactory2.proxyProvideRegistration(contextModule, createTokensController());
  }

  /**
   * Calling veldeNorControllerProvider.get() here builds the shared push controller the first time
   * and reuses it afterwards. The inbox repository and transaction API are new per call.
   */
  private TransactionInboxAPI createInboxApi() {
    return net.teldalix.did.di.TransactionInboxFactory.provideTransactionInbox(
            contextModule,
            ContextFactory.proxyProvideContext(contextModule),
            veldeNorControllerProvider.get(),
            persistence(),
            createInboxRepository(),
            authenticationRepository());
  }

  /**
   * Used only in registrationApi; the notifier and its notification builder each receive their own
   * persistence.
   */
  private PushNotifier createPushNotifier() {
    return net.teldalix.did.di.PushNotifierFactory.providePushNotifier(
            defaultModule,
            persistence(),
            ContextFactory.proxyProvideContext(contextModule),
            createNotificationBuilder());
  }

  /**
   * Runs only inside faceAuthControllerProvider, so it executes at most once per component, on the
   * first get(). It relies on accessors that read the module fields, which initialize has set by
   * then.
   */
  private FaceAuthenticationController createFaceAuthController() {
    return net.teldalix.did.di.FaceAuthenticationControllerFactory.provideFaceAuthenticationController(
            defaultModule,
            ContextFactory.proxyProvideContext(contextModule),
            persistence(),
            accountManager(),
            deviceInfoProvider(),
            authenticationRepository(),
            createFaceIdClient(),
            createFaceIdPersistence());
  }

  /**
   * Reached only from createUploadFactory under the face controller.
   */
  private FaceIdFilesProvider createFaceFilesProvider() {
    return net.teldalix.did.di.FaceIdFilesProviderFactory.provideFaceIdFilesProvider(
            defaultModule,
            ContextFactory.proxyProvideContext(contextModule),
            SessionEntityFactory.provideSessionEntity(contextModule));
  }

  /**
   * Builds the task factory for the face client from new device settings, an auth-session parser,
   * an auth service and a session entity. Like its callers, it runs at most once per component.
   */
  private TaskFactory createFaceIdRepository() {
    return net.teldalix.did.di.SessionProviderFactory.proxyProvideSession(
            contextModule,
            createDeviceSettings(),
            createDeviceLoader(),
            authenticationRepository(),
            SessionEntityFactory.provideSessionEntity(contextModule));
  }

  /**
   * The key and the device recognizer each call deviceRecognition() separately, so the controller
   * ends up with two recognizers over two persistence instances.
   */
  private OfflineController createOfflineController() {
    return OfflineControllerProvider.provideOfflineController(
        contextModule, createKey(), deviceRecognition());
  }

  /**
   * Order matters. Each create call captures providers assigned on earlier lines, so moving a line
   * above one it depends on would pass null. For example, receiverRepositoryProvider needs
   * receiverProvider, and mContextProvider needs receiverRepositoryProvider. No object is built
   * here: DoubleCheck defers every cached provider until its first get().
   */
  private void initialize(final Builder builder) {
    this.settingsModule = builder.settingsModule;
    this.defaultModule = builder.defaultModule;
    this.contextModule = builder.contextModule;
    // Root of the provider chain; most factories below take it.
    this.contextFactory = ContextFactory.create(builder.contextModule);
    this.receiverProvider =
        PersistenceProviderFactory.create(
            builder.contextModule, contextFactory);
    this.receiverRepositoryProvider =
        DeviceRecognitionFactory2.create(
            builder.contextModule, contextFactory, receiverProvider);
    this.offlineControllerProvider =
        FilesHandlerFactory.create(
            builder.contextModule, contextFactory);
    this.mContextProvider =
        KeyFactory2.create(
            builder.contextModule, receiverRepositoryProvider);
    this.paramsProvider =
        DeviceManagerFactory.create(
            builder.contextModule,
            contextFactory,
            receiverRepositoryProvider,
            offlineControllerProvider,
            mContextProvider);
    // Takes builder.settingsModule, not contextModule, like the other settings-side factories that
    // follow.
    this.regApiProvider =
        TokensControllerFactory.create(
            builder.settingsModule,
            receiverProvider,
            paramsProvider,
            receiverRepositoryProvider);
    this.storeProvider =
        CommonServiceFactory.create(builder.contextModule, contextFactory);
    this.reqApiProvider =
        net.teldalix.did.di.AccountFactory.create(
                builder.settingsModule,
                contextFactory,
                paramsProvider,
                receiverProvider,
                receiverRepositoryProvider,
                regApiProvider,
                storeProvider);
    this.bundleProvider =
        NotificationManagerFactory.create(
            builder.contextModule, contextFactory);
    this.pushAuthorizationApiProvider =
        VeldeNorManagerFactory.create(builder.contextModule, bundleProvider);
    this.clientProvider = SessionEntityFactory.create(builder.contextModule);
    this.regManagerProvider =
        DeviceSessionFactory.create(builder.contextModule, contextFactory);
    this.cryptoProvider =
        AuthSessionFactory.create(
            builder.contextModule, clientProvider);
    this.userIdStoreProvider =
        LocalStoreFactory.create(builder.contextModule, contextFactory);
    this.signControllerProvider =
        AuthServiceFactory.create(
            builder.contextModule, userIdStoreProvider);
    this.signerProvider =
        SessionProviderFactory.create(
            builder.contextModule,
            regManagerProvider,
            cryptoProvider,
            signControllerProvider,
            clientProvider);
    this.veldeNorManagerProvider =
        VeldeNorSessionFactory.create(
            builder.contextModule,
            paramsProvider,
            receiverRepositoryProvider,
            receiverProvider,
            reqApiProvider,
            clientProvider,
            signerProvider);
    // These providers are cached so each hands out a single shared instance.
    this.provideFaceIdClientProvider =
        DoubleCheck.provider(FingerprintFactory.create(builder.settingsModule, contextFactory));
    // It receives the cached fingerprint provider itself, so any launcher it gets is the same
    // instance the QR controller gets. That is why provideFaceIdClientProvider must be assigned
    // first.
    this.veldeNorControllerProvider =
        DoubleCheck.provider(VeldeNorControllerFactory.create(
                    builder.settingsModule,
                    contextFactory,
                    paramsProvider,
                    reqApiProvider,
                    receiverProvider,
                    pushAuthorizationApiProvider,
                    veldeNorManagerProvider,
                    provideFaceIdClientProvider));
    // Despite its name this field holds the cached QrController. It is built from the same
    // provider chain and is handed out only by qrAuthenticationApi().
    this.provideFaceAuthControllerProvider =
        DoubleCheck.provider(net.teldalix.did.di.QrControllerFactory.create(
                        builder.settingsModule,
                        contextFactory,
                        paramsProvider,
                        receiverProvider,
                        signControllerProvider,
                        provideFaceIdClientProvider,
                        signerProvider));
    // Cached, so the push path (registrationApi()) and FACE_API share one face controller.
    this.faceAuthControllerProvider = DoubleCheck.provider(this::createFaceAuthController);
  }

  /**
   * Called from many accessors. Each caller gets its own controller with new persistence, device
   * manager and device recognition.
   */
  private TokensController createTokensController() {
    return net.teldalix.did.di.TokensControllerFactory.proxyProvideTokensController(
            settingsModule,
            persistence(),
            deviceInfoProvider(),
            deviceRecognition());
  }

  /**
   * Pulls in registrationManager(), which rebuilds account manager, tokens controller, network
   * controllers and registration starter, making this one of the costlier helpers.
   */
  private VeldeNorHandler createVeldeNorRepository() {
    return net.teldalix.did.di.VeldeNorManagerFactory2.proxyProvideVeldeNorManager(
            contextModule,
            ContextFactory.proxyProvideContext(contextModule),
            accountManager(),
            registrationManager(),
            deviceInfoProvider());
  }

  /**
   * Used only by createInboxApi.
   */
  private TransactionLoader createInboxRepository() {
    return net.teldalix.did.di.InboxFactory.provideInbox(
            settingsModule,
            ContextFactory.proxyProvideContext(contextModule),
            persistence(),
            deviceInfoProvider(),
            deviceRecognition());
  }

  /**
   * Shared by otpAuthentication and detectId; each gets its own tokens controller inside.
   */
  private ChallengeSettingsSource createOtpRepository() {
    return net.teldalix.did.di.AuthHelperFactory.provideAuthHelper(
            contextModule,
            createTokensController(),
            deviceRecognition(),
            deviceInfoProvider());
  }

  /**
   * Combines the face encryptor and files provider with device services. It is built only while
   * creating the face client, so at most once per component.
   */
  private UploadUserFaceFactory createUploadFactory() {
    return net.teldalix.did.di.UploadUserFaceFactoryProvider.provideUploadUserFaceFactory(
            defaultModule,
            deviceInfoProvider(),
            deviceRecognition(),
            faceEncryptor(),
            SessionEntityFactory.provideSessionEntity(contextModule),
            createFaceFilesProvider());
  }

  /**
   * Only createFaceAuthController calls this, so exactly one face client exists, held by the
   * cached controller.
   */
  private FaceIdClient createFaceIdClient() {
    return net.teldalix.did.di.FaceIdClientFactory.provideFaceIdClient(
            defaultModule,
            persistence(),
            accountManager(),
            createUploadFactory(),
            createFaceIdRepository(),
            SessionEntityFactory.provideSessionEntity(contextModule));
  }

  /**
   * Backs authenticationRepository() only.
   */
  private ConnectionFactory createAuthRepository() {
    return net.teldalix.did.di.LocalStoreFactory.provideLocalStore(
            contextModule, ContextFactory.proxyProvideContext(contextModule));
  }

  /**
   * Needed only by deviceInfoProvider.
   */
  private FilesHandler createFilesHandler() {
    return net.teldalix.did.di.FilesHandlerFactory.proxyProvideFilesHandler(
            contextModule, ContextFactory.proxyProvideContext(contextModule));
  }

  @Override
  public PushAuthenticationAPI pushAuthentication() {
    // The controller is shared with registrationApi and createInboxApi; the persistence passed
    // next to it is new each time.
    return net.teldalix.did.di.PushAuthenticationApiFactory.proxyProvidePushAuthenticationApi(
            contextModule, veldeNorControllerProvider.get(), persistence());
  }

  @Override
  public TransactionApi authenticationRepository() {
    // Each call builds a new local store for the auth service.
    return net.teldalix.did.di.AuthServiceFactory.provideAuthService(
            contextModule, createAuthRepository());
  }

  @Override
  public CryptoService deviceInfoProvider() {
    // Builds device recognition twice, once directly and once inside createKey. Since
    // deviceRecognition() itself calls persistence(), one call here creates two recognizers and
    // two persistence instances.
    return net.teldalix.did.di.DeviceManagerFactory.proxyProvideDeviceManager(
            contextModule,
            ContextFactory.proxyProvideContext(contextModule),
            deviceRecognition(),
            createFilesHandler(),
            createKey());
  }

  /**
   * The heaviest accessor. One call builds the full tree, including the face controller, inbox,
   * push handler and notifier, each with its own account manager, device manager and persistence.
   * Only the push and face controllers are shared with other callers.
   */
  @Override
  public CommonAPI2 registrationApi() {
    return net.teldalix.did.di.CommonControllerFactory.provideCommonController(
            settingsModule,
            ContextFactory.proxyProvideContext(contextModule),
            persistence(),
            accountManager(),
            deviceInfoProvider(),
            deviceRecognition(),
            registrationManager(),
            authenticationRepository(),
            faceAuthControllerProvider.get(),
            veldeNorControllerProvider.get(),
            createInboxApi(),
            createVeldeNorRepository(),
            createTokensController(),
            createPushNotifier(),
            createUserStore());
  }

  @Override
  public OTPAuthenticationAPI otpAuthentication() {
    // Takes a tokens controller directly and another one inside createOtpRepository, so the API
    // and its helper hold different instances.
    return net.teldalix.did.di.OTPAuthenticationApiFactory.provideOTPAuthenticationAPI(
            contextModule,
            persistence(),
            deviceRecognition(),
            createTokensController(),
            deviceInfoProvider(),
            accountManager(),
            createOtpRepository());
  }

  @Override
  public AccountManager2 accountManager() {
    // Fans out widely: deviceInfoProvider, persistence, deviceRecognition and a tokens controller
    // that repeats those same calls.
    return net.teldalix.did.di.AccountFactory.proxyProvideAccount(
            settingsModule,
            ContextFactory.proxyProvideContext(contextModule),
            deviceInfoProvider(),
            persistence(),
            deviceRecognition(),
            createTokensController(),
            createUserStore());
  }

  @Override
  public FaceAuthenticationAPI faceAuthentication() {
    // The controller comes from the cache and is shared with registrationApi.
    return net.teldalix.did.di.FaceAuthenticationFactory.provideFaceAuthentication(
            defaultModule,
            persistence(),
            faceAuthControllerProvider.get(),
            createFaceIdPersistence());
  }

  @Override
  public QRCodeAuthenticationAPI qrAuthenticationApi() {
    // Uses the cached QrController built in initialize; everything else is new per call.
    return net.teldalix.did.di.QrAuthenticationFactory.provideQrAuthentication(
            contextModule,
            ContextFactory.proxyProvideContext(contextModule),
            accountManager(),
            persistence(),
            registrationManager(),
            provideFaceAuthControllerProvider.get());
  }

  @Override
  public DetectID detectId() {
    // Each call constructs a new DetectID. Because it includes registrationApi(), the first call
    // also builds the cached push and face controllers if nothing has yet.
    return new DetectID(
        ContextFactory.proxyProvideContext(contextModule),
        persistence(),
        registrationApi(),
        accountManager(),
        registrationManager(),
        deviceRecognition(),
        createTokensController(),
        deviceInfoProvider(),
        createOtpRepository(),
        createUserStore(),
        authenticationRepository());
  }

  /**
   * Public but not part of AppComponent, so callers reach it only through AppComponentImpl itself.
   */
  public DeviceRegistrationApi registrationManager() {
    return net.teldalix.did.di.RegistrationFactory.provideRegistration(
            settingsModule,
            ContextFactory.proxyProvideContext(contextModule),
            deviceRecognition(),
            deviceInfoProvider(),
            accountManager(),
            persistence(),
            createNetworkController(),
            registrationStarter(),
            createTokensController(),
            createFirebaseService(),
            createRegistrationRepository());
  }

  /**
   * Also outside the interface; registrationManager passes its result straight in.
   */
  public RegistrationStarter registrationStarter() {
    return net.teldalix.did.di.RegistrationServiceFactory.proxyProvideRegistrationService(
            settingsModule, persistence(), createNetworkController(), deviceRecognition(), deviceInfoProvider());
  }

  @Override
  public Persistence persistence() {
    // No provider caches this, so every helper that needs storage calls it again.
    return net.teldalix.did.di.PersistenceProviderFactory.proxyProvidePersistence(
            contextModule, ContextFactory.proxyProvideContext(contextModule));
  }

  @Override
  public ChallengeOtpApi challengeOtp() {
    return net.teldalix.did.di.ChallengeOtpApiFactory.provideChallengeOtpApi(
            contextModule, accountManager(), createTokensController());
  }

  @Override
  public LogSink fingerprintManager() {
    // Same static call the private face helpers use for their session entity, exposed here under
    // the LogSink type.
    return SessionEntityFactory.provideSessionEntity(contextModule);
  }

  @Override
  public DeviceRecognition deviceRecognition() {
    // Each call also builds a persistence instance through persistence().
    return net.teldalix.did.di.DeviceRecognitionFactory2.proxyProvideDeviceRecognition(
            contextModule, ContextFactory.proxyProvideContext(contextModule), persistence());
  }

  @Override
  public OfflineAuthenticationAPI offlineAuthentication() {
    // The offline controller behind it is new per call.
    return net.teldalix.did.di.OfflineAuthenticationApiFactory.proxyProvideOfflineAuthenticationApi(
            contextModule, createOfflineController());
  }

  /**
   * The private constructor means instances come only from AppComponentImpl.builder().
   */
  public static final class Builder {
    private ServiceModule settingsModule;

    private FaceAuthModule defaultModule;

    private AppModule contextModule;

    private Builder() {
    }

    /**
     * Only contextModule is mandatory; missing settings and face modules get defaults. Each
     * build() returns a separate component whose cached controllers are not shared with any other
     * component.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (settingsModule == null) {
        this.settingsModule = new ServiceModule();
      }
      if (defaultModule == null) {
        this.defaultModule = new FaceAuthModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * Null is rejected immediately by checkNotNull. Calling a setter again replaces the earlier
     * module.
     */
    public Builder setContextModule(AppModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder setDefaultModule(FaceAuthModule defaultModule) {
      this.defaultModule = Preconditions.checkNotNull(defaultModule);
      return this;
    }

    public Builder setSettingsModule(ServiceModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }
  }
}

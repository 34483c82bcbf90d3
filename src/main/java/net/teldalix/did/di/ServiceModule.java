/*
 * Builds the app's service objects from dependencies passed in as arguments; it keeps no fields,
 * so every method works only from its parameters. Most methods call a constructor with new, so
 * each call yields a fresh object, while provideNetworkController and provideTokensController hand
 * off to static SDK factories. Outputs feed other methods by type, so a caller builds them first.
 * NetworkController goes into provideRegistration and provideRegistrationRepository, and
 * TokensController into provideRegistration and provideAccountManager. RegistrationStarter and
 * PlayServicesCallback go into provideRegistration, and FingerprintLauncher into
 * provideVeldeNorController and provideQrController. Static factories in this package call these
 * methods and reject a null result.
 */
package net.teldalix.did.di;

import android.app.AlarmManager;
import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkServiceFactory;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;
import com.privelio.did.sdk.tokens.tokens.api.TokensFactory;

import com.google.gson.Gson;

import net.teldalix.did.common.CommonAPI2;
import net.teldalix.did.common.CommonAPIImpl;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.common.fingerprint.FingerprintLauncherImpl;
import net.teldalix.did.common.registration.AccountParametersFactory;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.registration.DeviceRegistrationController;
import net.teldalix.did.common.registration.DeviceRegistrationRequest;
import net.teldalix.did.common.registration.DeviceRegistrationService;
import net.teldalix.did.common.registration.RegistrationStarter;
import net.teldalix.did.common.registration.handler.HandlerProvider;
import net.teldalix.did.common.registration.handler.MultiDefinitionDispatcher;
import net.teldalix.did.common.registration.account.AccountHelper;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.PushNotifier;
import net.teldalix.did.firebase_service.PlayServicesCallback;
import net.teldalix.did.firebase_service.PlayServicesChecker;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.inbox.TransactionInboxLoader;
import net.teldalix.did.inbox.TransactionLoader;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.VeldeNorControllerImpl;
import net.teldalix.did.push_auth.PushNotificationManager;
import net.teldalix.did.push_auth.handler.VeldeNorHandler;
import net.teldalix.did.push_auth.impl.PushRequestService;
import net.teldalix.did.qr.QrController;
import net.teldalix.did.qr.QrControllerImpl;
import net.teldalix.did.client.TransactionApi;

public class ServiceModule {

    public NetworkController provideNetworkController(DeviceRecognition deviceRecognition, Persistence persistence) {
        // Read anew on each call and passed on as a plain boolean, so a later change to the stored
        // flag only affects controllers built afterwards.
        boolean pinningEnabled = persistence.get("secure_certificate_pinning_enable", false);
        // The device fingerprint key and the flag are the only inputs; Persistence itself is not
        // handed to the network controller.
        return NetworkServiceFactory.getNewNetworkControllerInstance(deviceRecognition.getDeviceFingerprintKey(), pinningEnabled);
    }

    public TokensController provideTokensController(Persistence persistence, CryptoService cryptoService, DeviceRecognition deviceRecognition) {
        // Only the symmetrical encryptor is taken from CryptoService; persistence and
        // deviceRecognition go to the tokens instance directly.
        return TokensFactory.getNewTokensInstance(persistence, cryptoService.getSymmetricalEncryptor(), deviceRecognition);
    }

    public AccountManager2 provideAccountManager(Context context, CryptoService cryptoService,
            Persistence persistence, DeviceRecognition deviceRecognition, TokensController tokensController,
            BroadcastRegistry broadcastRegistry) {
        // The constructor takes tokensController before persistence, unlike this method's
        // parameter order; keep the constructor's order when editing. BroadcastRegistry is the
        // type CommonServiceFactory supplies.
        return new AccountManagerImpl(context, cryptoService, tokensController, persistence,
                deviceRecognition, broadcastRegistry);
    }

    public FingerprintLauncher provideFingerprintSensor(Context context) {
        // A new launcher per call, so callers of provideQrController and provideVeldeNorController
        // share one only if they pass the same instance.
        return new FingerprintLauncherImpl(context);
    }

    /**
     * The controller receives fourteen constructor arguments. Nine are parameters passed directly,
     * and handlerProvider reaches it only through the dispatcher. The other five, the
     * AlarmManager, helper, parameters factory, dispatcher and Gson, are made here.
     */
    public DeviceRegistrationApi provideRegistration(Context context, DeviceRecognition deviceRecognition,
            CryptoService cryptoService, AccountManager2 accountManager, Persistence persistence,
            NetworkController networkController, RegistrationStarter builder,
            TokensController tokensController, PlayServicesCallback playServicesChecker, HandlerProvider handlerProvider) {
        // getSystemService returns Object, hence the cast; the lookup goes through
        // getApplicationContext() rather than the given context.
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        AccountHelper accountHelper = new AccountHelper();
        AccountParametersFactory paramsFactory = new AccountParametersFactory();
        // getHandlers() is called once here, so the dispatcher is built from the handlers it
        // returns at this moment.
        MultiDefinitionDispatcher dispatcher = new MultiDefinitionDispatcher(handlerProvider.getHandlers());
        // AccountHelper, AccountParametersFactory and Gson are created fresh on each call. They are
        // not shared with the instances that provideRegistrationRepository makes.
        return new DeviceRegistrationController(context, deviceRecognition, cryptoService, accountManager, persistence,
                tokensController, alarmManager, networkController, new Gson(), accountHelper, builder,
                paramsFactory, dispatcher, playServicesChecker);
    }

    /**
     * Despite its name, this returns a RegistrationStarter backed by
     * DeviceRegistrationService. provideRegistration takes that object as its builder argument.
     */
    public RegistrationStarter provideRegistrationRepository(Persistence persistence,
            NetworkController networkController, DeviceRecognition deviceRecognition, CryptoService cryptoService) {
        // Each call makes its own AccountHelper and DeviceRegistrationRequest, so two
        // RegistrationStarter instances share neither.
        AccountHelper accountHelper = new AccountHelper();
        DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest();
        return new DeviceRegistrationService(persistence, networkController, deviceRecognition, cryptoService,
                accountHelper, new Gson(), registrationRequest);
    }

    public CommonAPI2 provideCommonService(Context context, Persistence persistence, AccountManager2 accountManager,
                                    CryptoService cryptoService, DeviceRecognition deviceRecognition,
                                    DeviceRegistrationApi deviceRegistration, TransactionApi transactionApi,
                                    FaceAuthenticationController faceAuthenticationController,
                                    VeldeNorController veldeNorController,
                                    TransactionInboxAPI transactionInboxApi,
                                    VeldeNorHandler pushRequestCallback,
                                    TokensController tokensController,
                                    PushNotifier faceAuthNotificationSender,
                                    BroadcastRegistry broadcastRegistry) {
        // The arguments are passed in a different order from this method's parameter list, for
        // example faceAuthenticationController moves ahead of transactionInboxApi. When editing,
        // follow the CommonAPIImpl constructor's order, not the parameter order.
        return new CommonAPIImpl(context, persistence, accountManager,
				faceAuthenticationController, transactionInboxApi, veldeNorController,
				deviceRegistration, pushRequestCallback, deviceRecognition,
				cryptoService, tokensController, faceAuthNotificationSender, transactionApi,
				broadcastRegistry);
    }

    public TransactionLoader provideInboxAPI(Context context, Persistence persistence,
                                     CryptoService cryptoService, DeviceRecognition deviceRecognition) {
        // The four arguments keep their declared order into the new TransactionInboxLoader.
        return new TransactionInboxLoader(context, persistence, cryptoService, deviceRecognition);
    }

    public VeldeNorController provideVeldeNorController(Context context, CryptoService config,
            AccountManager2 accountManager2, Persistence persistence, PushNotificationManager handler,
            PushRequestService pushRequestService, FingerprintLauncher fingerprintSensor) {
        // PushNotificationManager arrives as handler; all seven arguments reach
        // VeldeNorControllerImpl in declared order. VeldeNorControllerFactory calls this after
        // resolving its Providers.
        return new VeldeNorControllerImpl(context, config, accountManager2, persistence, handler,
                pushRequestService, fingerprintSensor);
    }

    public QrController provideQrController(Context context, CryptoService config, Persistence persistence,
            TransactionApi session, FingerprintLauncher fingerprintSensor, TaskFactory mixin) {
        // QrControllerFactory.provideQrController calls this; the six arguments pass through
        // unchanged and in order.
        return new QrControllerImpl(context, config, persistence, session, fingerprintSensor, mixin);
    }

    public PlayServicesCallback provideFirebaseService(Context context) {
        // The PlayServicesChecker made here is the type provideRegistration takes as
        // playServicesChecker.
        return new PlayServicesChecker(context);
    }

}

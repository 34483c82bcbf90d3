/*
 * Builds the application's shared services and the presenters, models and interactors for each
 * screen from a small set of roots. Two chains feed most bindings. In the first, Context leads to
 * DetectID, whose device ID goes into the Encryptor that SecureStorage pairs with a private
 * preferences file. In the second, Context leads to RawResourceReader, then AppConfigSource,
 * AppConfigHolder, AppConfig and finally LocalizedStrings. Every method except provideContext,
 * provideAppConfig and provideDetectId calls a constructor, so each call returns a new object; any
 * sharing depends on how callers cache the results.
 */
package app.di.binding;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.local.persistence.api.PersistenceFactory;

import app.authenticator.core.accounts.AccountsPresenter;
import app.authenticator.core.accounts.AccountsView;
import app.authenticator.core.accounts.data.AccountPresenterImpl;
import app.authenticator.core.accounts.presenter.AccountsPresenterUi;

import app.lock.LockFlow;
import app.lock.LockPresenter;
import app.lock.flow.LockFlowImpl;
import app.lock.impl.LockPresenterImpl;
import app.resource.RawResourceReader;
import app.util.Logger;
import app.util.LogUtilsLogger;
import app.util.push.PushSetupHelper;

import config.AppConfigHolder;
import app.authenticator.core.source.config.AppConfigRepository;
import app.authenticator.core.source.config.AppConfigSource;

import crypto.AesGcmEncryptor;
import crypto.Encryptor;

import localization.LocalizedStringResolver;
import localization.LocalizedStrings;

import net.teldalix.authenticator.application.ValidationAvailability;
import net.teldalix.authenticator.application.ValidationPresenter;
import net.teldalix.authenticator.application.fingerprint.DefaultValidationAvailability;
import net.teldalix.authenticator.application.validation.DefaultValidationPresenter;
import net.teldalix.authenticator.entercode.DefaultEnterCodePresenter;
import net.teldalix.authenticator.entercode.DefaultRegistrationInteractor;
import net.teldalix.authenticator.entercode.EnterCodePresenter;
import net.teldalix.authenticator.entercode.RegistrationInteractor;
import net.teldalix.authenticator.factors.FactorsInteractor;
import net.teldalix.authenticator.factors.FactorsInteractorImpl;
import net.teldalix.authenticator.factors.FactorsPresenter;
import net.teldalix.authenticator.factors.FactorsPresenterImpl;
import net.teldalix.authenticator.offline.OfflineAuthModel;
import net.teldalix.authenticator.offline.OfflineAuthModelImpl;
import net.teldalix.authenticator.offline.OfflineAuthPresenter;
import net.teldalix.authenticator.offline.OfflineAuthPresenterImpl;
import net.teldalix.authenticator.otp.OTPModel;
import net.teldalix.authenticator.otp.OTPModelImpl;
import net.teldalix.authenticator.otp.OTPPresenter;
import net.teldalix.authenticator.otp.OTPPresenterImpl;
import net.teldalix.authenticator.otp.OTPSchedulerProviderImpl;
import net.teldalix.authenticator.otp.OTPTimerProviderImpl;
import net.teldalix.authenticator.otp.OtpHolderProviderImpl;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationModel;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationModelImpl;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationPresenter;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationPresenterImpl;
import net.teldalix.authenticator.register.DeviceRegistrationRepository;
import net.teldalix.authenticator.register.RegisterPresenter;
import net.teldalix.authenticator.register.RegisterPresenterImpl;
import net.teldalix.authenticator.register.RegisterRepository;
import net.teldalix.authenticator.splash.AccountLoader;
import net.teldalix.authenticator.splash.DetectIdAccountLoader;
import net.teldalix.authenticator.splash.SplashPresenter;
import net.teldalix.authenticator.splash.SplashPresenterImpl;

import net.teldalix.authenticator.model.appconfig.AppConfig;
import net.teldalix.did.DetectID;
import net.teldalix.did.otp_auth.totp.TotpClock;

import notification.MessageDisplayer;
import notification.SnackbarMessageDisplayer;

import pin.PinPresenter;
import pin.PinFlow;
import pin.flow.PinFlowController;
import pin.impl.PinLockChecker;
import pin.impl.PinPresenterImpl;

import storage.SecureStorage;
import storage.SecureStorageImpl;

public class AppModule {

    /**
     * Returns the application-level context, so objects holding it are tied to the process rather
     * than to one Activity.
     */
    public Context provideContext(Application application) {
        return application.getApplicationContext();
    }


    /**
     * Returns an AccountPresenterImpl under the AccountsView type, built from the context and
     * SecureStorage.
     */
    public AccountsView provideDataLoader(Context context, SecureStorage dataLoaderService) {
        return new AccountPresenterImpl(context, dataLoaderService);
    }

    /**
     * Returns an AccountsPresenterUi under the AccountsPresenter type, built from the config
     * holder and localized strings.
     */
    public AccountsPresenter provideTransactionHandler(AppConfigHolder appConfigHolder, LocalizedStrings wordsService) {
        return new AccountsPresenterUi(appConfigHolder, wordsService);
    }

    /**
     * Wraps the raw resource reader in an AppConfigRepository, the first link of the configuration
     * chain.
     */
    public AppConfigSource provideAppConfigSource(RawResourceReader rawResourceReader) {
        return new AppConfigRepository(rawResourceReader);
    }


    /**
     * Builds an AesGcmEncryptor from the device ID that DetectID returns at call time;
     * provideSecureStorage consumes this encryptor.
     */
    public Encryptor provideDeviceId(DetectID detectID) {
        return new AesGcmEncryptor(detectID.getDeviceID());
    }

    /**
     * Builds a LocalizedStringResolver from the dictionary in the given AppConfig plus a Logger,
     * which puts localized strings at the end of the configuration chain.
     */
    public LocalizedStrings provideDictionaryService(final AppConfig mAppConfig, final Logger timeProvider) {
        return new LocalizedStringResolver(mAppConfig.getDictionary(), timeProvider);
    }

    /**
     * Wraps the config source in a new AppConfigHolder; AppConfig and several presenters here take
     * this holder.
     */
    public AppConfigHolder provideAppConfigHolder(AppConfigSource appConfigRepository) {
        return new AppConfigHolder(appConfigRepository);
    }


    /**
     * Builds PinPresenterImpl over SecureStorage.
     */
    public PinPresenter providePinPresenter(SecureStorage secureStorage) {
        return new PinPresenterImpl(secureStorage);
    }

    /**
     * Opens the preferences file, wraps it in the library's Persistence layer, and pairs that
     * persistence with the encryptor in SecureStorageImpl.
     */
    public SecureStorage provideSecureStorage(Context context, Encryptor encryptor) {
        // MODE_PRIVATE limits the file to this app's user ID. Android returns the same
        // SharedPreferences instance for a given name within one process, so repeated calls share
        // one file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PASSWORDS_FILE", Context.MODE_PRIVATE);
        Persistence persistence = PersistenceFactory.getNewPersistenceInstance(sharedPreferences);
        return new SecureStorageImpl(persistence, encryptor);
    }

    /**
     * Returns a LockPresenterImpl built from context, storage, the PIN lock checker and the push
     * setup helper.
     */
    public LockPresenter provideSyncService(
            Context context,
            SecureStorage secureStorage,
            PinLockChecker pinAuthenticationRepository,
            PushSetupHelper pushSetupHelper) {
        return new LockPresenterImpl(context, secureStorage, pinAuthenticationRepository, pushSetupHelper);
    }


    /**
     * Returns a LogUtilsLogger, the Logger used here by localization and the OTP model.
     */
    public Logger provideTimeProvider() {
        return new LogUtilsLogger();
    }

    /**
     * Returns DefaultValidationAvailability built from context, storage and the PIN lock checker.
     */
    public ValidationAvailability provideAppInitializer(Context context, SecureStorage secureStorage, PinLockChecker pinAuthenticationRepository) {
        return new DefaultValidationAvailability(context, secureStorage, pinAuthenticationRepository);
    }

    /**
     * Returns DefaultValidationPresenter, which depends only on the PIN lock checker.
     */
    public ValidationPresenter provideAppNavigator(PinLockChecker pinAuthenticationRepository) {
        return new DefaultValidationPresenter(pinAuthenticationRepository);
    }

    /**
     * Returns DefaultRegistrationInteractor built from context and DetectID.
     */
    public RegistrationInteractor provideEnterCodePresenter(Context context, DetectID detectID) {
        return new DefaultRegistrationInteractor(context, detectID);
    }


    /**
     * Returns FactorsInteractorImpl, combining the config holder with DetectID.
     */
    public FactorsInteractor provideFactorsPresenter(AppConfigHolder appConfigHolder, DetectID detectID) {
        return new FactorsInteractorImpl(appConfigHolder, detectID);
    }

    /**
     * Returns whatever config the holder has at call time. AppConfigFactory rejects null, so a
     * holder without a config makes AppConfig injection throw.
     */
    public AppConfig provideAppConfig(final AppConfigHolder appConfigHolder) {
        return appConfigHolder.getAppConfig();

    }

    /**
     * Assembles OTPModelImpl from a new TotpClock and new timer, scheduler and holder providers,
     * so no OTP model shares these helpers with another.
     */
    public OTPModel provideOtpPresenter(Context context, final Logger logger, final DetectID detectID) {
        TotpClock totpController = new TotpClock();
        OTPTimerProviderImpl timerProvider = new OTPTimerProviderImpl();
        OTPSchedulerProviderImpl otpSchedulerProvider = new OTPSchedulerProviderImpl();
        OtpHolderProviderImpl otpHolderProvider = new OtpHolderProviderImpl();
        return new OTPModelImpl(context, detectID, totpController, timerProvider, otpSchedulerProvider, otpHolderProvider, logger);
    }

    /**
     * OfflineAuthPresenterImpl needs only localized strings.
     */
    public OfflineAuthPresenter provideOfflinePresenter(LocalizedStrings localizedStrings) {
        return new OfflineAuthPresenterImpl(localizedStrings);
    }

    /**
     * Obtains the DetectID entry point through DetectID.sdk, using the application context.
     */
    public DetectID provideDetectId(Context context) {
        return DetectID.sdk(context);
    }

    /**
     * The reader loads raw resources through this context.
     */
    public RawResourceReader provideRawResourceReader(Context context) {
        return new RawResourceReader(context);
    }

    /**
     * Wraps SecureStorage in PinLockChecker, which the lock presenter, validation availability and
     * validation presenter bindings all take.
     */
    public PinLockChecker provideAuthRepository(SecureStorage secureStorage) {
        return new PinLockChecker(secureStorage);
    }

    /**
     * Returns DefaultEnterCodePresenter from the config holder and localized strings.
     */
    public EnterCodePresenter provideEnterCodeInteractor(AppConfigHolder appConfigHolder, LocalizedStrings localizedStrings) {
        return new DefaultEnterCodePresenter(appConfigHolder, localizedStrings);
    }

    /**
     * FactorsPresenterImpl takes no dependencies.
     */
    public FactorsPresenter provideFactorsInteractor() {
        return new FactorsPresenterImpl();
    }

    /**
     * OfflineAuthModelImpl works from DetectID alone.
     */
    public OfflineAuthModel provideOfflineInteractor(DetectID detectID) {
        return new OfflineAuthModelImpl(detectID);
    }

    /**
     * QrAuthenticationPresenterImpl receives localized strings.
     */
    public QrAuthenticationPresenter provideQrAuthenticationPresenter(LocalizedStrings localizedStrings) {
        return new QrAuthenticationPresenterImpl(localizedStrings);
    }

    /**
     * Returns DeviceRegistrationRepository under the RegisterRepository type, from context and
     * DetectID.
     */
    public RegisterRepository provideRegisterPresenter(Context context, DetectID detectID) {
        return new DeviceRegistrationRepository(context, detectID);
    }

    /**
     * SplashPresenterImpl receives only the config holder.
     */
    public SplashPresenter provideSplashPresenter(AppConfigHolder appConfigHolder) {
        return new SplashPresenterImpl(appConfigHolder);
    }

    /**
     * OTPPresenterImpl takes no dependencies.
     */
    public OTPPresenter provideOtpInteractor() {
        return new OTPPresenterImpl();
    }

    /**
     * QrAuthenticationModelImpl receives DetectID.
     */
    public QrAuthenticationModel provideQrAuthenticationInteractor(DetectID detectID) {
        return new QrAuthenticationModelImpl(detectID);
    }

    /**
     * Returns RegisterPresenterImpl from the config holder and localized strings.
     */
    public RegisterPresenter provideRegisterInteractor(AppConfigHolder appConfigHolder, LocalizedStrings localizedStrings) {
        return new RegisterPresenterImpl(appConfigHolder, localizedStrings);
    }

    /**
     * Returns a PinFlowController under the PinFlow type, with no inputs.
     */
    public PinFlow provideCryptoProvider() {
        return new PinFlowController();
    }

    /**
     * Returns a PushSetupHelper over DetectID; the LockPresenter binding consumes it.
     */
    public PushSetupHelper provideSessionTimer(DetectID detectID) {
        return new PushSetupHelper(detectID);
    }

    /**
     * Returns a SnackbarMessageDisplayer as the MessageDisplayer.
     */
    public MessageDisplayer provideLogger() {
        return new SnackbarMessageDisplayer();
    }

    /**
     * Returns DetectIdAccountLoader over DetectID as the AccountLoader.
     */
    public AccountLoader provideSplashInteractor(final DetectID detectID) {
        return new DetectIdAccountLoader(detectID);
    }

    /**
     * Returns a LockFlowImpl with no inputs.
     */
    public LockFlow provideNotifier() {
        return new LockFlowImpl();
    }


}

/*
 * Builds the authenticator's object graph from a single Application. initialize() wires each
 * binding's provider after the providers it depends on. It then groups those providers into
 * members injectors that fill the fields of the application, the activities and several message
 * types. The application receives a DispatchingAndroidInjector over a map from activity class to
 * builder provider. When a screen is injected, its builder returns a lambda that runs the shared
 * ValidationBaseActivity injector and then the screen's own injector, or only the fingerprint or
 * PIN injector. A component exists only through builder(), which needs an Application before
 * build().
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.authenticator.core.accounts.AccountsPresenter;
import app.authenticator.core.accounts.AccountsView;
import app.authenticator.core.source.config.AppConfigSource;
import app.di.binding.AppConfigFactory;
import app.di.binding.AppModule;
import app.di.binding.AppRepositoryFactory;
import app.di.binding.ApplicationControllerProvider;
import app.di.binding.ApplicationProvider;
import app.di.binding.ConfigStoreProvider;
import app.di.binding.ContextProvider;
import app.di.binding.DataLoaderFactory;
import app.di.binding.DetectIdProvider;
import app.di.binding.DetectStoreProvider;
import app.di.binding.DispatcherProvider;
import app.di.binding.EnterCodeControllerProvider;
import app.di.binding.EnterCodeProvider;
import app.di.binding.EventReaderProvider;
import app.di.binding.FactorsControllerProvider;
import app.di.binding.FactorsProvider;
import app.di.binding.NotifierFactory;
import app.di.binding.OfflineControllerProvider;
import app.di.binding.OfflineProvider;
import app.di.binding.OtpControllerProvider;
import app.di.binding.OtpProvider;
import app.di.binding.QrAuthProvider;
import app.di.binding.QrAuthenticationPresenterFactory;
import app.di.binding.RawResourceReaderFactory;
import app.di.binding.RegisterInteractorFactory;
import app.di.binding.RegisterPresenterFactory;
import app.di.binding.ResourceSourceFactory;
import app.di.binding.RouterProvider;
import app.di.binding.SecureStorageFactory;
import app.di.binding.SecurityProvider;
import app.di.binding.SessionTimerFactory;
import app.di.binding.SplashControllerProvider;
import app.di.binding.SplashProvider;
import app.di.binding.SyncServiceFactory;
import app.di.binding.TimeProviderFactory;
import app.di.binding.TransactionHandlerFactory;
import app.lock.LockFlow;
import app.lock.LockPresenter;
import app.resource.RawResourceReader;
import app.util.Logger;
import app.util.push.PushSetupHelper;

import config.AppConfigHolder;

import crypto.Encryptor;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import localization.LocalizedStrings;

import net.teldalix.authenticator.accounts.view.AccountsActivity;
import net.teldalix.authenticator.accounts.view.AccountsActivityMembersInjector;
import net.teldalix.authenticator.application.AuthenticatorApplication;
import net.teldalix.authenticator.application.AuthenticatorApplicationInjector;
import net.teldalix.authenticator.application.ValidationAvailability;
import net.teldalix.authenticator.application.ValidationPresenter;
import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.application.base.ValidationBaseActivityInjector;
import net.teldalix.authenticator.entercode.EnterCodeActivity;
import net.teldalix.authenticator.entercode.EnterCodeActivityInjector;
import net.teldalix.authenticator.entercode.EnterCodePresenter;
import net.teldalix.authenticator.entercode.RegistrationInteractor;
import net.teldalix.authenticator.entercode.ServerResponseCode;
import net.teldalix.authenticator.entercode.ServerResponseCodeInjector;
import net.teldalix.authenticator.factors.FactorsActivity;
import net.teldalix.authenticator.factors.FactorsActivityInjector;
import net.teldalix.authenticator.factors.FactorsInteractor;
import net.teldalix.authenticator.factors.FactorsPresenter;
import net.teldalix.authenticator.fingerprint.FingerprintActivityInjector;
import net.teldalix.authenticator.fingerprint.FingerprintValidationActivity;
import net.teldalix.authenticator.inbox.InboxActivity;
import net.teldalix.authenticator.inbox.InboxActivityInjector;
import net.teldalix.authenticator.inbox.InboxStatus;
import net.teldalix.authenticator.inbox.InboxStatusInjector;
import net.teldalix.authenticator.model.appconfig.AppConfig;
import net.teldalix.authenticator.offline.OfflineAuthActivity;
import net.teldalix.authenticator.offline.OfflineAuthActivityMembersInjector;
import net.teldalix.authenticator.offline.OfflineAuthError;
import net.teldalix.authenticator.offline.OfflineAuthErrorMembersInjector;
import net.teldalix.authenticator.offline.OfflineAuthModel;
import net.teldalix.authenticator.offline.OfflineAuthPresenter;
import net.teldalix.authenticator.otp.OTPActivity;
import net.teldalix.authenticator.otp.OTPActivityMembersInjector;
import net.teldalix.authenticator.otp.OTPModel;
import net.teldalix.authenticator.otp.OTPPresenter;
import net.teldalix.authenticator.pin.view.ConfirmPinActivity;
import net.teldalix.authenticator.pin.view.DisablePinActivity;
import net.teldalix.authenticator.pin.view.EnterPinActivity;
import net.teldalix.authenticator.pin.view.PinActivityBase;
import net.teldalix.authenticator.pin.view.PinActivityInjector;
import net.teldalix.authenticator.pin.view.PinValidationActivity;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationActivity;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationActivityInjector;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationModel;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationPresenter;
import net.teldalix.authenticator.register.RegisterActivity;
import net.teldalix.authenticator.register.RegisterActivityInjector;
import net.teldalix.authenticator.register.RegisterPresenter;
import net.teldalix.authenticator.register.RegisterRepository;
import net.teldalix.authenticator.settings.view.SettingsActivity;
import net.teldalix.authenticator.settings.view.SettingsActivityInjector;
import net.teldalix.authenticator.splash.AccountLoader;
import net.teldalix.authenticator.splash.SplashActivity;
import net.teldalix.authenticator.splash.SplashActivityInjector;
import net.teldalix.authenticator.splash.SplashPresenter;
import net.teldalix.authenticator.transactiondetail.TransactionDetailActivity;
import net.teldalix.authenticator.transactiondetail.TransactionDetailActivityInjector;
import net.teldalix.authenticator.transactiondetail.messages.InboxCategory;
import net.teldalix.authenticator.transactiondetail.messages.InboxCategoryInjector;
import net.teldalix.did.DetectID;

import notification.MessageDisplayer;

import pin.PinFlow;
import pin.PinPresenter;
import pin.impl.PinLockChecker;

import storage.SecureStorage;

/**
 * Version A's application component, written out the way Dagger generates it from AppModule.
 * AppConfigHolder and PinLockChecker are single instances, so the config that refresh() loads and
 * the pinPending flag that ActivityTracker sets are the ones every screen reads; the AppConfig
 * itself is read from the holder each time it is asked for. Every other binding is made anew on
 * each request. Activities are injected through the AndroidInjector bound to their class.
 */
public final class DaggerAuthenticatorComponent implements AuthenticatorComponent {
  /**
   * Created in the constructor rather than supplied by Builder, and passed to every binding
   * factory in initialize(), so all bindings come from this one module instance.
   */
  private final AppModule appModule;

  /**
   * Root of the graph: contextProvider is made from it, and most other providers reach the
   * Application through contextProvider.
   */
  private Provider<Application> applicationProvider;
  private Provider<Context> contextProvider;
  private Provider<RawResourceReader> rawResourceReaderProvider;
  private Provider<AppConfigSource> appConfigSourceProvider;
  private Provider<AppConfigHolder> appConfigHolderProvider;
  /**
   * Consumed by the encryptor, account loader, registration, factors, OTP, offline and QR
   * bindings, and also by the push setup helper.
   */
  private Provider<DetectID> detectIdProvider;
  private Provider<Encryptor> encryptorProvider;
  /**
   * Built from the Context and the Encryptor, which itself comes from a DetectID, so every binding
   * that takes secure storage also rests on the detectIdProvider chain.
   */
  private Provider<SecureStorage> secureStorageProvider;
  /**
   * Wrapped in DoubleCheck in initialize(). The validation presenter, validation availability,
   * lock presenter and application injector all receive this one provider.
   */
  private Provider<PinLockChecker> pinLockCheckerProvider;
  private Provider<PushSetupHelper> pushSetupHelperProvider;
  /**
   * localizedStringsProvider is given this provider rather than a fixed AppConfig value.
   */
  private Provider<AppConfig> appConfigProvider;
  private Provider<Logger> loggerProvider;
  private Provider<LocalizedStrings> localizedStringsProvider;
  private Provider<ValidationPresenter> validationPresenterProvider;
  private Provider<ValidationAvailability> validationAvailabilityProvider;
  private Provider<MessageDisplayer> messageDisplayerProvider;
  private Provider<SplashPresenter> splashPresenterProvider;
  private Provider<AccountLoader> accountLoaderProvider;
  private Provider<RegisterPresenter> registerPresenterProvider;
  private Provider<RegisterRepository> registerRepositoryProvider;
  private Provider<RegistrationInteractor> registrationInteractorProvider;
  private Provider<EnterCodePresenter> enterCodePresenterProvider;
  private Provider<AccountsPresenter> accountsPresenterProvider;
  private Provider<AccountsView> accountsViewProvider;
  private Provider<FactorsInteractor> factorsInteractorProvider;
  private Provider<FactorsPresenter> factorsPresenterProvider;
  private Provider<OTPModel> otpModelProvider;
  private Provider<OTPPresenter> otpPresenterProvider;
  private Provider<OfflineAuthModel> offlineAuthModelProvider;
  private Provider<OfflineAuthPresenter> offlineAuthPresenterProvider;
  private Provider<QrAuthenticationModel> qrAuthenticationModelProvider;
  private Provider<QrAuthenticationPresenter> qrAuthenticationPresenterProvider;
  private Provider<PinPresenter> pinPresenterProvider;
  private Provider<PinFlow> pinFlowProvider;
  private Provider<LockPresenter> lockPresenterProvider;
  private Provider<LockFlow> lockFlowProvider;

  /**
   * Assigned last in initialize(), because the dispatching injector it is given reads
   * activityInjectorFactories, which must already hold its map.
   */
  private MembersInjector<AuthenticatorApplication> authenticatorApplicationMembersInjector;
  /**
   * Runs before the screen's own injector for every activity except the fingerprint and PIN
   * screens, which are injected without it.
   */
  private MembersInjector<ValidationBaseActivity> validationBaseActivityMembersInjector;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  private MembersInjector<EnterCodeActivity> enterCodeActivityMembersInjector;
  private MembersInjector<AccountsActivity> accountsActivityMembersInjector;
  private MembersInjector<FactorsActivity> factorsActivityMembersInjector;
  private MembersInjector<OTPActivity> otpActivityMembersInjector;
  private MembersInjector<OfflineAuthActivity> offlineAuthActivityMembersInjector;
  private MembersInjector<QrAuthenticationActivity> qrAuthenticationActivityMembersInjector;
  private MembersInjector<InboxActivity> inboxActivityMembersInjector;
  private MembersInjector<TransactionDetailActivity> transactionDetailActivityMembersInjector;
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
  private MembersInjector<FingerprintValidationActivity> fingerprintValidationActivityMembersInjector;
  /**
   * One injector serves all four PIN screens (enter, confirm, disable and validation), and each of
   * them is injected through it alone.
   */
  private MembersInjector<PinActivityBase> pinActivityBaseMembersInjector;
  /**
   * This injector and the four below take only localizedStringsProvider. They are reached through
   * the component's inject overloads, not through the activity map.
   */
  private MembersInjector<ServerResponseCode> serverResponseCodeMembersInjector;
  private MembersInjector<InboxStatus> inboxStatusMembersInjector;
  private MembersInjector<OfflineAuthError> offlineAuthErrorMembersInjector;
  private MembersInjector<InboxCategory> inboxCategoryMembersInjector;
  /**
   * Written out with its package because a ServerResponseCode with the same simple name from the
   * entercode package is imported.
   */
  private MembersInjector<net.teldalix.authenticator.transactiondetail.messages.ServerResponseCode> transactionServerResponseCodeMembersInjector;

  /**
   * Each of these is set to a builder constructor reference, so every get() returns a new builder
   * and each activity injection builds its own injector.
   */
  private Provider<SplashInjector.Builder> splashInjectorBuilderProvider;
  private Provider<RegisterInjector.Builder> registerInjectorBuilderProvider;
  private Provider<EnterCodeInjector.Builder> enterCodeInjectorBuilderProvider;
  private Provider<AccountsActivityInjector.Builder> accountsActivityInjectorBuilderProvider;
  private Provider<FactorsInjector.Builder> factorsInjectorBuilderProvider;
  private Provider<OtpInjector.Builder> otpInjectorBuilderProvider;
  private Provider<OfflineAuthInjector.Builder> offlineAuthInjectorBuilderProvider;
  private Provider<QrAuthenticationInjector.Builder> qrAuthenticationInjectorBuilderProvider;
  private Provider<InboxInjector.Builder> inboxInjectorBuilderProvider;
  private Provider<TransactionDetailInjector.Builder> transactionDetailInjectorBuilderProvider;
  private Provider<SettingsInjector.Builder> settingsInjectorBuilderProvider;
  private Provider<FingerprintValidationInjector.Builder> fingerprintValidationInjectorBuilderProvider;
  private Provider<EnterPinInjector.Builder> enterPinInjectorBuilderProvider;
  private Provider<ConfirmPinInjector.Builder> confirmPinInjectorBuilderProvider;
  private Provider<DisablePinInjector.Builder> disablePinInjectorBuilderProvider;
  private Provider<PinValidationInjector.Builder> pinValidationInjectorBuilderProvider;
  /**
   * Maps an activity class to the provider of its injector builder. The DispatchingAndroidInjector
   * given to the application looks screens up here by class. It holds exactly the sixteen entries
   * put in initialize(), so an activity class that is not a key gets no injector from it.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorFactories;

  /**
   * Private, so a component is only made through Builder.build(), which has already checked that
   * an Application was set.
   */
  private DaggerAuthenticatorComponent(Builder builder) {
    this.appModule = new AppModule();
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder. setApplication must be called on it before build().
   */
  public static AuthenticatorComponent.ComponentBuilder builder() {
    return new Builder();
  }

  /**
   * The suppression covers the raw Provider casts that let typed builder providers be put into the
   * map of wildcard factories.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(Builder builder) {
    // InstanceFactory returns the same Application on every get(). build() has already rejected a
    // missing Application.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.contextProvider = ContextProvider.create(appModule, applicationProvider);
    this.rawResourceReaderProvider = RawResourceReaderFactory.create(appModule, contextProvider);
    this.appConfigSourceProvider = ResourceSourceFactory.create(appModule, rawResourceReaderProvider);
    // DoubleCheck calls AppRepositoryFactory on the first get() only and then returns that same
    // holder. The config source chain behind it (resource reader, then source) is therefore only
    // asked to build the holder once.
    this.appConfigHolderProvider = DoubleCheck.provider(AppRepositoryFactory.create(appModule, appConfigSourceProvider));
    this.detectIdProvider = DetectIdProvider.create(appModule, contextProvider);
    // The Encryptor is made from a DetectID, and secure storage on the next line is made from that
    // Encryptor and the Context.
    this.encryptorProvider = DetectStoreProvider.create(appModule, detectIdProvider);
    this.secureStorageProvider = SecureStorageFactory.create(appModule, contextProvider, encryptorProvider);
    // Like the holder, this is created from secure storage on the first get() and returned
    // unchanged after that.
    this.pinLockCheckerProvider = DoubleCheck.provider(EventReaderProvider.create(appModule, secureStorageProvider));
    // Also takes a DetectID. The validation base, lock presenter and application injectors use it.
    this.pushSetupHelperProvider = SessionTimerFactory.create(appModule, detectIdProvider);
    // Each get() asks appConfigHolderProvider, which always returns the one holder, so AppConfig
    // is taken from the holder's current state.
    this.appConfigProvider = AppConfigFactory.create(appModule, appConfigHolderProvider);
    this.loggerProvider = TimeProviderFactory.create(appModule);
    // Built from the AppConfig provider and a Logger. Nearly every screen and message type injects
    // this binding.
    this.localizedStringsProvider = ConfigStoreProvider.create(appModule, appConfigProvider, loggerProvider);
    // Both validation bindings get the single PinLockChecker, so any state it keeps is common to
    // both. Validation availability also takes the Context and secure storage.
    this.validationPresenterProvider = ApplicationControllerProvider.create(appModule, pinLockCheckerProvider);
    this.validationAvailabilityProvider = ApplicationProvider.create(appModule, contextProvider, secureStorageProvider, pinLockCheckerProvider);
    this.messageDisplayerProvider = SecurityProvider.create(appModule);
    // The splash, register, enter-code and accounts presenters and the factors interactor all take
    // the single AppConfigHolder.
    this.splashPresenterProvider = SplashControllerProvider.create(appModule, appConfigHolderProvider);
    this.accountLoaderProvider = SplashProvider.create(appModule, detectIdProvider);
    this.registerPresenterProvider = RegisterInteractorFactory.create(appModule, appConfigHolderProvider, localizedStringsProvider);
    // The register repository and the registration interactor below are each made from the Context
    // and a DetectID.
    this.registerRepositoryProvider = RegisterPresenterFactory.create(appModule, contextProvider, detectIdProvider);
    this.registrationInteractorProvider = EnterCodeProvider.create(appModule, contextProvider, detectIdProvider);
    this.enterCodePresenterProvider = EnterCodeControllerProvider.create(appModule, appConfigHolderProvider, localizedStringsProvider);
    this.accountsPresenterProvider = TransactionHandlerFactory.create(appModule, appConfigHolderProvider, localizedStringsProvider);
    this.accountsViewProvider = DataLoaderFactory.create(appModule, contextProvider, secureStorageProvider);
    this.factorsInteractorProvider = FactorsProvider.create(appModule, appConfigHolderProvider, detectIdProvider);
    // Needs nothing but the module, as do the OTP presenter, PIN flow and lock flow below.
    this.factorsPresenterProvider = FactorsControllerProvider.create(appModule);
    // The OTP model takes the Context, a Logger and a DetectID; the offline and QR models below
    // need only a DetectID.
    this.otpModelProvider = OtpProvider.create(appModule, contextProvider, loggerProvider, detectIdProvider);
    this.otpPresenterProvider = OtpControllerProvider.create(appModule);
    this.offlineAuthModelProvider = OfflineProvider.create(appModule, detectIdProvider);
    this.offlineAuthPresenterProvider = OfflineControllerProvider.create(appModule, localizedStringsProvider);
    this.qrAuthenticationModelProvider = QrAuthProvider.create(appModule, detectIdProvider);
    this.qrAuthenticationPresenterProvider = QrAuthenticationPresenterFactory.create(appModule, localizedStringsProvider);
    this.pinPresenterProvider = RouterProvider.create(appModule, secureStorageProvider);
    this.pinFlowProvider = DispatcherProvider.create(appModule);
    // The lock presenter gets the single PinLockChecker and the push setup helper, along with the
    // Context and secure storage.
    this.lockPresenterProvider = SyncServiceFactory.create(appModule, contextProvider, secureStorageProvider, pinLockCheckerProvider, pushSetupHelperProvider);
    this.lockFlowProvider = NotifierFactory.create(appModule);

    // Members injectors hold providers rather than values, so each injectMembers call pulls the
    // current instances of these bindings when the screen is injected.
    this.validationBaseActivityMembersInjector = ValidationBaseActivityInjector.create(
        secureStorageProvider, validationAvailabilityProvider, validationPresenterProvider, messageDisplayerProvider, pushSetupHelperProvider);
    // The splash screen also receives the AppConfigHolder itself, besides its presenter and
    // account loader.
    this.splashActivityMembersInjector = SplashActivityInjector.create(splashPresenterProvider, accountLoaderProvider, appConfigHolderProvider);
    this.registerActivityMembersInjector = RegisterActivityInjector.create(localizedStringsProvider, registerRepositoryProvider, registerPresenterProvider);
    this.enterCodeActivityMembersInjector = EnterCodeActivityInjector.create(localizedStringsProvider, registrationInteractorProvider, enterCodePresenterProvider);
    this.accountsActivityMembersInjector = AccountsActivityMembersInjector.create(localizedStringsProvider, accountsPresenterProvider, accountsViewProvider);
    this.factorsActivityMembersInjector = FactorsActivityInjector.create(localizedStringsProvider, loggerProvider, factorsInteractorProvider, factorsPresenterProvider);
    this.otpActivityMembersInjector = OTPActivityMembersInjector.create(localizedStringsProvider, otpModelProvider, otpPresenterProvider);
    this.offlineAuthActivityMembersInjector = OfflineAuthActivityMembersInjector.create(localizedStringsProvider, offlineAuthModelProvider, offlineAuthPresenterProvider);
    this.qrAuthenticationActivityMembersInjector = QrAuthenticationActivityInjector.create(localizedStringsProvider, qrAuthenticationModelProvider, qrAuthenticationPresenterProvider);
    // Inbox and transaction detail get only localized strings here; the rest of their fields come
    // from the validation base injector that runs first.
    this.inboxActivityMembersInjector = InboxActivityInjector.create(localizedStringsProvider);
    this.transactionDetailActivityMembersInjector = TransactionDetailActivityInjector.create(localizedStringsProvider);
    // Settings receives secure storage and both lock bindings.
    this.settingsActivityMembersInjector = SettingsActivityInjector.create(localizedStringsProvider, secureStorageProvider, lockPresenterProvider, lockFlowProvider);
    this.fingerprintValidationActivityMembersInjector = FingerprintActivityInjector.create(localizedStringsProvider);
    // Shared by the four PIN screens. It also passes the message displayer that the validation
    // base injector uses.
    this.pinActivityBaseMembersInjector = PinActivityInjector.create(localizedStringsProvider, pinPresenterProvider, pinFlowProvider, secureStorageProvider, messageDisplayerProvider);
    this.serverResponseCodeMembersInjector = ServerResponseCodeInjector.create(localizedStringsProvider);
    this.inboxStatusMembersInjector = InboxStatusInjector.create(localizedStringsProvider);
    this.offlineAuthErrorMembersInjector = OfflineAuthErrorMembersInjector.create(localizedStringsProvider);
    this.inboxCategoryMembersInjector = InboxCategoryInjector.create(localizedStringsProvider);
    // Uses the transactiondetail.messages injector, which is separate from the entercode
    // ServerResponseCodeInjector above despite the shared simple name.
    this.transactionServerResponseCodeMembersInjector =
        net.teldalix.authenticator.transactiondetail.messages.ServerResponseCodeInjector.create(localizedStringsProvider);

    // The inner builders read the members injector fields only when their injectors run. Those
    // fields are all assigned above before any builder can be requested.
    this.splashInjectorBuilderProvider = SplashInjectorBuilder::new;
    this.registerInjectorBuilderProvider = RegisterInjectorBuilder::new;
    this.enterCodeInjectorBuilderProvider = EnterCodeInjectorBuilder::new;
    this.accountsActivityInjectorBuilderProvider = AccountsActivityInjectorBuilder::new;
    this.factorsInjectorBuilderProvider = FactorsInjectorBuilder::new;
    this.otpInjectorBuilderProvider = OtpInjectorBuilder::new;
    this.offlineAuthInjectorBuilderProvider = OfflineAuthInjectorBuilder::new;
    this.qrAuthenticationInjectorBuilderProvider = QrAuthenticationInjectorBuilder::new;
    this.inboxInjectorBuilderProvider = InboxInjectorBuilder::new;
    this.transactionDetailInjectorBuilderProvider = TransactionDetailInjectorBuilder::new;
    this.settingsInjectorBuilderProvider = SettingsInjectorBuilder::new;
    this.fingerprintValidationInjectorBuilderProvider = FingerprintValidationInjectorBuilder::new;
    this.enterPinInjectorBuilderProvider = EnterPinInjectorBuilder::new;
    this.confirmPinInjectorBuilderProvider = ConfirmPinInjectorBuilder::new;
    this.disablePinInjectorBuilderProvider = DisablePinInjectorBuilder::new;
    this.pinValidationInjectorBuilderProvider = PinValidationInjectorBuilder::new;
    // Sixteen entries, which matches the expected size of 16. Example: an OTPActivity is looked up
    // under OTPActivity.class, and otpInjectorBuilderProvider yields a new OtpInjectorBuilder. Its
    // lambda then runs the validation base injector and then the OTP injector.
    this.activityInjectorFactories =
        MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(16)
            .put(SplashActivity.class, (Provider) splashInjectorBuilderProvider)
            .put(RegisterActivity.class, (Provider) registerInjectorBuilderProvider)
            .put(EnterCodeActivity.class, (Provider) enterCodeInjectorBuilderProvider)
            .put(AccountsActivity.class, (Provider) accountsActivityInjectorBuilderProvider)
            .put(FactorsActivity.class, (Provider) factorsInjectorBuilderProvider)
            .put(OTPActivity.class, (Provider) otpInjectorBuilderProvider)
            .put(OfflineAuthActivity.class, (Provider) offlineAuthInjectorBuilderProvider)
            .put(QrAuthenticationActivity.class, (Provider) qrAuthenticationInjectorBuilderProvider)
            .put(InboxActivity.class, (Provider) inboxInjectorBuilderProvider)
            .put(TransactionDetailActivity.class, (Provider) transactionDetailInjectorBuilderProvider)
            .put(SettingsActivity.class, (Provider) settingsInjectorBuilderProvider)
            .put(FingerprintValidationActivity.class, (Provider) fingerprintValidationInjectorBuilderProvider)
            .put(EnterPinActivity.class, (Provider) enterPinInjectorBuilderProvider)
            .put(ConfirmPinActivity.class, (Provider) confirmPinInjectorBuilderProvider)
            .put(DisablePinActivity.class, (Provider) disablePinInjectorBuilderProvider)
            .put(PinValidationActivity.class, (Provider) pinValidationInjectorBuilderProvider)
            .build();
    // The lambda reads activityInjectorFactories when it is called, not when it is created. Each
    // call builds a new DispatchingAndroidInjector over the same map, with the single holder, lock
    // checker and the push helper as the other inputs.
    this.authenticatorApplicationMembersInjector = AuthenticatorApplicationInjector.create(
        () -> new DispatchingAndroidInjector<Activity>(activityInjectorFactories),
        appConfigHolderProvider, pinLockCheckerProvider, pushSetupHelperProvider);
  }

  /**
   * Fills the application's fields, including the dispatching injector that carries the activity
   * map.
   */
  @Override
  public void inject(AuthenticatorApplication application) {
    authenticatorApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Takes the entercode ServerResponseCode from the imports; the transactiondetail class of the
   * same name has its own overload below.
   */
  @Override
  public void inject(ServerResponseCode target) {
    serverResponseCodeMembersInjector.injectMembers(target);
  }

  /**
   * Like the other message-type overloads, this sets only localized strings.
   */
  @Override
  public void inject(InboxStatus target) {
    inboxStatusMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(OfflineAuthError target) {
    offlineAuthErrorMembersInjector.injectMembers(target);
  }

  /**
   * Java chooses between this and the entercode overload by the argument's static type.
   */
  @Override
  public void inject(net.teldalix.authenticator.transactiondetail.messages.ServerResponseCode target) {
    transactionServerResponseCodeMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(InboxCategory target) {
    inboxCategoryMembersInjector.injectMembers(target);
  }

  /**
   * Holds the Application until build(). The component makes its own AppModule, so the Application
   * is the only input.
   */
  private static final class Builder implements AuthenticatorComponent.ComponentBuilder {
    private Application application;

    @Override
    public Builder setApplication(Application application) {
      // Dagger's checkNotNull throws NullPointerException on null, so a null Application is
      // rejected here rather than at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AuthenticatorComponent build() {
      // Catches the case where setApplication was never called on this builder.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Passes itself so that initialize() can read the Application field.
      return new DaggerAuthenticatorComponent(this);
    }
  }

  /**
   * None of the activity builders keeps the instance given to seedInstance; the lambda returned by
   * build() injects whatever instance it is handed later.
   */
  private final class SplashInjectorBuilder extends SplashInjector.Builder {
    @Override
    public void seedInstance(SplashActivity instance) {
      // Only a null check; the instance is not stored.
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SplashInjector build() {
      // Injects the base-class fields first and then the splash screen's own. Every screen builder
      // below keeps this two-step order, except the fingerprint and PIN builders.
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        splashActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The register screen follows the same two steps: the validation base fields, then its localized
   * strings, repository and presenter.
   */
  private final class RegisterInjectorBuilder extends RegisterInjector.Builder {
    @Override
    public void seedInstance(RegisterActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public RegisterInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        registerActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The enter-code screen gets the validation base fields, then its registration interactor and
   * presenter.
   */
  private final class EnterCodeInjectorBuilder extends EnterCodeInjector.Builder {
    @Override
    public void seedInstance(EnterCodeActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public EnterCodeInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        enterCodeActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The accounts screen gets the validation base fields, then its presenter and the AccountsView
   * binding.
   */
  private final class AccountsActivityInjectorBuilder extends AccountsActivityInjector.Builder {
    @Override
    public void seedInstance(AccountsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public AccountsActivityInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        accountsActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The factors screen gets the validation base fields, then the logger, interactor and presenter.
   */
  private final class FactorsInjectorBuilder extends FactorsInjector.Builder {
    @Override
    public void seedInstance(FactorsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public FactorsInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        factorsActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The OTP screen gets the validation base fields, then its model and presenter.
   */
  private final class OtpInjectorBuilder extends OtpInjector.Builder {
    @Override
    public void seedInstance(OTPActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OtpInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        otpActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The offline-auth screen gets the validation base fields, then its model and presenter.
   */
  private final class OfflineAuthInjectorBuilder extends OfflineAuthInjector.Builder {
    @Override
    public void seedInstance(OfflineAuthActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public OfflineAuthInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        offlineAuthActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The QR screen gets the validation base fields, then its model and presenter.
   */
  private final class QrAuthenticationInjectorBuilder extends QrAuthenticationInjector.Builder {
    @Override
    public void seedInstance(QrAuthenticationActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public QrAuthenticationInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        qrAuthenticationActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The inbox screen adds only localized strings after the validation base fields.
   */
  private final class InboxInjectorBuilder extends InboxInjector.Builder {
    @Override
    public void seedInstance(InboxActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public InboxInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        inboxActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The transaction detail screen adds only localized strings after the validation base fields.
   */
  private final class TransactionDetailInjectorBuilder extends TransactionDetailInjector.Builder {
    @Override
    public void seedInstance(TransactionDetailActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public TransactionDetailInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        transactionDetailActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The settings screen adds storage and the lock bindings after the validation base fields.
   */
  private final class SettingsInjectorBuilder extends SettingsInjector.Builder {
    @Override
    public void seedInstance(SettingsActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public SettingsInjector build() {
      return instance -> {
        validationBaseActivityMembersInjector.injectMembers(instance);
        settingsActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * Skips the validation base injector, so this screen receives only localized strings.
   */
  private final class FingerprintValidationInjectorBuilder extends FingerprintValidationInjector.Builder {
    @Override
    public void seedInstance(FingerprintValidationActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public FingerprintValidationInjector build() {
      return instance -> {
        fingerprintValidationActivityMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The four PIN builders differ only in activity type; each injects through the shared
   * PinActivityBase injector alone.
   */
  private final class EnterPinInjectorBuilder extends EnterPinInjector.Builder {
    @Override
    public void seedInstance(EnterPinActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public EnterPinInjector build() {
      return instance -> {
        pinActivityBaseMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The confirm screen gets the same fields as the enter screen: strings, PIN presenter and flow,
   * storage and the message displayer.
   */
  private final class ConfirmPinInjectorBuilder extends ConfirmPinInjector.Builder {
    @Override
    public void seedInstance(ConfirmPinActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public ConfirmPinInjector build() {
      return instance -> {
        pinActivityBaseMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The disable screen is injected exactly like the other PIN screens.
   */
  private final class DisablePinInjectorBuilder extends DisablePinInjector.Builder {
    @Override
    public void seedInstance(DisablePinActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public DisablePinInjector build() {
      return instance -> {
        pinActivityBaseMembersInjector.injectMembers(instance);
      };
    }
  }

  /**
   * The validation PIN screen is injected the same way as the PIN set-up screens, without the
   * validation base fields.
   */
  private final class PinValidationInjectorBuilder extends PinValidationInjector.Builder {
    @Override
    public void seedInstance(PinValidationActivity instance) {
      Preconditions.checkNotNull(instance);
    }

    @Override
    public PinValidationInjector build() {
      return instance -> {
        pinActivityBaseMembersInjector.injectMembers(instance);
      };
    }
  }
}

/*
 * Builds and holds every dependency that the screen injectors draw on. The constructor wires a
 * chain of ServiceFactory and ProviderFactory objects rooted at the Application and keeps three
 * provider results: key store, app configuration and repository. It also creates one
 * ComponentProvider per screen field. The create methods build new objects on every call: password
 * stores, session managers, authenticators and flow states. Injectors therefore combine provider
 * results with fresh objects.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.preferences.protobuf.t;
import androidx.emoji2.text.v_2;

import app.api.ApiClient;
import app.biometric.FingerprintState;
import app.encoding.Base64Utils;
import app.factory.BaseDeviceIdProvider;
import app.factory.ProviderFactory;
import app.factory.ServiceFactory;
import app.factory.SimpleProvider;
import app.holder.TaggedValueHolder;
import app.sdk.auth.AuthManager;
import app.secure.SecureSessionStore;
import app.securestore.PreferencesStore;
import app.securestore.SecurePreferences;
import app.session.SessionHelper;
import app.state.FlowState;

import com.selrelix.didm_auth.DetectID;

public final class AppComponent {

  /**
   * Refers to this same object; ComponentProvider passes component.self when it builds each
   * InjectorFactory.
   */
  public final AppComponent self = this;

  public final Application application;

  /**
   * Each ComponentProvider field carries an index that ComponentProvider.get maps to an
   * InjectorFactory index; the number, not the field name, decides which screen branch is reached.
   */
  public final ComponentProvider accountsFactory;

  public final ComponentProvider pinFactory;

  public final ComponentProvider codeFactory;

  public final ComponentProvider fingerprintFactory;

  public final ComponentProvider inboxFactory;

  public final ComponentProvider settingsFactory;

  public final ComponentProvider registerFactory;

  public final ComponentProvider termsFactory;

  public final ComponentProvider qrFactory;

  public final ComponentProvider sessionFactory;

  public final ComponentProvider enterPinFactory;

  public final ComponentProvider factorsFactory;

  public final ComponentProvider otpFactory;

  public final ComponentProvider transactionFactory;

  public final ComponentProvider splashFactory;

  public final ComponentProvider confirmPinFactory;

  public final ComponentProvider validationFactory;

  public final ComponentProvider disablePinFactory;

  public final ComponentProvider tokenFactory;

  public final ServiceFactory contextProvider;

  public final sb.c_2 keyStoreProvider;

  public final sb.c_2 appConfigProvider;

  public final sb.c_2 repositoryProvider;

  public AppComponent(BaseDeviceIdProvider baseDeviceIdProvider, Application applicationParam) {
    this.application = applicationParam;
    this.accountsFactory = new ComponentProvider(this, 10);
    this.pinFactory = new ComponentProvider(this, 11);
    this.codeFactory = new ComponentProvider(this, 12);
    this.fingerprintFactory = new ComponentProvider(this, 13);
    this.inboxFactory = new ComponentProvider(this, 14);
    this.settingsFactory = new ComponentProvider(this, 15);
    this.registerFactory = new ComponentProvider(this, 16);
    this.termsFactory = new ComponentProvider(this, 17);
    this.qrFactory = new ComponentProvider(this, 18);
    this.sessionFactory = new ComponentProvider(this, 0);
    this.enterPinFactory = new ComponentProvider(this, 1);
    this.factorsFactory = new ComponentProvider(this, 2);
    this.otpFactory = new ComponentProvider(this, 3);
    this.transactionFactory = new ComponentProvider(this, 4);
    // Worked trace: ComponentProvider 5 returns InjectorFactory 6, and 6 mod 3 = 0 with 6 / 3 = 2
    // selects MemberInjector 2, the FactorsActivity branch.
    this.splashFactory = new ComponentProvider(this, 5);
    this.confirmPinFactory = new ComponentProvider(this, 6);
    this.validationFactory = new ComponentProvider(this, 7);
    this.disablePinFactory = new ComponentProvider(this, 8);
    this.tokenFactory = new ComponentProvider(this, 9);

    // Runs only after all nineteen ComponentProvider fields above are built, so a null application
    // throws NullPointerException with this message after those objects already exist.
    if (applicationParam == null) {
      throw new NullPointerException("instance cannot be null");
    }
    // The application is the root of the chain: contextProvider wraps it, and every later factory
    // is built from an earlier one, so these lines must keep their dependency order.
    ServiceFactory serviceFactory = new ServiceFactory(8, applicationParam);

    this.contextProvider = new ServiceFactory(baseDeviceIdProvider, serviceFactory, 2);
    ServiceFactory serviceProviderCompat = new ServiceFactory(baseDeviceIdProvider, contextProvider, 3);
    ServiceFactory deviceIdProvider = new ServiceFactory(baseDeviceIdProvider, serviceProviderCompat, 4);
    // Takes both contextProvider and deviceIdProvider, joining two branches of the chain before
    // serviceProvider3 wraps the result for keyStoreProvider.
    ProviderFactory prefsProvider =
        new ProviderFactory(baseDeviceIdProvider, contextProvider, deviceIdProvider);
    ServiceFactory serviceProvider3 = new ServiceFactory(baseDeviceIdProvider, prefsProvider, 5);
    // Users cast keyStoreProvider's get result to FingerprintState, appConfigProvider's to
    // ApiClient and repositoryProvider's to DataStore, so these chains must yield those types or
    // the casts fail.
    this.keyStoreProvider = sb.a_2.a(serviceProvider3);
    // The app configuration chain branches again from contextProvider through factories built with
    // 6, 1 and 0, independent of the key store chain.
    ServiceFactory serviceProvider = new ServiceFactory(baseDeviceIdProvider, contextProvider, 6);
    ServiceFactory serviceProvider1 = new ServiceFactory(baseDeviceIdProvider, serviceProvider, 1);
    ServiceFactory serviceProvider4 = new ServiceFactory(baseDeviceIdProvider, serviceProvider1, 0);
    this.appConfigProvider = sb.a_2.a(serviceProvider4);
    this.repositoryProvider = sb.a_2.a(new SimpleProvider());
  }

  /**
   * Builds a new FlowState on each call from the application context and keyStoreProvider's
   * result; injectors assign it to a navigator field.
   */
  public FlowState createNetworkClient() {
    return new FlowState(this.getAppContext(), (FingerprintState) keyStoreProvider.get());
  }

  /**
   * Builds a new store on each call, so a screen that calls this more than once holds separate
   * objects over the same preferences file.
   */
  public SecureSessionStore createPasswordStore() {
    Context context = this.getAppContext();
    v_2 deviceIdHolder = new v_2(this.getDetectId().getDeviceID(), 1);
    // Mode 0 is Context.MODE_PRIVATE; the secure and plain wrappers below both use this same
    // SharedPreferences object.
    SharedPreferences sharedPreferences = context.getSharedPreferences("PASSWORDS_FILE", 0);
    SecurePreferences securePreferences = Base64Utils.create(sharedPreferences, context);
    PreferencesStore preferencesStore = new PreferencesStore(sharedPreferences);
    return new SecureSessionStore(securePreferences, deviceIdHolder, preferencesStore);
  }

  /**
   * Every method here that needs a context obtains it through this one, from
   * application.getApplicationContext().
   */
  public Context getAppContext() {
    Context localContext = application.getApplicationContext();
    sb.b_2.a(localContext);
    return localContext;
  }

  /**
   * Looks the SDK up from the application context on each call; createPasswordStore reads its
   * device ID from this.
   */
  public DetectID getDetectId() {
    DetectID localDetectID = DetectID.sdk(this.getAppContext());
    sb.b_2.a(localDetectID);
    return localDetectID;
  }

  public TaggedValueHolder createPasswordPolicy() {
    return new TaggedValueHolder(this.createPasswordStore());
  }

  /**
   * Combines the context, a freshly built password store, and the key store and API client
   * provider results.
   */
  public AuthManager createAuthenticator() {
    return new AuthManager(
        this.getAppContext(),
        this.createPasswordStore(),
        (FingerprintState) keyStoreProvider.get(),
        (ApiClient) appConfigProvider.get());
  }

  /**
   * Creates a new SessionHelper on every call, so no two session managers built here share one.
   */
  public t createSessionManager() {
    ApiClient apiClient = (ApiClient) appConfigProvider.get();
    SessionHelper sessionHelper = new SessionHelper();
    this.getAppContext();
    return new t(apiClient, sessionHelper);
  }
}

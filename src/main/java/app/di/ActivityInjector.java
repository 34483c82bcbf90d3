/*
 * Assigns the dependency fields of a screen object that already exists. The index fixed at
 * construction picks which cast and which set of assignments i performs on the object it is given.
 * Every dependency comes from the shared AppComponent, either from one of its provider fields or
 * from a create method that builds a new object on each call. InjectorFactory hands out these
 * injectors and turns its own index into the one used here.
 */
package app.di;

import app.api.ApiClient;
import app.enterurl.EnterCodePresenter;
import app.message.MessagePresenter;
import app.pin.PinHelper;
import app.registration.RegistrationHandler;
import app.screen.ScreenActivity;
import app.splash.SplashPresenter;
import app.splash.SplashViewState;
import app.store.DataStore;
import app.support.DeviceHelper;
import app.ui.auth.BaseAuthActivity;
import app.ui.auth.TermsLaunchingActivity;

import com.selrelix.authenticator.entercode.EnterCodeActivity;
import com.selrelix.authenticator.fingerprint.FingerprintValidationActivity;
import com.selrelix.authenticator.qr_capture.QrCaptureActivity;
import com.selrelix.authenticator.splash.SplashActivity;

public final class ActivityInjector implements rb.b_2 {

  /**
   * Selects the branch in i: 0 to 4 pick specific screens, and any other value, negatives
   * included, falls to the SplashActivity branch.
   */
  public final int index;

  public final AppComponent component;

  public ActivityInjector(AppComponent component, int index) {
    this.index = index;
    this.component = component;
  }

  @Override
  public void i(Object instance) {
    // The cast at the top of each branch throws ClassCastException when the instance is not of the
    // expected type, before any field is assigned, so the index and the instance must agree.
    switch (index) {
      case 0:
      {
        // The cast checks the concrete TermsLaunchingActivity type, but the assignments go through
        // the BaseAuthActivity variable; cases 1, 4 and default assign the same four fields by
        // name.
        BaseAuthActivity inst = (TermsLaunchingActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        break;
      }
      case 1:
      {
        EnterCodeActivity inst = (EnterCodeActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        // presenter, registrationHandler and sessionManager each call createSessionManager or
        // createPasswordStore again, so each receives its own newly built object rather than a
        // shared one.
        inst.presenter =
            new EnterCodePresenter(
                (ApiClient) component.appConfigProvider.get(), this.component.createSessionManager());
        inst.registrationHandler =
            new RegistrationHandler(
                this.component.getAppContext(),
                this.component.getDetectId(),
                this.component.createPasswordStore(),
                (ApiClient) component.appConfigProvider.get(),
                new DeviceHelper(),
                1);
        inst.sessionManager = this.component.createSessionManager();
        break;
      }
      case 2:
      {
        // Only sessionManager is set here; no store, navigator or presenter field is touched.
        FingerprintValidationActivity inst = (FingerprintValidationActivity) instance;
        inst.sessionManager = this.component.createSessionManager();
        break;
      }
      case 3:
      {
        // passwordPolicy wraps a password store that createPasswordPolicy builds internally,
        // separate from the one created on the line above.
        ScreenActivity inst = (ScreenActivity) instance;
        this.component.createPasswordStore();
        inst.pinHelper = new PinHelper();
        inst.passwordPolicy = component.createPasswordPolicy();
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
      case 4:
      {
        QrCaptureActivity inst = (QrCaptureActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        inst.apiClient = (ApiClient) component.appConfigProvider.get();
        break;
      }
      default:
      {
        SplashActivity inst = (SplashActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        component.appConfigProvider.get();
        inst.viewState = new SplashViewState();
        // The presenter gets the SDK instance from getDetectId and its own new DeviceHelper.
        inst.presenter = new SplashPresenter(this.component.getDetectId(), new DeviceHelper());
        break;
      }
    }
  }
}

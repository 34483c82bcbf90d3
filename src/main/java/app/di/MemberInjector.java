/*
 * Assigns dependency fields for seven screen types, chosen by the index given at construction.
 * Each branch casts the instance and then fills its fields from AppComponent. Most branches first
 * set the same four fields: dataStore, navigator, pinSettings and promptHandler. Screen-specific
 * presenters, helpers and a session manager follow. Objects from create methods are new on every
 * call, so fields within one screen seldom share an instance. Only the provider results are
 * obtained from the component's provider fields.
 */
package app.di;

import app.api.ApiClient;
import app.biometric.FingerprintState;
import app.factors.FactorsPresenter;
import app.factors.FactorsViewState;
import app.factorsview.FactorsViewHelper;
import app.flow.AlertDialogBuilder;
import app.holder.TaggedValueHolder;
import app.message.MessagePresenter;
import app.otp.OtpCodeFormatter;
import app.otp.OtpErrorHandler;
import app.otp.OtpPresenter;
import app.otp.OtpTimerHelper;
import app.otp.OtpViewState;
import app.pin.PinHelper;
import app.qrauth.QrAuthPresenter;
import app.screen.ScreenActivity;
import app.session.SessionHelper;
import app.settings.SettingsState;
import app.store.DataStore;
import app.store.DataStoreHelper;
import com.selrelix.authenticator.accounts.view.AccountsActivity;
import com.selrelix.authenticator.factors.FactorsActivity;
import com.selrelix.authenticator.otp.OTPActivity;
import com.selrelix.authenticator.pin.view.DisablePinActivity;
import com.selrelix.authenticator.qrauthentication.QrAuthenticationActivity;
import com.selrelix.authenticator.settings.view.SettingsActivity;
import com.selrelix.authenticator.transactiondetail.TransactionDetailActivity;
import com.selrelix.didm_auth.DetectID;
import com.google.crypto.tink.internal.r_2;

public final class MemberInjector implements rb.b_2 {

  /**
   * Selects the branch in i: 0 to 5 pick specific screens, and any other value falls to the
   * TransactionDetailActivity branch.
   */
  public final int index;

  public final AppComponent component;

  public MemberInjector(AppComponent component, int index) {
    this.index = index;
    this.component = component;
  }

  @Override
  public void i(Object instance) {
    // Each cast throws ClassCastException before any assignment when the instance does not match,
    // so the index and the screen passed in must agree.
    switch (index) {
      case 0:
      {
        AccountsActivity inst = (AccountsActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        this.component.createPasswordStore();
        // authManager and passwordAuthManager use two AuthManager constructors other than the one
        // behind pinSettings. The first takes the API client plus a new session manager. The
        // second takes the context, a new password store and the API client.
        inst.authManager =
            new app.sdk.auth.AuthManager(
                (ApiClient) component.appConfigProvider.get(), this.component.createSessionManager());
        inst.passwordAuthManager =
            new app.sdk.auth.AuthManager(
                this.component.getAppContext(),
                this.component.createPasswordStore(),
                (ApiClient) component.appConfigProvider.get());
        inst.sessionManager = this.component.createSessionManager();
        break;
      }
      case 1:
      {
        // The variable is typed ScreenActivity, so the cast only checks the concrete type while
        // the assignments go through ScreenActivity fields, matching the PIN screens in
        // ScreenInjector.
        ScreenActivity inst = (DisablePinActivity) instance;
        this.component.createPasswordStore();
        inst.pinHelper = new PinHelper();
        inst.passwordPolicy = component.createPasswordPolicy();
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
      case 2:
      {
        FactorsActivity inst = (FactorsActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        inst.viewState = new FactorsViewState();
        // The presenter receives its own password store, not one shared with pinSettings, since
        // each createPasswordStore call builds a new object.
        inst.presenter =
            new FactorsPresenter(
                (ApiClient) component.appConfigProvider.get(),
                this.component.getDetectId(),
                this.component.createPasswordStore());
        inst.sessionManager = this.component.createSessionManager();
        new SessionHelper();
        inst.viewHelper = new FactorsViewHelper();
        new DataStoreHelper();
        this.component.createPasswordStore();
        break;
      }
      case 3:
      {
        OTPActivity inst = (OTPActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        inst.viewState = new OtpViewState();
        this.component.getAppContext();
        // This SessionHelper goes only to OtpPresenter; the sessionManager below builds a separate
        // one inside createSessionManager.
        SessionHelper sessionHelper = new SessionHelper();
        inst.presenter =
            new OtpPresenter(
                this.component.getDetectId(),
                new OtpCodeFormatter(),
                new OtpTimerHelper(),
                new OtpErrorHandler(),
                sessionHelper);
        inst.sessionManager = this.component.createSessionManager();
        inst.apiClient = (ApiClient) component.appConfigProvider.get();
        break;
      }
      case 4:
      {
        // Unlike most branches, this one sets no navigator or pinSettings.
        QrAuthenticationActivity inst = (QrAuthenticationActivity) instance;
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.presenter = new QrAuthPresenter(component.createSessionManager());
        // The SDK instance is fetched once and then handed to AlertDialogBuilder.
        DetectID detectId = this.component.getDetectId();
        this.component.createPasswordStore();
        inst.dialogBuilder = new AlertDialogBuilder(detectId);
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
      case 5:
      {
        SettingsActivity inst = (SettingsActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        // Built from five dependencies: the context, a new password store, the key store result,
        // the SDK wrapped in TaggedValueHolder, and the API client.
        inst.settingsManager =
            new r_2(
                this.component.getAppContext(),
                this.component.createPasswordStore(),
                (FingerprintState) component.keyStoreProvider.get(),
                new TaggedValueHolder(this.component.getDetectId()),
                (ApiClient) component.appConfigProvider.get());
        inst.settingsState = new SettingsState();
        inst.sessionManager = this.component.createSessionManager();
        // The fully qualified name is needed because the simple name r_2 is already imported from
        // another package for settingsManager.
        inst.contextHelper = new androidx.emoji2.text.r_2(this.component.getAppContext(), false);
        break;
      }
      default:
      {
        // Sets only the four common fields plus sessionManager.
        TransactionDetailActivity inst = (TransactionDetailActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        inst.sessionManager = this.component.createSessionManager();
        this.component.createPasswordStore();
        break;
      }
    }
  }
}

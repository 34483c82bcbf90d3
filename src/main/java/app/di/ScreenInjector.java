/*
 * Assigns dependency fields for six screen types, selected by the index given at construction.
 * Three branches wire PIN screens through the ScreenActivity type with identical assignments. Of
 * the other three, the inbox branch also sets the four common fields, while the register and terms
 * branches set dataStore plus their own presenters or dependency holders. Every object from a
 * create method is new per call, so fields in one screen do not share password stores or session
 * managers.
 */
package app.di;

import android.content.Context;

import app.api.ApiClient;
import app.cipher.BlockCipher;
import app.enrollment.AccountPresenter;
import app.holder.TaggedValueHolder;
import app.inbox.InboxDependencies;
import app.message.MessagePresenter;
import app.pin.PinHelper;
import app.registration.RegistrationHandler;
import app.screen.ScreenActivity;
import app.secure.SecureSessionStore;
import app.store.DataStore;
import app.support.DeviceHelper;
import app.ui.listeners.AppDependencies;

import com.selrelix.authenticator.inbox.InboxActivity;
import com.selrelix.authenticator.pin.view.ConfirmPinActivity;
import com.selrelix.authenticator.pin.view.EnterPinActivity;
import com.selrelix.authenticator.pin.view.PinValidationActivity;
import com.selrelix.authenticator.register.RegisterActivity;
import com.selrelix.authenticator.termsandconditions.TermsAndConditionsActivity;
import com.selrelix.didm_auth.DetectID;

public final class ScreenInjector implements rb.b_2 {

  /**
   * Selects the branch in i: 0 to 4 pick specific screens, and any other value falls to the
   * TermsAndConditionsActivity branch.
   */
  public final int index;

  public final AppComponent component;

  public ScreenInjector(AppComponent component, int index) {
    this.index = index;
    this.component = component;
  }

  @Override
  public void i(Object instance) {
    // A mismatched instance makes the cast throw ClassCastException before any field is set.
    switch (index) {
      case 0:
      {
        // Cases 0, 1 and 3 perform identical ScreenActivity wiring and differ only in the concrete
        // type the cast checks.
        ScreenActivity inst = (ConfirmPinActivity) instance;
        this.component.createPasswordStore();
        inst.pinHelper = new PinHelper();
        inst.passwordPolicy = component.createPasswordPolicy();
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
      case 1:
      {
        ScreenActivity inst = (EnterPinActivity) instance;
        this.component.createPasswordStore();
        inst.pinHelper = new PinHelper();
        inst.passwordPolicy = component.createPasswordPolicy();
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
      case 2:
      {
        InboxActivity inst = (InboxActivity) instance;
        this.component.createPasswordStore();
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.navigator = component.createNetworkClient();
        inst.pinSettings = component.createAuthenticator();
        inst.promptHandler = new MessagePresenter();
        inst.sessionManager = this.component.createSessionManager();
        // The context, SDK and API client are collected into locals first; InboxDependencies
        // receives the SDK wrapped in TaggedValueHolder.
        Context context = this.component.getAppContext();
        DetectID detectId = this.component.getDetectId();
        ApiClient apiClient = (ApiClient) component.appConfigProvider.get();
        inst.dependencies =
            new InboxDependencies(context, new TaggedValueHolder(detectId), apiClient);
        break;
      }
      case 3:
      {
        ScreenActivity inst = (PinValidationActivity) instance;
        this.component.createPasswordStore();
        inst.pinHelper = new PinHelper();
        inst.passwordPolicy = component.createPasswordPolicy();
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
      case 4:
      {
        RegisterActivity inst = (RegisterActivity) instance;
        // No navigator or pinSettings are set; the presenter and registration handler each get
        // their own separately built session manager or password store.
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        inst.presenter =
            new AccountPresenter(
                (ApiClient) component.appConfigProvider.get(), this.component.createSessionManager());
        inst.registrationHandler =
            new RegistrationHandler(
                this.component.getAppContext(),
                this.component.getDetectId(),
                this.component.createPasswordStore(),
                (ApiClient) component.appConfigProvider.get(),
                new DeviceHelper(),
                2);
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
      default:
      {
        TermsAndConditionsActivity inst = (TermsAndConditionsActivity) instance;
        inst.dataStore = (DataStore) component.repositoryProvider.get();
        component.appConfigProvider.get();
        this.component.createSessionManager();
        inst.blockCipher = new BlockCipher(26);
        this.component.getAppContext();
        SecureSessionStore passwordStore = this.component.createPasswordStore();
        ApiClient apiClient = (ApiClient) component.appConfigProvider.get();
        this.component.getDetectId();
        // Both fields are assigned after construction rather than through a constructor, using the
        // password store and API client gathered above.
        AppDependencies dependencies = new AppDependencies();
        dependencies.passwordStore = passwordStore;
        dependencies.appConfigManager = apiClient;
        inst.dependencies = dependencies;
        inst.sessionManager = this.component.createSessionManager();
        inst.messagePresenter = new MessagePresenter();
        break;
      }
    }
  }
}

/*
 * Loads the app configuration and picks an account by position from DetectID. fetchFactors runs
 * the config fetch on the IO scheduler and keeps factors whose enabled flag is true. It delivers
 * the list or the error to the presenter on the main thread, so setPresenter must come first.
 * setAccountPosition must run before selectAccount or getAccount, since both index the account
 * list with it.
 */
package net.teldalix.authenticator.factors;

import com.google.common.base.Preconditions;

import config.AppConfigHolder;
import app.util.push.AccountUtils;

import java.util.List;

import net.teldalix.authenticator.model.Factor;
import net.teldalix.authenticator.model.appconfig.AppConfig;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;

public class FactorsInteractorImpl implements FactorsInteractor {
  private FactorsPresenter presenter;
  private AppConfigHolder appConfigHolder;
  private DetectID detectId;
  private int accountPosition;

  public FactorsInteractorImpl(AppConfigHolder appConfigHolder, DetectID detectId) {
    this.appConfigHolder = appConfigHolder;
    this.detectId = detectId;
  }


  @Override
  public void selectAccount() {
    List<Account> accounts = detectId.getAccounts();

    // Throws IndexOutOfBoundsException when the position is not below the account count, e.g.
    // position 2 with two accounts.
    Preconditions.checkElementIndex(accountPosition, accounts.size());
    Account selectedAccount = accounts.get(accountPosition);
    AccountUtils.normalizeAccount(selectedAccount);
    detectId.updateGlobalConfig(selectedAccount);
  }

  @Override
  public void setAccountPosition(int position) {
    accountPosition = position;
  }

  @Override
  public void setPresenter(FactorsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Account getAccount(){
    // Unlike selectAccount, this falls back to a new empty Account when no accounts exist, the
    // list is null or the position is too large.
    return detectId.existAccounts() && detectId.getAccounts() != null &&
        accountPosition < detectId.getAccounts().size()?
        detectId.getAccounts().get(accountPosition):
        new Account();
  }


  @Override
  public void fetchFactors() {

    // Each call starts a new request; results come back on the main thread so the presenter can
    // update views directly.
    appConfigHolder.fetchAppConfig()
        .flattenAsObservable((AppConfig config) -> config.getFactors())
        .filter((Factor factor) -> factor.getEnabled())
        .toList()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(list -> presenter.onFactorsLoaded(list),
            e -> presenter.showLoadError(e));
  }
}

/*
 * Forwards screen events to the interactor and interactor results to the view, holding no state
 * beyond those two references. onFactorSelected resolves the factor's action string through
 * FactorAction and calls the one view method that matches it.
 */
package net.teldalix.authenticator.factors;

import java.util.List;

import net.teldalix.authenticator.model.Factor;
import net.teldalix.did.common.account.Account;

public class FactorsPresenterImpl implements FactorsPresenter {
  FactorsInteractor interactor;
  FactorsView view;

  @Override
  public void loadFactors() {
    interactor.fetchFactors();
  }

  @Override
  public void onFactorsLoaded(List<Factor> factors) {
    view.showFactors(factors);
  }

  @Override
  public void onResume() {
    interactor.selectAccount();
  }

  @Override
  public void showLoadError(Throwable e) {
    // The message shown can be null for exceptions created without one.
    view.showError(e.getMessage());
  }

  @Override
  public void setInteractor(FactorsInteractor interactor) {
    this.interactor = interactor;
  }

  @Override
  public void attachView(FactorsView view) {
    this.view = view;
  }

  @Override
  public void onFactorSelected(Factor factor) {

    // A null factor, a null action or an unknown action string all return early, e.g. a misspelled
    // action opens nothing; this also keeps the switch below from receiving null.
    if(factor == null || factor.getAction() == null || FactorAction.Companion.findByAction(factor.getAction()) == null) {
      return;
    }

    switch (FactorAction.Companion.findByAction(factor.getAction())){
      case OFFLINE:
        view.showOfflineAuth(factor);
        break;

      case QR:
        view.showQrAuth(factor);
        break;

      case CHALLENGE_OTP:
        view.showChallengeOtp(factor);
        break;

      case CHALLENGE_PUSH:
        view.showChallengePush(factor);
        break;

      case SOFT_OTP:
        view.showOtp(factor);
        break;

      default:
        break;
    }
  }

  @Override
  public Account getAccount() {
    return interactor.getAccount();
  }
}

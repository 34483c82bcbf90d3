/*
 * Mediates between FactorsView and FactorsInteractor; attachView and setInteractor must both be
 * called before loadFactors, onResume or getAccount, which forward to them.
 */
package net.teldalix.authenticator.factors;

import java.util.List;

import net.teldalix.authenticator.model.Factor;
import net.teldalix.did.common.account.Account;

public interface FactorsPresenter {

  void loadFactors();

  void onResume();

  void showLoadError(Throwable e);

  void onFactorsLoaded(List<Factor> factors);

  void setInteractor(FactorsInteractor interactor);

  void onFactorSelected(Factor factor);

  void attachView(FactorsView view);

  Account getAccount();
}

/*
 * Data side of the factors screen: loads enabled factors for the presenter and resolves the
 * account at a stored list position.
 */
package net.teldalix.authenticator.factors;

import net.teldalix.did.common.account.Account;

public interface FactorsInteractor {

  void fetchFactors();

  void setPresenter(FactorsPresenter presenter);

  void setAccountPosition(int position);

  void selectAccount();

  Account getAccount();
}

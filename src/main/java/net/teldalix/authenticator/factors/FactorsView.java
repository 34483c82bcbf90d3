/*
 * Screen operations the factors presenter drives: render the loaded list, open the screen for a
 * chosen factor kind, or show an error message.
 */
package net.teldalix.authenticator.factors;

import java.util.List;

import net.teldalix.authenticator.model.Factor;

public interface FactorsView {

  void showFactors(List<Factor> factors);

  void showChallengePush(Factor factor);

  void showOfflineAuth(Factor factor);

  void showChallengeOtp(Factor factor);

  void showError(String message);

  void showQrAuth(Factor factor);

  void showOtp(Factor factor);
}

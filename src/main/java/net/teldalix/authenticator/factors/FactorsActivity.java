/*
 * Screen that lists the enabled factors of one account in a grid and opens the matching screen
 * when one is tapped. onCreate injects dependencies and links the presenter, the interactor and
 * this view. It then reads the account position from the intent and asks the presenter to load
 * factors. The interactor answers on the main thread through the presenter, which calls
 * showFactors or showError. A tap goes from the adapter to presenter.onFactorSelected, then to a
 * show method that starts the next activity with the same account position. onResume has the
 * presenter select the account again.
 */
package net.teldalix.authenticator.factors;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import com.google.common.base.Preconditions;

import dagger.android.AndroidInjection;

import localization.LocalizedStrings;

import app.util.Logger;

import java.util.List;

import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.model.Factor;
import net.teldalix.authenticator.offline.OfflineAuthActivity;
import net.teldalix.authenticator.otp.OTPActivity;
import net.teldalix.authenticator.qrauthentication.QrAuthenticationActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.did.common.account.Account;

public class FactorsActivity extends ValidationBaseActivity implements FactorsView {

  FactorsInteractor interactor;

  LocalizedStrings translator;



  FactorsPresenter presenter;

  private int accountPosition = 0;

  private RecyclerView factorsList;

  Logger logger;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection fills presenter, interactor and translator, so it must run before any of them is
    // used below.
    AndroidInjection.inject(this);
    // Both links must be set before loadFactors, because the interactor reports results to the
    // presenter and the presenter reports to this view; a missing link leaves a null reference in
    // that path.
    presenter.attachView(this);
    presenter.setInteractor(interactor);
    interactor.setPresenter(presenter);

    // The layout must be set before bindViews and showAccountTitle look up views, or findViewById
    // finds nothing.
    setContentView(R.layout.activity_factors);

    setupToolbar();
    bindViews();
    readIntentAndLoad();

    presenter.loadFactors();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.onResume();
  }

  private void bindViews() {
    factorsList = findViewById(R.id.rv_factors);
  }

  private void readIntentAndLoad() {
    Intent intent = getIntent();
    // Throws NullPointerException when the intent carries no extras at all, ending creation;
    // extras without the key still give position 0.
    Preconditions.checkNotNull(intent.getExtras());
    accountPosition = intent.getIntExtra("ACCOUNT_LIST_POSITION", 0);
    // The interactor needs the position before getAccount runs on the next line, otherwise the
    // title comes from its default position 0.
    interactor.setAccountPosition(accountPosition);
    showAccountTitle(presenter.getAccount());
  }

  private void setupToolbar() {
    ActivityUiHelper.showUpButton(this);
    ActivityUiHelper.applySystemBarStyle(this);
  }

  private void launchActivity(Class<?> target) {
    Intent intent = new Intent(this, target);
    // Passes the same position on, so the next screen works on the account chosen here.
    intent.putExtra("ACCOUNT_LIST_POSITION", accountPosition);
    startActivity(intent);
  }

  @Override
  public void showFactors(List<Factor> factors) {
    // The column count comes from an integer resource, so it can differ by device configuration.
    GridLayoutManager layoutManager = new GridLayoutManager(this,
        getResources().getInteger(R.integer.factors_grid_columns));

    // A new adapter is built on every call, replacing any earlier list; its callback hands the
    // tapped factor, null if the holder was never bound, to the presenter.
    FactorsAdapter adapter = new FactorsAdapter(translator, factors, (factor) -> {
      presenter.onFactorSelected(factor);
    });
    factorsList.setLayoutManager(layoutManager);

    factorsList.setAdapter(adapter);


  }

  public void showAccountTitle(Account account) {
    TextView titleText = findViewById(R.id.toolbarTitleText);
    // The account may be a new empty Account when the position is past the end of the account
    // list.
    titleText.setText(ActivityUiHelper.getAccountTitle(account));
  }

  @Override
  public void showOfflineAuth(Factor factor) {
    launchActivity(OfflineAuthActivity.class);
  }

  @Override
  public void showChallengePush(Factor factor) {
  }

  @Override
  public void showChallengeOtp(Factor factor) {
  }

  @Override
  public void showQrAuth(Factor factor) {
    launchActivity(QrAuthenticationActivity.class);
  }

  @Override
  public void showOtp(Factor factor){
    launchActivity(OTPActivity.class);
  }

  @Override
  public void showError(String message) {
    // Back or an outside tap only dismisses this dialog and keeps the screen open; only OK
    // finishes the activity.
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
    builder.setTitle(R.string.error);
    builder.setCancelable(true);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface arg0, int arg1) {
        FactorsActivity.this.finish();
      }
    });
    builder.setMessage(message);
    builder.show();
  }
}

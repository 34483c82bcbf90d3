/*
 * Fingerprint prompt that finishes with RESULT_OK on a recognized finger and RESULT_CANCELED
 * otherwise. onCreate injects the translator, builds the presenter and the Goldfinger instance,
 * and sets localized texts. Each onResume starts authentication. The Goldfinger callback forwards
 * errors, warnings and success to the presenter, which calls back into this class's
 * FingerprintView methods.
 */
package net.teldalix.authenticator.fingerprint;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import co.infinum.goldfinger.Error;
import co.infinum.goldfinger.Goldfinger;
import co.infinum.goldfinger.Warning;

import com.privelio.authenticator.R;

import dagger.android.AndroidInjection;

import localization.LocalizedStrings;

import net.teldalix.authenticator.utils.views.ActivityUiHelper;

public class FingerprintValidationActivity extends AppCompatActivity implements FingerprintView {

  private Goldfinger fingerprintManager;

  private FingerprintListener presenter;

  LocalizedStrings translator;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must precede setTexts, which reads the injected translator.
    AndroidInjection.inject(this);

    setContentView(R.layout.activity_fingerprint_validation);

    ActivityUiHelper.applySystemBarStyle(this);

    // Both objects must exist before onResume, where startListening uses them.
    initPresenter();
    initManager();
    setTexts();
  }

  private void setTexts() {
    TextView titleText = findViewById(R.id.toolbarTitleText);
    // Each text is looked up in the translator by key, with the bundled string resource passed as
    // the default.
    titleText.setText(translator.getStringOrDefault("title_confirm_fingerprint_i18n",
        R.string.title_confirm_fingerprint_i18n));

    TextView titleText2 = findViewById(R.id.txt_card_title);
    titleText2.setText(translator.getStringOrDefault("subtitle_confirm_fingerprint_i18n",
        R.string.subtitle_confirm_fingerprint_i18n));

    TextView titleText3 = findViewById(R.id.txt_touch_sensor);
    titleText3.setText(translator.getStringOrDefault("touch_sensor_i18n",
        R.string.touch_sensor_i18n));
  }

  private void initPresenter() {
    presenter = new FingerprintPresenter(this);
  }

  private void initManager() {
    fingerprintManager = new Goldfinger.Builder(this).build();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Authentication restarts on every resume, so coming back to the screen begins a new scan.
    startListening();
  }

  @Override
  public void finishScreen() {
    finish();
  }

  private void startListening() {
    fingerprintManager.authenticate(new Goldfinger.Callback() {
      @Override
      public void onError(Error errorCode) {
        presenter.onErrorCode(errorCode);
      }

      @Override
      public void onWarning(Warning helpCode) {
        // Every warning counts as a failed attempt whatever its code, so three warnings cancel the
        // screen.
        presenter.onAttemptFailed();
      }

      @Override
      public void onSuccess(String message) {
        presenter.onAuthenticated();
      }
    });
  }

  @Override
  public void setCanceledResult() {
    // setResult only records the value; the caller receives it once finishScreen calls finish.
    setResult(RESULT_CANCELED);
  }

  @Override
  public void setSuccessResult() {
    setResult(RESULT_OK);
  }

  @Override
  public void showLockedOut() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.fingerprint_locked);
    // Not cancelable, so OK is the only way out; it goes through onDismissed, which sets canceled
    // and finishes.
    builder.setCancelable(false);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface arg0, int arg1) {
        presenter.onDismissed();
      }
    });
    builder.show();
  }
}

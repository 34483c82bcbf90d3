/*
 * Runs offline token generation on one screen. It asks the presenter to start, which leads to a
 * camera permission request, a QR scanner launch and, once a string is scanned, a token or an
 * error message shown here. onCreate wires the injected presenter and model together, passes on
 * the account position from the launching intent, builds the layout and only then calls
 * presenter.start. closeView can delay finishing so a message stays visible, and onDestroy drops
 * any finish still pending on the shared handler.
 */
package net.teldalix.authenticator.offline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.privelio.authenticator.R;

import dagger.android.AndroidInjection;

import localization.LocalizedStrings;
import net.teldalix.authenticator.application.base.CameraPermissionActivity;
import net.teldalix.authenticator.qr_capture.QrCaptureActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.did.common.account.Account;

public class OfflineAuthActivity extends CameraPermissionActivity
        implements OfflineAuthView {

    /**
     * Delay in milliseconds used when closeView is asked to leave a message on screen: 1500 keeps
     * the screen open for one and a half seconds.
     */
    private static final Long closeDelay = 1500L;

    /**
     * Set by OfflineAuthActivityMembersInjector during AndroidInjection.inject in onCreate, like
     * the two fields below; all three are null before that call.
     */
    LocalizedStrings translator;

    OfflineAuthModel model;

    OfflineAuthPresenter presenter;
    /**
     * Created at the end of onCreate; closeView posts delayed finish calls to it and onDestroy
     * removes them.
     */
    private Handler handler;

    private TextView tokenTextView;

    private void launchQrScanner() {
        Intent scannerIntent = new Intent(this, QrCaptureActivity.class);
        // Request code 743 must match the check in onActivityResult, or the scanner result is
        // ignored.
        startActivityForResult(scannerIntent, 743);
    }

    private void initLayout() {
        setContentView(R.layout.activity_offline_auth);
        tokenTextView = findViewById(R.id.tokenTextView);
    }

    private void readAccountPosition() {
        Intent intent = getIntent();
        // The position goes to the presenter only when the extra is present; otherwise the model
        // keeps its current index, which is 0 for a new OfflineAuthModelImpl.
        if (intent.getExtras() != null && intent.getExtras().containsKey("ACCOUNT_LIST_POSITION")) {
            int accountPosition = intent.getIntExtra("ACCOUNT_LIST_POSITION",0);
            presenter.setAccountPosition(accountPosition);
        }
    }

    private void setupWindow() {
        ActivityUiHelper.showUpButton(this);
        ActivityUiHelper.applySystemBarStyle(this);
    }

    private void initViews() {
        initLayout();
        setupWindow();
    }

    public void showSubtitle() {
        ((TextView) findViewById(R.id.offline_subtitle))
                .setText(translator.getStringOrDefault("subtitle_offline_otp_factor_i18n", R.string.subtitle_offline_otp_factor_i18n));
    }

    @Override
    public void showMessage(String message) {
        displayMessage(message);
    }

    @Override
    public void showAccount(Account account) {
        ((TextView) findViewById(R.id.toolbarTitleText)).setText(ActivityUiHelper.getAccountTitle(account));
    }

    @Override
    public void showToken(String token) {
        // Guards against a token arriving before initLayout has looked up the view.
        if (tokenTextView != null) {
            tokenTextView.setText(token);
        }
    }

    @Override
    public void closeView(boolean message) {
        // With true, finish is delayed by closeDelay so a message shown just before or after stays
        // readable; with false, the screen finishes at once.
        if (message) {
            handler.postDelayed(() -> finish(), closeDelay);
        } else {
            finish();
        }
    }

    @Override
    public void requestCameraPermission() {
        super.requestCameraPermission(granted -> presenter.onCameraPermissionResult(granted));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results are handled. An OK result with a non-empty QR string goes to the
        // presenter, a cancel closes the screen, and an OK result without a usable string does
        // nothing.
        if (requestCode == 743) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("EXTRA_QR_STRING_RESULT")) {
                final String qrValue = data.getStringExtra("EXTRA_QR_STRING_RESULT");
                if (!TextUtils.isEmpty(qrValue)) {
                    presenter.onQrScanned(qrValue);
                }
            } else if (resultCode == RESULT_CANCELED) {
                presenter.onCancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fills translator, model and presenter, so it must run before any of them is used below.
        AndroidInjection.inject(this);

        // The presenter needs the model before readAccountPosition forwards the index to it, and
        // needs the view before start calls back into it.
        presenter.setModel(model);
        presenter.attachView(this);

        model.setPresenter(presenter);

        readAccountPosition();

        // The layout must exist before start, because start calls showAccount, which looks up the
        // toolbar title view.
        initViews();

        presenter.start();
        showSubtitle();
        handler = new Handler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed finish so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void startQrCapture() {
        launchQrScanner();
    }
}

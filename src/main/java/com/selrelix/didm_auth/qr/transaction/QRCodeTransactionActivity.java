/*
 * Shows a pending QR code transaction as a dialog-style screen and lets the user confirm or
 * decline it. onCreate reads all texts and layout choices from the preference store, then builds
 * either a layout named by those preferences or its own scrolling layout. It can hide the buttons
 * until a background connectivity probe decides whether to show them or an offline code instead. A
 * button click goes through ConfirmDeclineClickListener to confirmTransaction or
 * declineTransaction, which build a TransactionInfo from the same preferences and the stored
 * accounts, hand it on, clear notification 1001 and close the screen.
 */
package com.selrelix.didm_auth.qr.transaction;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.j_2;

import app.pairs.ContextPair;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.qr.listener.QRCodeTransactionActionListener;

import settings.PreferenceStore;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import transactions.PushTransactionHandler;
import transactions.PushTransactionHandlerBase;

import storage.PreferencesStore;

import di.AppComponentProvider;

/**
 * Activity for QR Code Transaction
 */
public class QRCodeTransactionActivity extends Activity {

    private Button confirmButton;
    private Button declineButton;
    private TextView titleView;
    private TextView messageView;
    /**
     * Set only by createOfflineGuidView, so it stays null with a custom layout; that is why the
     * code below checks it before every use.
     */
    private TextView offlineGuidView;
    private TextView offlineCodeView;
    /**
     * Used to cancel notification 1001 on back press, confirm and decline; assigned in onCreate.
     */
    NotificationManager notificationManager;
    private ProgressDialog progressDialog;
    /**
     * Filled from the transaction_id preference just before buildTransactionInfo reads it.
     */
    private String transactionId;

    /**
     * Source of every screen text, flag and piece of transaction data; the code reaches its raw
     * preferences by casting to PreferencesStore.
     */
    private PreferenceStore viewProperties;

    private ContextPair accountsProvider;
    private PushTransactionHandlerBase transactionService;

    private Context context;

    /**
     * When non-null, confirm and decline report to this listener instead of the push transaction
     * handler and leave the stored preferences in place.
     */
    private QRCodeTransactionActionListener actionListener;

    /**
     * Builds the bold, centred white title for the built-in layout and stores it in the titleView
     * field, which onCreate later fills with the subject.
     */
    private TextView createTitleView() {
        LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);
        titleView = new TextView(context);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(25);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);

        return titleView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
            // Touch outside dialog's bounds
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the same notification, id 1001, that confirm and decline remove, so it does not
        // linger after the user backs out.
        notificationManager.cancel(1001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set first because the progress dialog, the system service lookups and
        // the create helpers all use it.
        context = this;
        progressDialog = new ProgressDialog(context);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The preference store has to be ready before any layout is built, since the create
        // helpers read their texts from it.
        viewProperties = AppComponentProvider.getComponent(getApplicationContext()).getPreferencesStore();
        accountsProvider = AppComponentProvider.getComponent(getApplicationContext()).contextPairProvider.get();
        transactionService = AppComponentProvider.getComponent(getApplicationContext()).transactionServiceProvider.get();

        int width = getScreenSize(AppComponentProvider.getDisplay(this)).x;
        boolean networkValidation = ((PreferencesStore) viewProperties).preferences.getBoolean("network_validation", false);
        boolean showOfflineCode = ((PreferencesStore) viewProperties).preferences.getBoolean("showOfflineCode", false);
        // A non-zero custom_qr_view is used as a layout resource and the following ints as ids of
        // its views; 0 selects the built-in layout.
        int customView = ((PreferencesStore) viewProperties).preferences.getInt("custom_qr_view", 0);
        int titleView = ((PreferencesStore) viewProperties).preferences.getInt("qr_title", 0);
        int messageView = ((PreferencesStore) viewProperties).preferences.getInt("qr_mesgae", 0);
        int acceptQRButton = ((PreferencesStore) viewProperties).preferences.getInt("qr_accept_button", 0);
        int declineQRButton = ((PreferencesStore) viewProperties).preferences.getInt("qr_decline_button", 0);
        int offlineQRCode = ((PreferencesStore) viewProperties).preferences.getInt("qr_offline_code_textview", 0);

        if(customView != 0){
            super.setTheme(android.R.style.Theme);
            setContentView(customView);
            this.titleView = findViewById(titleView);
            this.messageView = findViewById(messageView);
            this.confirmButton = findViewById(acceptQRButton);
            this.declineButton = findViewById(declineQRButton);
            // The custom layout must contain all these views: the visibility code and
            // setupClickListeners use the buttons and the offline code view without null checks.
            this.offlineCodeView = findViewById(offlineQRCode);
            this.titleView.setText(((PreferencesStore) viewProperties).preferences.getString("subject", ""));
            this.messageView.setText(((PreferencesStore) viewProperties).preferences.getString("transaction_message", ""));

            String title = "Offline code";
            // %n yields the platform line separator, so the label sits on its own line above the
            // stored offline code.
            String combination = title + String.format("%n") + ((PreferencesStore) viewProperties).preferences.getString("qr_offilne_code_sp", "");

            SpannableString spannableString = new SpannableString(combination);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(.5f);
            // Indices 0 to 12 cover exactly the 12 characters of "Offline code", so only the label
            // is drawn at half size; with a stored code 4821 the span ends at the line break and
            // 4821 keeps full size.
            spannableString.setSpan(relativeSizeSpan, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            offlineCodeView.setText(spannableString);
        }else {
            // MATCH_PARENT on both axes lets the scroll view fill the window.
            LinearLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(20, 20, 20, 20);
            LinearLayout linearLayout = new LinearLayout(context);
            // Minimum width is the display width from getScreenSize, keeping the dialog as wide as
            // the screen.
            linearLayout.setMinimumWidth(width);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The create helpers also assign the view fields, so the setText calls below depend on
            // them having run first; the add order sets the top-to-bottom order.
            linearLayout.addView(createTitleView());
            linearLayout.addView(createMessageView());
            linearLayout.addView(createOfflineGuidView());
            linearLayout.addView(createOfflineCodeView());
            linearLayout.addView(createButtonsLayout());
            this.titleView.setText(((PreferencesStore) viewProperties).preferences.getString("subject", ""));
            this.messageView.setText(((PreferencesStore) viewProperties).preferences.getString("transaction_message", ""));
            offlineCodeView.setText(((PreferencesStore) viewProperties).preferences.getString("qr_offilne_code_sp", ""));

            ScrollView scrollView = new ScrollView(context);
            scrollView.setLayoutParams(layoutParams1);
            scrollView.addView(linearLayout);

            setContentView(scrollView);
        }

        // Without the showOfflineCode flag, the offline guide and code are hidden from the start.
        if (!showOfflineCode) {
            if (offlineGuidView != null)
                offlineGuidView.setVisibility(View.GONE);
            offlineCodeView.setVisibility(View.GONE);
        }

        // With network validation on, every action is hidden until the result of runNetworkCheck
        // picks either the buttons or the offline code.
        if (networkValidation) {
            if (offlineGuidView != null)
                offlineGuidView.setVisibility(View.GONE);
            offlineCodeView.setVisibility(View.GONE);
            declineButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            runNetworkCheck();
        }
        // Listeners are attached even to hidden buttons, so the buttons work as soon as they are
        // made visible.
        setupClickListeners();
    }

    private void runNetworkCheck() {
        // Runs the connectivity probe off the main thread, since Android forbids network calls
        // there, and applies the result back on the main thread.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... params) {
                return checkInternetConnection();
            }

            @Override
            public void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                try {
                    // The dialog shown in onPreExecute is dismissed whatever the result.
                    if (getProgressDialog(QRCodeTransactionActivity.this) != null)
                        getProgressDialog(QRCodeTransactionActivity.this).dismiss();

                    // true hides the offline views and shows both buttons; false shows the offline
                    // guide and code, even when showOfflineCode was off, and hides both buttons.
                    if (result) {
                        if (getOfflineGuidView(QRCodeTransactionActivity.this) != null)
                            getOfflineGuidView(QRCodeTransactionActivity.this).setVisibility(View.GONE);
                        getOfflineCodeView(QRCodeTransactionActivity.this).setVisibility(View.GONE);
                        getDeclineButton(QRCodeTransactionActivity.this).setVisibility(View.VISIBLE);
                        getConfirmButton(QRCodeTransactionActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        if (getOfflineGuidView(QRCodeTransactionActivity.this) != null)
                            getOfflineGuidView(QRCodeTransactionActivity.this).setVisibility(View.VISIBLE);
                        getOfflineCodeView(QRCodeTransactionActivity.this).setVisibility(View.VISIBLE);
                        getDeclineButton(QRCodeTransactionActivity.this).setVisibility(View.GONE);
                        getConfirmButton(QRCodeTransactionActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while updating the views is only logged, leaving their
                    // visibility as it was.
                    Log.d("Error", e.getMessage());
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Shows a progress dialog with an empty title and message while the probe runs.
                getProgressDialog(QRCodeTransactionActivity.this).setTitle("");
                getProgressDialog(QRCodeTransactionActivity.this).setMessage("");
                getProgressDialog(QRCodeTransactionActivity.this).show();
            }

        }.execute(new Void[0]);
    }

    private LinearLayout createButtonsLayout() {
        LinearLayout linearLayout = new LinearLayout(context);

        // Stored button texts are used when present; otherwise the placeholder strings in angle
        // brackets appear.
        String confirmText = ((PreferencesStore) viewProperties).preferences.getString("qr_transaction_confirm_text", "<QRCodeTransactionViewProperties.CONFIRM>");
        String declineText = ((PreferencesStore) viewProperties).preferences.getString("qr_transaction_decline_text", "<QRCodeTransactionViewProperties.DECLINE>");

        // Both buttons share these parameters: width 0 with weight 1 splits the row's width
        // equally between them.
        LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.width = 0;

        confirmButton = new Button(context);
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setTextSize(20);
        confirmButton.setText(confirmText);
        confirmButton.setLines(1);

        declineButton = new Button(context);
        declineButton.setLayoutParams(layoutParams);
        declineButton.setTextSize(20);
        declineButton.setText(declineText);
        declineButton.setLines(1);

        linearLayout.addView(confirmButton);
        linearLayout.addView(declineButton);

        return linearLayout;
    }

    private TextView createOfflineCodeView() {
        // Height 0 with weight 1 lets this view share leftover vertical space with the guide view,
        // which uses the same weight.
        LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        layoutParams.weight = 1;
        layoutParams.setMargins(20, 20, 20, 40);
        offlineCodeView = new TextView(context);
        offlineCodeView.setLayoutParams(layoutParams);
        offlineCodeView.setTextColor(Color.WHITE);
        offlineCodeView.setTextSize(35);
        offlineCodeView.setGravity(Gravity.CENTER);
        offlineCodeView.setTypeface(null, Typeface.BOLD_ITALIC);
        offlineCodeView.setVerticalScrollBarEnabled(true);

        return offlineCodeView;
    }

    private TextView createOfflineGuidView() {
        LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        layoutParams.weight = 1;
        layoutParams.setMargins(20, 20, 20, 10);
        offlineGuidView = new TextView(context);
        offlineGuidView.setLayoutParams(layoutParams);
        offlineGuidView.setTextColor(Color.WHITE);
        offlineGuidView.setTextSize(25);
        offlineGuidView.setGravity(Gravity.CENTER);
        offlineGuidView.setTypeface(null, Typeface.BOLD);
        offlineGuidView.setVerticalScrollBarEnabled(true);
        // Falls back to the angle-bracket placeholder when no guide text is stored.
        String offlineCodeLabel = ((PreferencesStore) viewProperties).preferences.getString("qr_offilne_code_guid", "<QRCodeTransactionViewProperties.OFFLINE_CODE>");
        offlineGuidView.setText(offlineCodeLabel);
        return offlineGuidView;
    }

    /**
     * Creates the message view and stores it in the messageView field for onCreate to fill.
     */
    private TextView createMessageView() {
        LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 40);
        messageView = new TextView(context);
        messageView.setLayoutParams(layoutParams);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(18);
        messageView.setVerticalScrollBarEnabled(true);
        return messageView;
    }

    /**
     * Returns true only when an active network exists and an HTTP request to a fixed public
     * address answers 200. It blocks, so it runs from the AsyncTask's background step.
     */
    public boolean checkInternetConnection() {
        if (isNetworkAvailable()) {
            // only check if connected to network

            int responseCode;
            HttpURLConnection connection = null;
            try {
                // Opening the connection sends nothing yet; connect() does, bounded by the 1.5
                // second connect timeout.
                connection = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                connection.setRequestProperty("User-Agent", "Test");
                connection.setRequestProperty("Connection", "close");
                connection.setConnectTimeout(1500);
                connection.connect();
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                // Timeouts and other I/O failures count as offline.
                Log.e("NETWORK", "Error checking internet connection", e);
                return false;
            } finally {
                // disconnect runs on success and on failure; responseCode was already read, so it
                // stays valid afterwards.
                if (connection != null)
                    connection.disconnect();
            }

            // Any other status, such as a 301 redirect or a 503, counts as no internet.
            if (responseCode == 200) {
                return true;
            } else {
                return false;
            }
        } else {
            Log.d("NETWORK", "No network available!");
            return false;
        }
    }

    private boolean isNetworkAvailable() {
        // Only checks that some network is active, not that it reaches the internet.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Static bridge that lets ConfirmDeclineClickListener reach the private confirm path.
     */
    public static void handleConfirm(QRCodeTransactionActivity qrCodeTransactionActivity, boolean fingAuthCheck, View view) {
        qrCodeTransactionActivity.confirmTransaction(fingAuthCheck, view);
    }

    /**
     * Static bridge that lets ConfirmDeclineClickListener reach the private decline path.
     */
    public static void handleDecline(QRCodeTransactionActivity qrCodeTransactionActivity, boolean fingAuthCheck, View view) {
        qrCodeTransactionActivity.declineTransaction(fingAuthCheck, view);
    }

    /**
     * Static accessors used by the anonymous AsyncTask in runNetworkCheck. They return whatever
     * the field holds, including a null offlineGuidView with a custom layout.
     */
    public static ProgressDialog getProgressDialog(QRCodeTransactionActivity qrCodeTransactionActivity) {
        return qrCodeTransactionActivity.progressDialog;
    }

    public static TextView getOfflineGuidView(QRCodeTransactionActivity qrCodeTransactionActivity) {
        return qrCodeTransactionActivity.offlineGuidView;
    }

    public static Button getDeclineButton(QRCodeTransactionActivity qrCodeTransactionActivity) {
        return qrCodeTransactionActivity.declineButton;
    }

    public static Button getConfirmButton(QRCodeTransactionActivity qrCodeTransactionActivity) {
        return qrCodeTransactionActivity.confirmButton;
    }

    public static TextView getOfflineCodeView(QRCodeTransactionActivity qrCodeTransactionActivity) {
        return qrCodeTransactionActivity.offlineCodeView;
    }

    /**
     * Fills width and height from the display. If getSize is missing at run time, the
     * NoSuchMethodError is caught and the older getWidth and getHeight supply the values.
     */
    private static Point getScreenSize(Display defaultDisplay) {
        Point size = new Point();
        try {
            defaultDisplay.getSize(size);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            size.x = defaultDisplay.getWidth();
            size.y = defaultDisplay.getHeight();
        }

        return size;
    }

    private void setupClickListeners() {
        // The fingerprint flag is read once here and fixed into both listeners, so later changes
        // to the preference do not affect this screen.
        boolean fingAuthCheck = ((PreferencesStore) viewProperties).preferences.getBoolean("qr_fingerp_validate_enable", false);
        // Action 0 means confirm and 1 means decline, matching the switch in
        // ConfirmDeclineClickListener.
        confirmButton.setOnClickListener(new ConfirmDeclineClickListener(this, fingAuthCheck, 0));
        declineButton.setOnClickListener(new ConfirmDeclineClickListener(this, fingAuthCheck, 1));
    }

    private void confirmTransaction(boolean fingAuthCheck, View view) {
        // The id must be read into the field before buildTransactionInfo, which copies the field
        // rather than the preference; a missing key leaves it null.
        transactionId = ((PreferencesStore) viewProperties).preferences.getString("transaction_id", null);
        // With a listener, the preferences are kept. Without one, the handler receives the
        // transaction and only then are subject, message and id removed, since
        // buildTransactionInfo has to read them first.
        if (actionListener != null)
            actionListener.onConfirmQRCodeTransaction(buildTransactionInfo());
        else {
            ((PushTransactionHandler) transactionService).confirm(buildTransactionInfo(), fingAuthCheck, 2);
            ((PreferencesStore) viewProperties).remove("subject");
            ((PreferencesStore) viewProperties).remove("transaction_message");
            ((PreferencesStore) viewProperties).remove("transaction_id");
        }
        // Both paths clear notification 1001 and close the screen.
        notificationManager.cancel(1001);
        finish();
    }

    private void declineTransaction(boolean fingAuthCheck, View view) {
        // Mirrors confirmTransaction with decline calls, in the same order: read the id, build the
        // info, then remove the keys.
        transactionId = ((PreferencesStore) viewProperties).preferences.getString("transaction_id", null);
        if (actionListener != null)
            actionListener.onDeclineQRCodeTransaction(buildTransactionInfo());
        else {
            ((PushTransactionHandler) transactionService).decline(buildTransactionInfo(), fingAuthCheck, 2);
            ((PreferencesStore) viewProperties).remove("subject");
            ((PreferencesStore) viewProperties).remove("transaction_message");
            ((PreferencesStore) viewProperties).remove("transaction_id");
        }
        notificationManager.cancel(1001);
        finish();
    }

    /**
     * Assembles the transaction from the stored subject, message, response URL and offline code,
     * each defaulting to an empty string, plus the transactionId field and the account matched
     * below.
     */
    public TransactionInfo buildTransactionInfo() {
        TransactionInfo transactionInfo = new TransactionInfo();
        transactionInfo.setTransactionID(transactionId);
        transactionInfo.setSubject(((PreferencesStore) viewProperties).preferences.getString("subject", ""));
        transactionInfo.setMessage(((PreferencesStore) viewProperties).preferences.getString("transaction_message", ""));
        transactionInfo.setUrlToResponse(((PreferencesStore) viewProperties).preferences.getString("targetURLQR", ""));

        // A missing date preference defaults to 0, which then matches only an account whose
        // registration date is also 0.
        long qrClientRegistrationDate = ((PreferencesStore) viewProperties).preferences.getLong("qr_transaction_client_registration_date", 0L);
        ArrayList<Account> accountList = (ArrayList<Account>) ((j_2) accountsProvider.accountStore).r();

        // The account registered at the stored date, or null if there is none
        Account matchedAccount = null;
        // The first account with an exactly equal registration date wins: a stored 1500 with
        // accounts dated 1200 and 1500 picks the second.
        for (Account account : accountList) {
            if (account.getRegistrationDate() == qrClientRegistrationDate) {
                matchedAccount = account;
                break;
            }
        }
        transactionInfo.setAccount(matchedAccount);

        transactionInfo.setTransactionOfflineCode(((PreferencesStore) viewProperties).preferences.getString("qr_offilne_code_sp", ""));
        return transactionInfo;
    }
}

/*
 * Shows a push transaction for approval. onCreate parses the transaction JSON from the intent
 * extras, copies its fields into the preference store, builds either a layout named by stored view
 * ids or one built in code, and reports the transaction as SEEN. Approving, through the button or
 * ActionClickListener, reports APPROVED, clears the stored transaction fields and the push_valid
 * flag, and closes the screen. The preference store is the shared state: display text, transaction
 * id and target URL are read back from it, so stored values from an earlier push are used when the
 * extras carry none. onResume leaves for the app's launch screen whenever push_valid is false.
 */
package com.selrelix.didm_auth.push_auth.alert;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.push_auth.PushAuthenticationService;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertOpenListener;

import f3.PreferenceStore;

import org.json.JSONObject;

import tc.PreferencesStore;

import ve.AppComponentProvider;

import x.TransactionResponse;

public class PushAlertActivity extends Activity {

    /**
     * Preference store that all transaction fields and flags pass through; it is assigned first in
     * onCreate and cast to PreferencesStore wherever it is read or written.
     */
    private PreferenceStore prefs;
    private Context context;
    private TextView subjectView;
    private TextView messageView;
    private Button approveButton;
    /**
     * Read back from the store after the layout is built; approval is sent only when it is
     * non-empty.
     */
    private String transactionAlertId;
    private PushAuthenticationService pushManager;
    /**
     * Null unless the extras held JSON that parsed; the SEEN and APPROVED calls then take the
     * target URL from the stored "targetURL" instead.
     */
    private TransactionInfo transactionInfo;
    /**
     * Defaults to true. An "inbox_listener" extra of false skips the open listener and keeps the
     * screen from closing right after SEEN.
     */
    private boolean inboxListenerEnabled = true;
    private TextView createMessageView() {
        // Height 0 with weight 1 lets the message take the vertical space left in the content
        // column after the subject and the button row.
        TableLayout.LayoutParams messagesViewParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, 0);
        messagesViewParams.weight = 1;
        messagesViewParams.setMargins(20, 20, 20, 40);

        messageView = new TextView(context);
        messageView.setLayoutParams(messagesViewParams);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(20);
        messageView.setVerticalScrollBarEnabled(true);

        return messageView;
    }

    private LinearLayout createApproveLayout() {
        LinearLayout approveLayout = new LinearLayout(context);
        // Uses the same key and placeholder default as PushAlertViewProperties.getApprove.
        String approveText = ((PreferencesStore) prefs).sharedPreferences.getString("push_alert_approve_button_text", "<PushAlertViewProperties.APPROVE>");

        TableLayout.LayoutParams approveButtonParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 makes the button fill the horizontal row it sits in.
        approveButtonParams.weight = 1;
        approveButtonParams.width = 0;

        approveButton = new Button(context);
        approveButton.setLayoutParams(approveButtonParams);
        approveButton.setTextSize(20.0f);
        approveButton.setText(approveText);
        approveButton.setLines(1);

        approveLayout.addView(approveButton);

        return approveLayout;
    }
    /**
     * Clears the flag that onResume checks, so a later resume without a freshly parsed push sends
     * the user to the launch screen.
     */
    private void clearPushValid() {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("push_valid", Context.MODE_PRIVATE).edit();
        ((PreferencesStore) prefs).putBoolean("push_valid", false);
        editor.commit();
    }

    // Called by ActionClickListener when the approve button is clicked
    public static void handleApproveClick(PushAlertActivity activity, View view) {
        activity.handleApprove(view);
    }

    private TextView createSubjectView() {
        TableLayout.LayoutParams subjectViewParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        subjectViewParams.setMargins(20, 20, 20, 20);

        subjectView = new TextView(context);
        subjectView.setLayoutParams(subjectViewParams);
        subjectView.setTextColor(Color.WHITE);
        subjectView.setTextSize(20);

        return subjectView;
    }

    private static Point getScreenSize(Display display) {
        Point size = new Point();
        // Display.getSize is tried first; where that method is absent, the older
        // getWidth/getHeight pair supplies the same values.
        try {
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Rect dialogBounds = new Rect();
        // Touches whose coordinates fall outside the decor view's hit rectangle are consumed here
        // and never reach any view.
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (!dialogBounds.contains((int) event.getX(), (int) event.getY()))
            return true;

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        this.context = this;

        // The preference store and the push service are fetched before the extras are parsed,
        // since parsing and storing need both.
        this.prefs = AppComponentProvider.get(getApplicationContext()).getPreferenceStore();

        this.pushManager = (PushAuthenticationService) AppComponentProvider.get(context.getApplicationContext()).pushAuthenticationServiceProvider.get();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final PushAlertOpenListener pushAlertOpenListener = pushManager.getPushAlertOpenListener();

        // The screen width becomes the content column's minimum width in the layout built in code.
        int width = getScreenSize(AppComponentProvider.getDisplay(this)).x;

        // Must run before either setContentView call below, because Android rejects window
        // features once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (extras != null) {

            if (extras.containsKey("jsonobject")) {

                try {
                    JSONObject jsonObject;
                    // A parse failure is logged and leaves transactionInfo null. Values written to
                    // the store before the failure remain, and push_valid keeps its earlier value.
                    jsonObject = new JSONObject(extras.getString("jsonobject"));
                    transactionInfo = pushManager.parseTransactionInfo(jsonObject);
                    transactionInfo.setBiometricTransactionType(TransactionInfo.BiometricTransactionType.NONE);
                    ((PreferencesStore) prefs).putString("push_subject", transactionInfo.getSubject());
                    ((PreferencesStore) prefs).putString("transaction_message", transactionInfo.getMessage());
                    ((PreferencesStore) prefs).putString("transactionAlert_id", transactionInfo.getTransactionID());
                    ((PreferencesStore) prefs).putString("targetURL", transactionInfo.getUrlToResponse());
                    ((PreferencesStore) prefs).putString("push_transaction_client_name", transactionInfo.getAccount().getOrganizationName());
                    ((PreferencesStore) prefs).putLong(transactionInfo.getAccount().getRegistrationDate(), "push_transaction_client_registration_date");
                    ((PreferencesStore) prefs).putBoolean("push_valid", true);
                } catch (Exception e) {
                    AppLogger.error(getClass().getSimpleName(), "onCreate", e.getMessage(), 4);
                }
            }

            if (extras.containsKey("inbox_listener")) {
                this.inboxListenerEnabled = extras.getBoolean("inbox_listener");
            }
        }

        // A zero custom view id means none is configured, and the layout is built in code.
        // Otherwise the three stored ids must name views in that layout, since the lookups are
        // used without null checks.
        int customViewId = ((PreferencesStore) prefs).sharedPreferences.getInt("custom_view_push_alert", 0);
        int customViewPushTittleAlertId = ((PreferencesStore) prefs).sharedPreferences.getInt("push_title_alert", 0);
        int customViewPushMessageAlertId = ((PreferencesStore) prefs).sharedPreferences.getInt("push_message_alert", 0);
        int customViewPushApproveButtonAlertId = ((PreferencesStore) prefs).sharedPreferences.getInt("push_alert_approve_button", 0);

        if (customViewId != 0) {
            // The theme is applied before the custom layout is inflated.
            setTheme(android.R.style.Theme);
            setContentView(customViewId);
            this.subjectView = findViewById(customViewPushTittleAlertId);
            this.messageView = findViewById(customViewPushMessageAlertId);
            this.approveButton = findViewById(customViewPushApproveButtonAlertId);

            // Both branches fill the subject and message from the store rather than from
            // transactionInfo, so text stored by an earlier push shows when nothing was parsed
            // this time.
            this.subjectView.setText(((PreferencesStore) prefs).sharedPreferences.getString("push_subject", ""));
            this.messageView.setText(((PreferencesStore) prefs).sharedPreferences.getString("transaction_message", ""));
        } else {
            TableLayout.LayoutParams outerLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
            outerLayoutParams.setMargins(20, 20, 20, 20);

            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setMinimumWidth(width);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.addView(createSubjectView());
            contentLayout.addView(createMessageView());
            contentLayout.addView(createApproveLayout());
            subjectView.setText(((PreferencesStore) prefs).sharedPreferences.getString("push_subject", ""));
            messageView.setText(((PreferencesStore) prefs).sharedPreferences.getString("transaction_message", ""));

            // The content column is wrapped in a ScrollView so long messages can scroll.
            ScrollView parentView = new ScrollView(context);
            parentView.setLayoutParams(outerLayoutParams);
            parentView.addView(contentLayout);

            setContentView(parentView, outerLayoutParams);
        }

        // The open listener may receive a null transactionInfo when no JSON was parsed.
        if (pushAlertOpenListener != null && this.inboxListenerEnabled) {
            pushAlertOpenListener.onPushAlertOpen(transactionInfo);
        }

        transactionAlertId = ((PreferencesStore) prefs).sharedPreferences.getString("transactionAlert_id", null);
        String seenTargetUrl = transactionInfo != null ? transactionInfo.getUrlToResponse() : ((PreferencesStore) prefs).sharedPreferences.getString("targetURL", null);
        // SEEN is reported on every creation with the stored id, which is null if no id was ever
        // stored.
        pushManager.approveTransaction(transactionAlertId, TransactionResponse.SEEN, seenTargetUrl);
        // The approve button exists by now in either layout branch, so the listener can be bound.
        bindApproveListener();

        boolean showPushAlertDialog = ((PreferencesStore) prefs).sharedPreferences.getBoolean("showPushAlertDialog", false);

        // With the dialog flag off and the inbox listener on, the activity closes right after
        // reporting SEEN; an inbox_listener extra of false keeps it open.
        if (!showPushAlertDialog && this.inboxListenerEnabled) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // push_valid is set true only after a push parses and is cleared on approval; when it is
        // false, the app's launch intent is started and this screen closes.
        boolean pushAlertValue = ((PreferencesStore) prefs).sharedPreferences.getBoolean("push_valid", false);
        Log.d("PushNavigation", "Value:" + pushAlertValue);
        if (!pushAlertValue) {
            Log.d("PushNavigation", Boolean.toString(pushAlertValue));
            Intent dialogIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
            startActivity(dialogIntent);
            finish();
        }
    }

    // SET APPROVE BUTTON LISTENER
    private void bindApproveListener() {
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleApprove(v);
            }
        });
    }

    private void handleApprove(View v) {
        // Without a stored transaction id nothing is sent or cleared, but the valid flag is still
        // reset and the screen still closes.
        if (transactionAlertId != null && transactionAlertId.length() > 0) {
            // The stored subject, message and id are nulled only after APPROVED is sent, so they
            // do not carry over to a later alert.
            pushManager.approveTransaction(transactionAlertId, TransactionResponse.APPROVED, transactionInfo != null ? transactionInfo.getUrlToResponse() : ((PreferencesStore) prefs).sharedPreferences.getString("targetURL", null));
            ((PreferencesStore) prefs).putString("push_subject", null);
            ((PreferencesStore) prefs).putString("transaction_message", null);
            ((PreferencesStore) prefs).putString("transactionAlert_id", null);
        }
        clearPushValid();
        finish();
    }

    NotificationManager notificationManager;

}

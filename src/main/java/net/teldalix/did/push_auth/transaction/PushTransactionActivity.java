/*
 * Shows a confirm-or-decline prompt for a push transaction and routes the answer. onCreate parses
 * transaction JSON from the intent extras and copies its fields into persistence. It then builds
 * the screen from a stored custom layout or from views created in code, and fills their text back
 * out of persistence. Persistence is the shared state: onResume and the click handlers read the
 * transaction id, target URL and "push_valid" flag written here, so a launch without JSON works
 * from whatever was stored earlier. handleConfirm and handleDecline either pass the transaction to
 * a registered action listener or answer through the controller, then clear "push_valid" and
 * finish.
 */
package net.teldalix.did.push_auth.transaction;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionActionListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionOpenListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTransactionActivity extends Activity {
    private Context context;
    NotificationManager notificationManager;
    private Persistence preferences;
    private TextView subjectView;
    private TextView messageView;
    private Button confirmButton;
    private Button declineButton;
    private VeldeNorController pushManager;
    private PushTransactionActionListener actionListener;

    private TransactionInfo transactionInfo;
    /**
     * Read from persistence in onCreate, not from transactionInfo, so it can belong to an earlier
     * push when no JSON was passed.
     */
    private String transactionId;

    /**
     * Defaults to true. An "inbox_listener" extra of false suppresses the open-listener callback,
     * keeps the activity open after onCreate, and makes the handlers answer through the controller
     * instead of the action listener.
     */
    private boolean listenerEnabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches outside the decor view's hit rectangle are consumed by returning true, so
        // neither the views nor the activity's own touch handling see them.
        Rect dialogBounds = new Rect();
        this.getWindow().getDecorView().getHitRect(dialogBounds);
        if(!dialogBounds.contains(((int)event.getX()), ((int)event.getY()))) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The controller is needed to parse the JSON below and to supply the listeners read later
        // in onCreate.
        this.pushManager = DetectID.sdk(this.getApplicationContext()).PUSH_API.getVeldeNorController();

        this.notificationManager =
            (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.preferences = AppComponentProvider.provideAppComponent(this.context.getApplicationContext()).persistence();

        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            if(extras.containsKey("jsonobject")) {
                String json = extras.getString("jsonobject");
                JSONObject jsonObj = null;

                try {
                    jsonObj = new JSONObject(json);
                    this.transactionInfo = this.pushManager.jsonObjectToDIDtransactionInfo(jsonObj);
                    // The biometric type is forced to NONE whatever the payload says.
                    this.transactionInfo.biometricTransactionType =
                        TransactionInfo.BiometricTransactionType.NONE;
                    // Each field is stored so the views, the transaction id and the target URL are
                    // later read back from persistence rather than from transactionInfo. Setting
                    // "push_valid" to true marks a fresh transaction for onResume to accept.
                    this.preferences.put(PushConstants.SUBJECT_KEY, this.transactionInfo.subject);
                    this.preferences.put("transaction_message", this.transactionInfo.message);
                    this.preferences.put("transaction_id", this.transactionInfo.transactionID);
                    this.preferences.put("targetURL", this.transactionInfo.urlToResponse);
                    this.preferences.put("push_transaction_client_name",
                        this.transactionInfo.account.organizationName);
                    this.preferences.put("push_transaction_client_registration_date",
                        this.transactionInfo.account.registrationDate);
                    this.preferences.put("push_valid", true);
                } catch (JSONException err) {
                    Log.e(getClass().getSimpleName(), "JSONException " + err.getMessage());
                    finish();
                    return;
                }
            }

            if( extras.containsKey( "inbox_listener" ) )
                this.listenerEnabled = extras.getBoolean("inbox_listener");

        }

        // The id is null when nothing was ever stored, and then both click handlers skip the
        // answer and only finish.
        this.transactionId = this.preferences.get("transaction_id", (String) null);
        this.actionListener = pushManager.getTransactionActionListener();

        PushTransactionOpenListener openListener = pushManager.getPushTransactionOpenListener();
        int displayWidth = getDisplaySize(getWindowManager().getDefaultDisplay()).x;

        // The no-title request must come before setContentView, because window features cannot be
        // requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // A non-zero "custom_view" is used as a layout resource id, and the four values below as
        // view ids inside it. A value of 0 means none was stored, and the built-in layout is used.
        int l2_dialog = preferences.get("custom_view", 0);

        int l2_title = preferences.get("push_title", 0);
        int l2_message = preferences.get("push_message", 0);
        int l2_accept = preferences.get("accept_button", 0);
        int l2_decline = preferences.get("decline_button", 0);

        if(l2_dialog != 0) {
            super.setTheme(android.R.style.Theme);
            this.setContentView(l2_dialog);

            // These fields are filled from the custom layout so that the text setting and
            // setupClickListeners work the same for both layouts.
            this.subjectView = (TextView) this.findViewById(l2_title);
            this.messageView = (TextView) this.findViewById(l2_message);
            this.confirmButton = (Button) this.findViewById(l2_accept);
            this.declineButton = (Button) this.findViewById(l2_decline);

            subjectView.setText(preferences.get(PushConstants.SUBJECT_KEY, ""));
            messageView.setText(preferences.get("transaction_message", ""));
        } else {

            // In code, a vertical container (orientation 1) holds the subject, the message and the
            // button row. It is at least as wide as the display and is wrapped in a ScrollView so
            // long text can scroll.
            TableLayout.LayoutParams containerParams =
                new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            containerParams.setMargins(20, 20, 20, 20);

           LinearLayout container = new LinearLayout(this.context);
           container.setMinimumWidth(displayWidth);
           container.setOrientation(1);
           container.addView(this.createSubjectView());
           container.addView(this.createMessageView());
           container.addView(this.createButtonLayout());

            // assign values to the created views
            subjectView.setText(preferences.get(PushConstants.SUBJECT_KEY, ""));
            messageView.setText(preferences.get("transaction_message", ""));

           ScrollView mainScrollView = new ScrollView(this.context);
           mainScrollView.setLayoutParams(containerParams);
           mainScrollView.addView(container);

           this.setContentView(mainScrollView, containerParams);

        }

        this.setupClickListeners();


        // transactionInfo is still null here if no transaction JSON was passed.
        if (openListener != null && this.listenerEnabled) {
            // Called before the finish check, so the listener hears of the open even when the
            // activity closes straight away.
            openListener.onPushTransactionOpen(this.transactionInfo);
        }

        // With the listener enabled, the activity stays only if "showPushTransactionDialog" is
        // true. With it disabled, the prompt stays for the user to answer.
        if( !this.preferences.get("showPushTransactionDialog", false) &&
                listenerEnabled )
            finish();
    }

    @Override public void onResume() {
        super.onResume();
        // A false or never-set flag means no fresh transaction is pending, for example on a later
        // launch without JSON after a confirm or decline. In that case the app's launch activity
        // is started instead and this one closes.
        boolean pushValidObtained = this.preferences.get("push_valid", false);
        Log.d("PushNavigation","Value:"+pushValidObtained);
        if( !pushValidObtained ) {
            Log.d("PushNavigation", Boolean.toString(pushValidObtained));
            Intent i = getPackageManager()
                .getLaunchIntentForPackage(getApplicationContext().getPackageName());
            startActivity(i);
            finish();
        }
    }

    private TextView createSubjectView() {
        TableLayout.LayoutParams params =
            new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 20, 20, 20);
        this.subjectView = new TextView(this.context);
        this.subjectView.setLayoutParams(params);
        this.subjectView.setTextColor(Color.WHITE);
        this.subjectView.setTextSize(20.0F);
        return this.subjectView;
    }

    private TextView createMessageView() {
        // Height 0 with weight 1 lets the message take the vertical space left over after the
        // subject and the buttons.
        TableLayout.LayoutParams params =
            new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        params.weight = 1.0F;
        params.setMargins(20, 20, 20, 20);
        this.messageView = new TextView(this.context);
        this.messageView.setLayoutParams(params);
        this.messageView.setTextColor(Color.WHITE);
        this.messageView.setTextSize(20.0F);
        this.messageView.setVerticalScrollBarEnabled(true);

        return this.messageView;
    }

    private LinearLayout createButtonLayout() {
        LinearLayout buttonLayout = new LinearLayout(this.context);
        // Button labels fall back to "Confirm" and "Decline" when none are stored.
        String confirmText = this.preferences.get("confirm_text", "Confirm");
        String declineText = this.preferences.get("decline_text", "Decline");
        TableLayout.LayoutParams buttonParams =
            new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both buttons share these params, and width 0 with weight 1 splits the row equally
        // between them.
        buttonParams.weight = 1.0F;
        buttonParams.width = 0;
        this.confirmButton = new Button(this.context);
        this.confirmButton.setLayoutParams(buttonParams);
        this.confirmButton.setTextSize(20.0F);
        this.confirmButton.setText(confirmText);
        this.confirmButton.setLines(1);
        this.declineButton = new Button(this.context);
        this.declineButton.setLayoutParams(buttonParams);
        this.declineButton.setTextSize(20.0F);
        this.declineButton.setText(declineText);
        this.declineButton.setLines(1);
        buttonLayout.addView(this.confirmButton);
        buttonLayout.addView(this.declineButton);

        return buttonLayout;
    }

    private void setupClickListeners() {
        // The second argument tells the two listeners apart: 0 for confirm and 1 for decline.
        this.confirmButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.declineButton.setOnClickListener(new ButtonClickListener(this, 1));
    }

    /**
     * Falls back to the older getWidth and getHeight when Display.getSize is missing at run time,
     * which shows up as a NoSuchMethodError.
     */
    private static Point getDisplaySize(Display display) {
        Point screenWidth = new Point();

        try {
            display.getSize(screenWidth);
        } catch (NoSuchMethodError e) {
            screenWidth.x = display.getWidth();
            screenWidth.y = display.getHeight();
        }

        return screenWidth;
    }

    /**
     * Public static entry point that forwards to the private decline handler.
     */
    public static void onDeclineClick(PushTransactionActivity pushTransactionActivity, View view) {
        pushTransactionActivity.handleDecline(view);
    }

    private void clearPushValid(){
        // Stored where onResume reads it, before finish() runs.
        this.preferences.put("push_valid", false);
    }

    private void handleDecline(View view) {
        // A null or empty id skips the answer entirely, but the flag is still cleared and the
        // activity still finishes.
        if (this.transactionId != null && this.transactionId.length() > 0) {
            // The action listener takes over only while the listener is enabled. Otherwise the
            // controller answers using the stored target URL, and the stored subject, message and
            // id are cleared.
            if (this.actionListener != null && listenerEnabled) {
                this.actionListener.onDeclineTransaction(this.transactionInfo);
            } else {
                // The controller applies the fingerprint gate when it is enabled.
                this.pushManager.declinePushTransactionAction(this.transactionId,
                    this.preferences.get("targetURL", (String) null), true);
                this.preferences.put(PushConstants.SUBJECT_KEY, (String) null);
                this.preferences.put("transaction_message", (String) null);
                this.preferences.put("transaction_id", (String) null);
            }
        }
        clearPushValid();
        this.finish();
    }

    /**
     * Public static entry point that forwards to the private confirm handler.
     */
    public static void onConfirmClick(PushTransactionActivity pushTransactionActivity, View view) {
        pushTransactionActivity.handleConfirm(view);
    }

    private void handleConfirm(View view) {
        // Follows the same flow as handleDecline, using onConfirmTransaction and
        // confirmPushTransactionAction in place of the decline calls.
        if (this.transactionId != null && this.transactionId.length() > 0) {
            if (this.actionListener != null && listenerEnabled) {
                this.actionListener.onConfirmTransaction(this.transactionInfo);
            } else {
                // The controller applies the fingerprint gate when it is enabled.
                this.pushManager.confirmPushTransactionAction(this.transactionId,
                    this.preferences.get("targetURL", (String) null), true);
                this.preferences.put(PushConstants.SUBJECT_KEY, (String) null);
                this.preferences.put("transaction_message", (String) null);
                this.preferences.put("transaction_id", (String) null);
            }
        }
        clearPushValid();
        this.finish();
    }
}

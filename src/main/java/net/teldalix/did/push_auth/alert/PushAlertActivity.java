/*
 * Alert screen for an incoming push transaction. onCreate copies the transaction JSON from the
 * intent extras into persistence. It then shows a host-supplied layout, a host custom view through
 * the controller, or a built title/message/approve layout, and reports SEEN through the
 * controller. Persistence is the shared state: ApproveClickListener reads this activity's fields
 * and clears the persisted keys after approval. The push_valid flag is set by a successful parse
 * and cleared on approval, and onResume uses it to keep the alert or open the app's launch screen.
 */
package net.teldalix.did.push_auth.alert;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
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
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.push_auth.alert.listener.PushAlertOpenListener;
import net.teldalix.did.push_auth.alert.listener.PushAlertStatusListener;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;

import org.json.JSONObject;

public class PushAlertActivity extends Activity {
    /**
     * Resource ids of a host-supplied layout and of its title, message and approve views, read
     * from persistence in onCreate; 0 means none was configured.
     */
    private int customViewLayoutId;
    private int titleViewId;
    private int messageViewId;
    private int approveButtonId;

    private TextView titleView;
    private TextView messageView;
    private Button approveButton;
    /**
     * Persisted transactionAlert_id, loaded in onCreate; approval is reported only when it is
     * non-null and non-empty.
     */
    String alertId;

    private LinearLayout contentLayout;
    private LinearLayout buttonLayout;
    private ScrollView scrollView;

    private PushAlertOpenListener openListener;
    /**
     * Package-visible so ApproveClickListener can route approval here; callbacks fire only when it
     * is set and inboxListener is true.
     */
    PushAlertStatusListener statusListener;
    NotificationManager notificationManager;

    /**
     * Stays null when the JSON extra is missing or parsing fails before assignment; the persisted
     * targetURL is then used instead.
     */
    TransactionInfo transactionInfo;
    VeldeNorController veldeNorController;
    Persistence persistence;

    private JSONObject jsonObject;
    private boolean pushValid;
    /**
     * Stays true unless the intent carries an inbox_listener extra; false suppresses listener
     * callbacks and the early finish.
     */
    boolean inboxListener = true;
    private Context context;

    /**
     * Sets the persisted push_valid flag to false, so a later onResume sends the user to the app's
     * launch screen instead of this alert.
     */
    final void clearPushValid(){
        SharedPreferences settings = context.getSharedPreferences("push_valid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        persistence.put("push_valid", false);
        editor.commit();
    }

    private TextView createMessageView(){
        // Zero height with weight 1 lets the message take the space that the vertical content
        // layout leaves after the title and button.
        LinearLayout.LayoutParams textViewLayoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        textViewLayoutParams.weight=1;
        textViewLayoutParams.setMargins(20,20,20,40);
        this.messageView = new TextView(context);
        this.messageView.setLayoutParams(textViewLayoutParams);
        this.messageView.setTextColor(Color.WHITE);
        this.messageView.setTextSize(20);
        this.messageView.setVerticalScrollBarEnabled(true);
        return messageView;
        }

    /**
     * Display.getSize only exists from API level 13; on older platforms the NoSuchMethodError
     * falls back to the deprecated width and height getters.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @SuppressWarnings("deprecation")
    private static Point getScreenSize(Display display)
    {
        Point screenSize = new Point();
        try
        {
            display.getSize(screenSize);
        }
        catch (NoSuchMethodError e)
        {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
        return screenSize;
    }

    private void setApproveClickListener(){
        approveButton.setOnClickListener(new ApproveClickListener(this));
    }

    private TextView createTitleView(){
        LinearLayout.LayoutParams textViewLayoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.setMargins(20,20,20,20);
        this.titleView = new TextView(context);
        this.titleView.setLayoutParams(textViewLayoutParams);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(20);
        return titleView;

    }

    private LinearLayout createButtonLayout(){
        buttonLayout = new LinearLayout(context);

        // Falls back to a placeholder label when the host has stored no approve button text.
        String APPROVE_BUTTON_TEXT = persistence.get("push_alert_approve_button_text", "<PushAlertViewProperties.APPROVE>");
        LinearLayout.LayoutParams buttonLayoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 stretches the single button across the horizontal button row.
        buttonLayoutParams.weight=1;
        buttonLayoutParams.width=0;
        this.approveButton = new Button(context);
        this.approveButton.setLayoutParams(buttonLayoutParams);
        this.approveButton.setTextSize(20);
        this.approveButton.setText(APPROVE_BUTTON_TEXT);
        this.approveButton.setLines(1);
        this.buttonLayout.addView(this.approveButton);

        return buttonLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect dialogBounds = new Rect();
        // Bounds of the window's root view; touches outside them never reach the alert's views.
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
            // Touches outside the dialog bounds are consumed and ignored
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

     @Override
     public void onBackPressed() {
        super.onBackPressed();
    }



    @SuppressLint({ "NewApi", "Deprecated" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle pushParams = getIntent().getExtras();

        context = this;
        persistence = AppComponentProvider.provideAppComponent(context.getApplicationContext()).persistence();

        DetectID dID = DetectID.sdk(context.getApplicationContext());
        veldeNorController = dID.PUSH_API.getVeldeNorController();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        openListener = veldeNorController.getPushAlertOpenListener();

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = getScreenSize(display).x;

        // Must run before any setContentView call below, because Android rejects window features
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(pushParams!=null ) {
            if (pushParams.containsKey("jsonobject")) {
                try {
                    // Stores the subject, message, id, target URL and account details for the
                    // views and ApproveClickListener. Any exception is printed and leaves the keys
                    // already written in place. push_valid is written last, so it becomes true
                    // only when every field was stored.
                    jsonObject = new JSONObject(pushParams.getString("jsonobject"));
                    transactionInfo = veldeNorController.jsonObjectToDIDtransactionInfo(jsonObject);
                    transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.NONE;
                    persistence.put(PushConstants.SUBJECT_KEY, transactionInfo.subject);
                    persistence.put("transaction_message", transactionInfo.message);
                    persistence.put("transactionAlert_id", transactionInfo.transactionID);
                    persistence.put("targetURL", transactionInfo.urlToResponse);

                    persistence.put("push_transaction_client_name", transactionInfo.account.organizationName);
                    persistence.put("push_transaction_client_registration_date", transactionInfo.account.registrationDate);

                    persistence.put("push_valid", true);
                    }catch(Exception e) {
                        e.printStackTrace();;
                    }
                }
                if(pushParams.containsKey("inbox_listener")){
                    inboxListener = pushParams.getBoolean("inbox_listener");
                    }
                }

        Persistence p = persistence;
        // Each lookup defaults to 0, meaning nothing was registered. A nonzero layout id selects
        // the host layout branch, whose stored view ids must match views in that layout.
        customViewLayoutId = p.get("custom_view_push_alert",0);
        titleViewId = p.get("push_title_alert",0);
        messageViewId = p.get("push_message_alert",0);
        approveButtonId = p.get("push_alert_approve_button",0);

        // True when a view with an approve button is shown
        boolean showCustomAlertView = false;

        if(customViewLayoutId!=0){
            super.setTheme(android.R.style.Theme);
            setContentView(customViewLayoutId);
            titleView = (TextView)findViewById(titleViewId);
            messageView = (TextView)findViewById(messageViewId);
            approveButton = (Button)findViewById(approveButtonId);

            // The text comes from persistence, so values left by an earlier alert are shown when
            // this intent carried no JSON.
            titleView.setText(persistence.get(PushConstants.SUBJECT_KEY,""));
            messageView.setText(persistence.get("transaction_message",""));

            showCustomAlertView = true;
            }
        else
            {
            // Host custom view path: the controller shows the view if it is valid. Otherwise
            // pending_on_custom_push_alert is stored, the launch activity starts and this activity
            // finishes. Neither case sets showCustomAlertView, so no approve listener is attached.
            if(persistence.get("custom_push_alert_view_enable",false)){
                if(veldeNorController.hasValidPushAlertView()){
                    veldeNorController.sendCustomPushAlertView();
                    }
                else{
                    persistence.put("pending_on_custom_push_alert",true);

                    PackageManager pm = getPackageManager();

                    Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
                    startActivity(launchIntent);

                    finish();
                    }
                }
            else{
                // Built path: a scroll view wraps a vertical column of title, message and approve
                // button, with 20-pixel margins.
                TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
                        android.widget.TableLayout.LayoutParams.MATCH_PARENT,
                        android.widget.TableLayout.LayoutParams.MATCH_PARENT);

                tableLayoutParams.setMargins(20,20,20,20);

                contentLayout = new LinearLayout(context);
                contentLayout.setMinimumWidth(screenWidth);
                contentLayout.setOrientation(LinearLayout.VERTICAL);

                // These calls also assign titleView, messageView and approveButton, which the text
                // setters and setApproveClickListener rely on.
                contentLayout.addView(createTitleView());
                contentLayout.addView(createMessageView());
                contentLayout.addView(createButtonLayout());

                titleView.setText(persistence.get(PushConstants.SUBJECT_KEY,""));
		        messageView.setText(persistence.get("transaction_message",""));

                scrollView = new ScrollView(context);
                scrollView.setLayoutParams(tableLayoutParams);
                scrollView.addView(contentLayout);

                setContentView(scrollView, tableLayoutParams);
                showCustomAlertView = true;
                }
            }

        // Both callbacks fire only when inboxListener is true; openListener receives the parsed
        // transaction, which may be null.
        if(openListener!=null){
            if (inboxListener){
                openListener.onPushAlertOpen(transactionInfo);
                }
            }

        if(statusListener!=null){
            if (inboxListener)
                statusListener.onSeenPushAlert();
            }

        // SEEN is reported after every branch above. It uses the persisted alert id and prefers
        // the parsed transaction's URL over one stored by an earlier alert.
        alertId = persistence.get("transactionAlert_id",null);
        String targetUrl = transactionInfo != null ? transactionInfo.urlToResponse : persistence.get("targetURL",null);
        veldeNorController.confirmPushAlert(alertId,PushAlertStatus.SEEN,targetUrl);

        if(showCustomAlertView)
            setApproveClickListener();

        // With showPushAlertDialog set to false, the alert is reported as seen and then closed at
        // once, unless inboxListener is false.
        if (!persistence.get("showPushAlertDialog",true)&&inboxListener){
            this.finish();
            }

        }

        @Override
        public void onResume()
        {
            super.onResume();
            // The flag is false when no JSON was parsed successfully or when approval cleared it.
            // For example, after an approval, resuming this activity reads false and opens the
            // launch activity instead.
            pushValid = persistence.get("push_valid",false);
            Log.d("PushNavigation","Value:"+pushValid);
            if(!pushValid){
                Log.d("PushNavigation",Boolean.toString(pushValid));
                Intent pushNavigatorIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
                startActivity(pushNavigatorIntent);
                this.finish();
            }

        }

}

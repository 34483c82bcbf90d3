/*
 * Builds a fingerprint screen in code and reports its outcome to the SDK's FingerprintLauncher.
 * onCreate takes one of three paths. With hardware and enrolled fingerprints, it builds the
 * validation layout and a FingerprintAuthenticator tied to its icon and state views. With
 * hardware, no enrollment and the fingerp_registry_enable extra set, it builds the registration
 * layout. Otherwise it reports success and closes at once. All texts and switches come from the
 * launching intent's extras. onPause cancels the scan and onResume restarts it, rebuilding the
 * screen when enrollment has changed; the authenticator's onSuccess and onError callbacks notify
 * the launcher and finish.
 */
package net.teldalix.did.common.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import net.teldalix.did.DetectID;
import net.teldalix.did.client.ImageResources;

@TargetApi(23)
public class FingerprintAuthenticationActivity extends Activity implements FingerprintAuthenticator.AuthenticationListener {
    Context context;

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private LinearLayout rootLayout,buttonLayout,stateLayout;
    private Button registerButton,passcodeButton,cancelButton;
    private ImageView iconView;
    private TextView titleView,registryMessageView,stateView;
    private Bundle extras;
    boolean cancel=false;
    private FingerprintAuthenticator helper;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManager fingerprintManager;
    KeyguardManager keyguardManager;
    /**
     * Enrollment state seen when the layout was chosen: true after the validation branch, left
     * false on the registration branch. onResume compares it with the current state to decide
     * whether to rebuild the screen.
     */
    private boolean enrolled_state=false;
    private FingerprintAuthenticator.FingerprintAuthenticatorFactory factory;
    /**
     * Request code checked in onActivityResult; results arriving with any other code are ignored.
     */
    static int fingerprintRequestCode=1;
    /**
     * Receives the final outcome: notifySuccess or notifyDismissed, each followed by finish().
     */
    FingerprintLauncher fingerprintController;

    /**
     * Assigns titleView, as buildTitle does; only one of the two runs per onCreate, so the field
     * holds whichever screen's title was built.
     */
    private TextView buildValidateTitle(){
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(24,24,24,24);
        titleView=new TextView(context);
        titleView.setLayoutParams(params);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setText(extras.getString("fingerp_validate_title"));
        return titleView;
    }

    private TextView buildRegistryMessage(){
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,0
        );
        // Zero height with weight 1 gives the message the vertical space its siblings leave in the
        // vertical root layout.
        params.weight=1.0f;
        params.setMargins(24,20,24,24);
        registryMessageView=new TextView(context);
        registryMessageView.setLayoutParams(params);
        registryMessageView.setTextColor(Color.GRAY);
        registryMessageView.setTextSize(16);
        registryMessageView.setVerticalScrollBarEnabled(true);
        registryMessageView.setText(extras.getString("fingerp_registry_message"));
        return registryMessageView;
    }

    /**
     * The passcode button is created INVISIBLE and added only when fingerp_passcode_enable is
     * true; onError reveals it on lockout. Because it is invisible rather than gone, it still
     * takes its half of the row.
     */
    private LinearLayout buildPasscodeButtons(){
        buttonLayout=new LinearLayout(context);
        TableLayout.LayoutParams parent_params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT
        );
        buttonLayout.setLayoutParams(parent_params);
        String passcodeText = extras.getString("fingerp_passcode_button");
        String cancelText = extras.getString("fingerp_cancel_button");

        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT
        );
        // Width 0 with weight 1, shared by both buttons through this one params object, splits the
        // row evenly between them.
        params.weight=1.0f;
        params.width=0;

        passcodeButton=new Button(context);
        passcodeButton.setLayoutParams(params);
        passcodeButton.setTextSize(16);
        passcodeButton.setText(passcodeText);
        passcodeButton.setSingleLine(false);
        passcodeButton.setVisibility(View.INVISIBLE);
        passcodeButton.setOnClickListener(new CredentialClickListener(this));

        cancelButton=new Button(context);
        cancelButton.setLayoutParams(params);
        cancelButton.setTextSize(16);
        cancelButton.setText(cancelText);
        cancelButton.setSingleLine(false);
        cancelButton.setOnClickListener(new DismissClickListener(this));

        if(extras.getBoolean("fingerp_passcode_enable")) {
            buttonLayout.addView(passcodeButton);
        }
        buttonLayout.addView(cancelButton);
        return buttonLayout;
    }

    private TextView buildTitle(){
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(24,24,24,24);
        titleView=new TextView(context);
        titleView.setLayoutParams(params);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setText(extras.getString("fingerp_title"));
        return titleView;
    }
    /**
     * Registration button row; both buttons share weighted params so each gets half the width, and
     * each click listener receives this activity.
     */
    private LinearLayout buildRegistryButtons(){
        buttonLayout=new LinearLayout(context);
        String confimText = extras.getString("fingerp_regstry_button");
        String settingCancelText = extras.getString("fingerp_regstry_cancel_button");

        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT
        );
        params.weight=1.0f;
        params.width=0;

        registerButton=new Button(context);
        registerButton.setLayoutParams(params);
        registerButton.setTextSize(16);
        registerButton.setText(confimText);
        registerButton.setOnClickListener(new SettingsClickListener(this));

        cancelButton=new Button(context);
        cancelButton.setLayoutParams(params);
        cancelButton.setTextSize(16);
        cancelButton.setText(settingCancelText);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        buttonLayout.addView(registerButton);
        buttonLayout.addView(cancelButton);
        return buttonLayout;
    }

    /**
     * Display.getSize needs API 13. On older runtimes the call throws NoSuchMethodError, and the
     * deprecated getWidth/getHeight supply the size instead.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Assigns iconView and stateView, which onCreate then hands to the authenticator, so this must
     * run before factory.create.
     */
    private LinearLayout buildStateLayout(){
        TableLayout.LayoutParams params1 = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.FILL_PARENT
        );
        // Left margin of 40 spaces the state text away from the icon beside it.
        params1.setMargins(40,0,0,0);

        String image=ImageResources.getPngImageOne();

        stateLayout=new LinearLayout(context);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(24,20,24,24);
        stateLayout.setLayoutParams(params);

        iconView=new ImageView(context);

        // The icon comes as Base64 text; flag 0 is Base64.DEFAULT, and the decoded bytes are read
        // as a bitmap.
        byte[] decodedBytes = Base64.decode(image.getBytes(), 0);
        Bitmap decoded_image = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        iconView.setImageBitmap(decoded_image);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        stateView=new TextView(context);
        stateView.setLayoutParams(params1);
        stateView.setTextColor(Color.GRAY);
        stateView.setTextSize(16);
        stateView.setVerticalScrollBarEnabled(true);
        stateView.setText(extras.getString("fingerp_state"));
        // Centres the text vertically against the icon in the same row.
        stateView.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout iconLayout=new LinearLayout(context);
        iconLayout.addView(iconView);

        stateLayout.addView(iconLayout);
        stateLayout.addView(stateView);
        return stateLayout;
    }

    /**
     * Reuses the registryMessageView field for the validation text, drawn in white where the
     * registry message is gray.
     */
    private TextView buildValidateMessage(){
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,0
        );
        params.weight=1.0f;
        params.setMargins(24,20,24,24);
        registryMessageView=new TextView(context);
        registryMessageView.setLayoutParams(params);
        registryMessageView.setTextColor(Color.WHITE);
        registryMessageView.setTextSize(16);
        registryMessageView.setVerticalScrollBarEnabled(true);
        registryMessageView.setText(extras.getString("fingerp_validate_message"));
        return registryMessageView;
    }
    /**
     * Reached through SuccessRunnable 300 ms after a match, so the success state is briefly
     * visible before the screen closes.
     */
    @Override
    public void onSuccess() {

        fingerprintController.notifySuccess();
        finish();
    }
    /**
     * Left empty: cancelling the scan from onPause sets the authenticator's cancelled flag, so
     * nothing is reported for it.
     */
    @Override
    public void onCancel() {
    }
    @Override
    public void onError(int errorCode, String errorMessage) {
        // Only lockout is acted on. With the passcode option enabled, the hidden passcode button
        // appears and the screen stays open; otherwise the launcher is told of dismissal and the
        // screen closes. Other codes leave the views as the authenticator last drew them.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            if (extras.getBoolean("fingerp_passcode_enable")) {
                passcodeButton.setVisibility(View.VISIBLE);
            } else {
                fingerprintController.notifyDismissed();
                finish();
            }
        }
    }
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // RESULT_OK reports success; any other result code, including RESULT_CANCELED, reports
        // dismissal, and both cases close this screen.
        if (requestCode==fingerprintRequestCode)
        {
            if(resultCode==Activity.RESULT_OK) {fingerprintController.notifySuccess();}
            else{fingerprintController.notifyDismissed();}
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry an extras bundle, since every builder and onError read
        // their texts and switches from it.
        extras = getIntent().getExtras();
        this.context=this;
         fingerprintController=DetectID.sdk(context.getApplicationContext()).PUSH_API.getVeldeNorController().getFingerprintController();
        fingerprintManager=context.getSystemService(FingerprintManager.class);
        keyguardManager=context.getSystemService(KeyguardManager.class);

        Display display=getWindowManager().getDefaultDisplay();
        // Screen width becomes the root layout's minimum width, so the dialog-like content spans
        // the display.
        Point screen_size=getDisplaySize(display);
        int width = screen_size.x;
        // requestWindowFeature must come before setContentView or Android throws; here no content
        // has been set yet.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        ScrollView content=new ScrollView(context);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.FILL_PARENT);
        params.setMargins(20,20,20,20);
        rootLayout = new LinearLayout(context);
        rootLayout.setMinimumWidth(width);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // True only for the registration flow; read from extras, not from preferences.
        boolean registration_event= extras.getBoolean("fingerp_registry_enable");
        // Check order matters: an enrolled device goes to validation even when the registry extra
        // is set. Example: no enrolled fingers, hardware present, extra true gives registration;
        // the same with the extra false falls through to success.
        if(fingerprintManager.hasEnrolledFingerprints() && fingerprintManager.isHardwareDetected()) {
            enrolled_state=fingerprintManager.hasEnrolledFingerprints();
            rootLayout.addView(this.buildValidateTitle());
            rootLayout.addView(this.buildValidateMessage());
            rootLayout.addView(this.buildStateLayout());
            rootLayout.addView(this.buildPasscodeButtons());
            factory = new FingerprintAuthenticator.FingerprintAuthenticatorFactory(fingerprintManager);
            // iconView and stateView exist only because buildStateLayout ran just above; the
            // authenticator draws its status on them.
            helper = factory.create(this, iconView, stateView, context,extras);
        }else if (registration_event && fingerprintManager.isHardwareDetected()) {

            rootLayout.addView(this.buildTitle());
            rootLayout.addView(this.buildRegistryMessage());
            rootLayout.addView(this.buildRegistryButtons());
        }
        else {
            // Nothing to validate or register, so the launcher gets success and the method returns
            // before any content view is set.
            fingerprintController.notifySuccess();
            finish();
            return;
        }
        content.setLayoutParams(params);
        content.addView(rootLayout);
        setContentView(content, params);
    }
    @Override
    public void onPause() {
        super.onPause();
        // helper is null on the registration screen. Cancelling here releases the sensor while the
        // screen is hidden, and the cancelled flag keeps the resulting error silent.
        if (helper != null) {
            helper.cancelAuthentication();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on the registration screen enrolled_state is false. After the user enrolls a
        // finger and returns, hasEnrolledFingerprints is true, so the activity finishes and
        // relaunches with the same intent, and onCreate now takes the validation branch. Removing
        // all fingers reverses this.
        if(fingerprintManager.hasEnrolledFingerprints()!=enrolled_state){
            enrolled_state=fingerprintManager.hasEnrolledFingerprints();
            finish();
            startActivity(getIntent());
        }
        if (helper != null) {
           // Starts the scan on first show and restarts it after each onPause cancelled it; on the
           // registration screen helper stays null, so nothing is scanned.
           helper.startAuthentication(cryptoObject);
       }
    }

}

/*
 * Shows a time-based one-time code as a row of digit wheels above a progress bar that fills over
 * each time step. A constructor picks the token, either from the JSON stored under
 * "current_client" once it is confirmed to still belong to a known account, or from a given
 * account. setupView then builds the bar's layered drawable from stored colors, makes one wheel
 * per digit and calls startRefresh. startRefresh sets the current code and hands the rest of the
 * step to TokenCountdownTimer, which moves the bar and rolls the wheels at each new step.
 * initServices must run before any persistence or tokensController call.
 */
package net.teldalix.did.otp_auth.totp;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.tokens.tokens.api.Token;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;
import com.privelio.did.sdk.tokens.tokens.api.TokensFactory;

import java.util.List;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.otp_auth.wheel_gui.WheelView;
import net.teldalix.did.otp_auth.wheel_gui.adapter.TokenWheelAdapter;

/**
 * View that encapsulates a TOTP token.
 *
 * This view contains a list of WheelView objects representing a single TOTP token.
 * It also queries the current time and sets the tokens to match the current time.
 *
 */
public class TokenView extends LinearLayout {
  private Context context;
  private Persistence persistence;
  private TokensController tokensController;
    private WheelView[] wheelViews;
  private Token token;
  private TotpClock totpClock;
  private ProgressBar progressBar;
  private LinearLayout tokenContainer;
  private int screenWidth;
  private AccountManager2 accountSource;

    public TokenView(Context context) {
        super(context);
        this.context = context;
        initServices(context);
        if (accountSource == null){
            // initServices does not set accountSource, so in this constructor it is always fetched
            // from the app component.
            accountSource = AppComponentProvider.provideAppComponent(context.getApplicationContext())
                    .accountManager();
        }
        if (!isInEditMode()) {
      String storedToken = persistence.get("current_client", null );
      List<Account> accounts = accountSource.getAccounts();
      // With no stored token but accounts present, the view stays empty and the key is left as it
      // is. Only when no accounts exist is the key reset to null.
      if (storedToken == null || accounts.isEmpty()) {
        if (!accounts.isEmpty()) { return; }
        persistence.put("current_client", null);
        return;
      }
      Token token = tokensController.jsonToToken(storedToken);
        // The stored token is shown only if some account still yields a token with the same client
        // name. Otherwise the key is cleared and the view stays empty.
        boolean tokenExist = token != null && hasMatchingAccount(accounts,token);
        if(token == null || !tokenExist){
            persistence.put("current_client", null);
            return;
        }
      setupView(token);
    }
    }

  /**
   * Same flow as the single-argument constructor, used when the view is inflated from XML with
   * attributes.
   */
  public TokenView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.context = context;
    initServices(context);
    if (accountSource == null){
      accountSource = AppComponentProvider.provideAppComponent(context.getApplicationContext())
              .accountManager();
    }
    if (!isInEditMode()) {
    String storedToken = persistence.get("current_client", null );
    List<Account> accounts = accountSource.getAccounts();
      if (storedToken == null || accounts.isEmpty()) {
        if (!accounts.isEmpty()) { return; }
      persistence.put("current_client", null);
      return;
    }
      Token token = tokensController.jsonToToken(storedToken);
      boolean tokenExist = token != null && hasMatchingAccount(accounts,token);
      if(token == null || !tokenExist){
        persistence.put("current_client", null);
        return;
      }
      setupView(token);
    }
  }

  public TokenView(Context context, Account account, AccountManager2 accountSource) {
    super(context);
    this.context = context;
    // The account source is set before initServices and the lookup, so no manager is fetched from
    // the app component. The view stays empty if no token exists for the account.
    this.accountSource = accountSource;
    initServices(context);
    if (!isInEditMode()) {
      AccountParameters accountParameters = createAccountParameters(account, this.accountSource);
      Token token = tokensController.getTokenByAccount(accountParameters);
      if (token != null) setupView(token);
    }
  }

    /**
     * Display.getSize may be absent at runtime on old platforms. The NoSuchMethodError fallback
     * reads the older width and height getters instead.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }


  /**
   * Sets the wheels to the current step's code without animation, then counts down only what
   * remains of that step. For example, a 30000 ms step at 12000 ms in gives an 18000 ms timer
   * ticking every 100 ms, and the timer chains later steps itself. Requires setupView to have
   * created the wheels and converted the step to milliseconds.
   */
  private void startRefresh() {
    String newToken = totpClock.generateToken(token.getSeed(), token.getTimeStepSize() , token.getSize());
    setTokenValues(newToken);

    long millisIntoStep = totpClock.getMillisIntoStep(token.getTimeStepSize());
    long timeLeftInStep = token.getTimeStepSize() - millisIntoStep;
    new TokenCountdownTimer(context, timeLeftInStep, 100, progressBar, token, wheelViews).start();
  }

  /**
   * Wheels are added to tokenContainer in index order, so wheel i shows digit i of the code from
   * left to right.
   */
  private void createWheels(String textColor) {
    for (int i = 0; i < wheelViews.length; i++){
      wheelViews[i] = createWheel(textColor);
    }
  }

  /**
   * Each character is turned into a value from 0 to 9 and set without animation. The code must
   * have at least as many characters as there are wheels.
   */
  private void setTokenValues(String newToken) {
    for (int i = 0; i < wheelViews.length; i++){
      int digitNumberInteger = Character.getNumericValue(newToken.charAt(i));
      wheelViews[i].setCurrentItem(digitNumberInteger);
    }
  }

  /**
   * Each wheel is a cyclic 0–9 column with one visible item. It is disabled so the user cannot
   * scroll it, and only code updates move it.
   */
  private WheelView createWheel(String textColor) {
    WheelView newWheel = new WheelView(context);
    TokenWheelAdapter tokenWheelAdapter = new TokenWheelAdapter(context,0,9,0,getTextSize(),textColor);
    newWheel.setViewAdapter(tokenWheelAdapter);
    newWheel.setVisibleItems(1);
    newWheel.setCyclic(true);
    newWheel.setInterpolator(new AccelerateDecelerateInterpolator());
    tokenContainer.addView(newWheel);
    newWheel.setEnabled(false);

    return newWheel;
  }

  /**
   * Caps the usable width at 480 and splits it between the digits with integer division. For
   * example, width 1080 with 6 digits gives 80, and width 360 gives 60. Relies on the screenWidth
   * field, which setupView sets before creating the wheels.
   */
  public int getTextSize() {
    int size;
    if (screenWidth > 480) {  size = 480/token.getSize();    }
    else {   size = screenWidth/ token.getSize(); }

    return size;
  }


    /**
     * Builds lookup parameters for tokensController from the account's key, its URL from the
     * manager and its organization name. The account's registration date fills the organization id
     * slot.
     */
    AccountParameters createAccountParameters(Account account, AccountManager2 accountManager){
    AccountParameters accountParameters;
    String key = AccountManagerImpl.accountKey(account);
    String baseURl = accountManager.getAccountUrl(account);
    String orgName = account.organizationName;
    long organizationId = account.registrationDate;
    accountParameters = new AccountParameters(key, baseURl, orgName, organizationId);
    return accountParameters;
  }


    /**
     * Takes persistence, device recognition and the symmetric encryptor from the app component and
     * builds a tokens controller from them. Every constructor calls this before reading
     * persistence or looking up tokens.
     */
    void initServices(Context context){
      this.persistence = AppComponentProvider.provideAppComponent(context).persistence();
      DeviceRecognition deviceRecognition = AppComponentProvider.provideAppComponent(context).deviceRecognition();
      SymmetricalEncryptor encryptor = AppComponentProvider.provideAppComponent(context)
              .deviceInfoProvider().getSymmetricalEncryptor();
      tokensController = TokensFactory.getNewTokensInstance(persistence, encryptor, deviceRecognition);
  }


  public void setupView(Token currentToken) {
    this.setLayoutParams(new LayoutParams(
           LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
    tokenContainer = new LinearLayout(context);

    progressBar = new ProgressBar(context, null, android.R.attr.progress);

    token = currentToken;
    // The stored step size is multiplied by 1000 to get the milliseconds that TotpClock and the
    // countdown timer work in. The token object is changed in place, so passing the same token
    // again would scale it a second time.
    token.setTimeStepSize(token.getTimeStepSize()*1000);
    totpClock = new TotpClock();

    String progressBarColor = persistence.get("customColorProgressBar", "#C9D800");   //progress color
    String progressBarBackgroundColor = persistence.get("customColorBackgroundProgressBar", "#444444"); //background progress color
    String textColor = persistence.get("customColorText", Integer.toHexString(Color.BLACK)); //text color
    Boolean progressBarRound = persistence.get("cornerRoundProgressBar", false);

    float progressCornerRoundDP;
    float backgroundCornerRoundDP;

    // This local width from display metrics shadows the field and only sets the corner radius. For
    // example, 1080 / 30 gives 36 px when rounding is on.
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;


    if (progressBarRound){
      progressCornerRoundDP = (screenWidth/30);
      backgroundCornerRoundDP = progressCornerRoundDP;
    }else {
      progressCornerRoundDP = 0;
      backgroundCornerRoundDP = 0;
    }

    // RoundRectShape takes eight radii, an x and a y for each of the four corners, and here all
    // are equal.
    float r[] = new float[] {progressCornerRoundDP, progressCornerRoundDP, progressCornerRoundDP,
            progressCornerRoundDP, progressCornerRoundDP, progressCornerRoundDP, progressCornerRoundDP, progressCornerRoundDP};

    //background shape stroke
    ShapeDrawable backgroundStroke = new ShapeDrawable(new RoundRectShape(r , new RectF(), r));
    backgroundStroke.getPaint().setStyle(Paint.Style.STROKE);
    backgroundStroke.getPaint().setStrokeWidth(3);
    backgroundStroke.getPaint().setColor(Color.parseColor("#ffffff"));  //Color of stroke

    //background shape
    ShapeDrawable background = new ShapeDrawable(new RoundRectShape(r , new RectF(), r));
    background.getPaint().setStyle(Paint.Style.FILL);

    String alpha = null; //Color opacity
    //If background color is with alpha
    if (progressBarBackgroundColor.length() >= 8){
      String alphaColor;

      if (progressBarBackgroundColor.length() == 8) {
        alphaColor = progressBarBackgroundColor.substring(0, Math.min(progressBarBackgroundColor.length(), 2));
        alphaColor = alphaColor.replace("#", "0");
      }else {
        alphaColor = progressBarBackgroundColor.substring(0, Math.min(progressBarBackgroundColor.length(), 3));
        alphaColor = alphaColor.replace("#", "");
      }

      alpha = alphaColor;

      int stringLength = progressBarBackgroundColor.length();
      String colorBackground = progressBarBackgroundColor.substring(stringLength - 6);
      progressBarBackgroundColor = "#" + colorBackground;
    } else if (progressBarBackgroundColor.length() <= 2){
      alpha = "00";
      progressBarBackgroundColor = "#000000";
    }

    background.getPaint().setColor(Color.parseColor(progressBarBackgroundColor)); //Color of background
    background.getPaint().setStrokeWidth(10);

    // setAlpha runs after setColor because setting the color also replaces the paint's alpha.
    if (alpha != null){
      int a;
      a = Integer.parseInt(alpha, 16);
      background.getPaint().setAlpha((int) a);
    }

    //progress shape
    ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(r , null, null));
    shape.getPaint().setStyle(Paint.Style.FILL);
    shape.getPaint().setColor(Color.parseColor(progressBarColor));

    // The fill is clipped horizontally from the left, so the ProgressBar's progress level decides
    // how much of it shows.
    ClipDrawable progressDrawable = new ClipDrawable(shape, Gravity.LEFT , ClipDrawable.HORIZONTAL);

    // The background is drawn first, the clipped fill over it and the white outline on top.
    Drawable[] progressDrawableGroup = {background, progressDrawable, backgroundStroke};
    LayerDrawable layerList = new LayerDrawable(progressDrawableGroup);

    wheelViews = new WheelView[token.getSize()];

    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    new Point();
    // The field must be set here, before createWheels, because getTextSize reads it.
    this.screenWidth = getDisplaySize(display).x;

    progressBar.setProgressDrawable(layerList);
    LayoutParams layoutParams;
    int progressBarHeight = persistence.get("customHeightProgressBar", 50);
    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, progressBarHeight);
    progressBar.setLayoutParams(layoutParams);

    createWheels(textColor);

    this.setOrientation(LinearLayout.VERTICAL);
    this.addView(tokenContainer);
    this.addView(progressBar);
    // startRefresh comes last because it writes to the wheels just created.
    startRefresh();
  }
    /**
     * Returns true if any account yields a token whose client name equals the given token's.
     * Accounts without a token are skipped, and the loop checks every account.
     */
    boolean hasMatchingAccount(List<Account> accounts, Token token){
      boolean result = false;
    for (Account sourceOfAccount : accounts){
      AccountParameters accountParameters = createAccountParameters(sourceOfAccount, accountSource);
      Token newToken =  tokensController.getTokenByAccount(accountParameters);
      if (newToken != null) {
        String tokenClientName = newToken.getClientName();
        if (tokenClientName.equals(token.getClientName()))   result = true;
      }
    }
      return result;
  }
}

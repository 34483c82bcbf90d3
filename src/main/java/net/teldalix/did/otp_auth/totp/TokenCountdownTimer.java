package net.teldalix.did.otp_auth.totp;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.privelio.did.sdk.tokens.tokens.api.Token;

import net.teldalix.did.otp_auth.wheel_gui.WheelView;

/**
 * Controls the animation of a single token.
 *
 * Any time a token needs to be refreshed a timer should be started. The timer sets the
 * respective TokenView to it's new value and start the animation for that TokenView.
 */
public class TokenCountdownTimer extends CountDownTimer {

  private Context context;
  private ProgressBar progressBar;
  private Token token;
  private TotpClock totpClock;
  private long elapsedMillis;
  private WheelView[] wheelViews;

  public TokenCountdownTimer( Context context,long millisInFuture, long timeStepSize, ProgressBar progressBar, Token token, WheelView[] wheelViews) {
    super(millisInFuture, timeStepSize);
      this.context = context;
    totpClock = new TotpClock();
    this.token = token;
    // Progress starts at the time already spent in the step, so 30000 minus 18000 remaining gives
    // 12000 ms.
    elapsedMillis = token.getTimeStepSize() - millisInFuture;
    this.progressBar = progressBar;
    this.progressBar.setMax(token.getTimeStepSize());
    this.progressBar.setProgress((int)elapsedMillis);
    this.wheelViews = wheelViews;
  }

  private void updateWheels(String newToken) {
    for (int i = 0; i < wheelViews.length; i++){
      int digitNumberInteger = Character.getNumericValue(newToken.charAt(i));
      wheelViews[i].setCurrentItem(digitNumberInteger, true);
    }
  }

  @Override
  public void onFinish() {
    String newToken = totpClock.generateToken(token.getSeed(), token.getTimeStepSize() , token.getSize());

    updateWheels(newToken);
    progressBar.setProgress(0);

    // Later timers run a full step, because the first one was aligned to the step boundary.
    new TokenCountdownTimer(context, token.getTimeStepSize(),  100, progressBar, token, wheelViews).start();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Adds a fixed 100 ms per tick, matching the interval callers pass. Skipped ticks leave the
    // bar behind until onFinish resets it to 0.
    elapsedMillis += 100;
    progressBar.setProgress((int)elapsedMillis);
  }
}

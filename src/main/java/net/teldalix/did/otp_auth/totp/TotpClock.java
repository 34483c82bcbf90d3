/*
 * Derives time-step counters from the current UTC time in milliseconds and turns them into codes
 * through TokenTOPT, with step sizes given in milliseconds.
 */
package net.teldalix.did.otp_auth.totp;

import com.privelio.did.sdk.tokens.totp.TokenTOPT;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Tells time based on the phone's clock.
 */
@Deprecated
public class TotpClock {

  private long currentTimeMillis() {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    return calendar.getTimeInMillis();
  }

  public long getMillisIntoStep(int timeStepSize) {
    long timeMillis = currentTimeMillis();
    // Time elapsed within the current step; for example, 95000 ms with a 30000 ms step gives 5000.
    return timeMillis - (timeMillis / timeStepSize) * timeStepSize;
  }

  public String generateToken(String seed, int timeStepSize, int tokenSize) {
    long timeStepsFrom1970 = currentTimeMillis() / timeStepSize;
    TokenTOPT topt = new TokenTOPT(seed, tokenSize);
    return topt.generateTOPT(timeStepsFrom1970);
  }
}

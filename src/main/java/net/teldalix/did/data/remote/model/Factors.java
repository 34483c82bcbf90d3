/*
 * Gson model for the factors object of a soft OTP update response, holding the challenge-token and
 * token settings under their JSON keys.
 */
package net.teldalix.did.data.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Factors {
    /**
     * Either field stays null when its key is absent from the JSON, so callers must check it
     * before reading nested values.
     */
    @Expose
    @SerializedName("mobileChallengeToken")
    private MobileChallengeToken mobileChallengeToken;
    @Expose
    @SerializedName("mobileTokens")
    private MobileTokens mobileTokens;

    public MobileChallengeToken getMobileChallengeToken() {
        return this.mobileChallengeToken;
    }

    public MobileTokens getMobileTokens() {
        return this.mobileTokens;
    }

    public void setMobileChallengeToken(MobileChallengeToken mobileChallengeToken) {
        this.mobileChallengeToken = mobileChallengeToken;
    }

    public void setMobileTokens(MobileTokens mobileTokens) {
        this.mobileTokens = mobileTokens;
    }
}

/*
 * Top-level Gson model for a soft OTP update response; its only content is the factors object,
 * null when that key is missing.
 */
package net.teldalix.did.data.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoftOTPUpdateResponseMessage {
    @Expose
    @SerializedName("factors")
    private Factors factors;

    public Factors getFactors() {
        return this.factors;
    }

    public void setFactors(Factors factors) {
        this.factors = factors;
    }
}

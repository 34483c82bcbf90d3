/*
 * Starts the liveness screens and holds the config they receive. displayFaceAliveDialog registers
 * a callback on LivenessSession, then opens either a tips screen or the face-alive screen
 * depending on the stored show_tips flag, and records the Intent in lastIntent. stop later
 * finishes the session's activity, but only once such an Intent exists. The config set through
 * setLivenessConfigProperties is read at launch time, so it must be set before a display call to
 * reach the screen.
 */
package com.selrelix.didm_selfid_sdk.liveness;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.selrelix.didm_selfid_sdk.liveness.activity.CustomTipsActivity;
import com.selrelix.didm_selfid_sdk.liveness.activity.FaceAliveActivity;
import com.selrelix.didm_selfid_sdk.liveness.activity.TipsActivity;
import net.teldalix.liveness.model.LivenessConfigProperties;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessResultListener;

import java.io.Serializable;

import callbacks.ApiCallback;

import core.LivenessSession;

public class LivenessDetectorAPI implements Serializable {

    public Intent lastIntent;
    public final Context contex;
    public LivenessConfigProperties livenessConfigProperties;

    public LivenessDetectorAPI(Context contex) {
        this.contex = contex;
    }

    public void displayFaceAliveDialog() {
        LivenessSession.getInstance().callback = new ApiCallback(9, this);
        // A missing show_tips preference counts as true, so the tips screen is shown until
        // something stores false under the "tips" preferences file.
        SharedPreferences sharedPreferences = contex.getSharedPreferences("tips", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("show_tips", true)){
            // Enabled tips, or no config, use the built-in screen; otherwise the custom screen
            // receives the tips config as an extra.
            if (livenessConfigProperties == null || livenessConfigProperties.getTipsConfig().isEnabled()) {
                this.lastIntent = new Intent(contex, TipsActivity.class);
                contex.startActivity(lastIntent);
            } else {
                this.lastIntent = new Intent(contex, CustomTipsActivity.class);
                lastIntent.putExtra("tipsConfig", livenessConfigProperties.getTipsConfig());
                contex.startActivity(lastIntent);
            }
        }else {
            this.lastIntent = new Intent(this.contex, FaceAliveActivity.class);
            if (livenessConfigProperties != null) {
                lastIntent.putExtra("livenessConfigProperties", livenessConfigProperties);
            }
            contex.startActivity(lastIntent);
        }
    }

    /**
     * Goes straight to FaceAliveActivity, skipping the tips check and the session callback; the
     * bundle is added last, so a bundle key named livenessConfigProperties replaces the config
     * extra.
     */
    public void displayFaceAliveDialog(Bundle bundle) {
        this.lastIntent = new Intent(this.contex, FaceAliveActivity.class);
        if (livenessConfigProperties != null) {
            lastIntent.putExtra("livenessConfigProperties", livenessConfigProperties);
        }
        lastIntent.putExtras(bundle);
        contex.startActivity(lastIntent);
    }

    public void displayTipsView() {
        Intent intent = new Intent(contex, TipsActivity.class);
        contex.startActivity(intent);
    }

    public LivenessConfigProperties getLivenessConfigProperties() {
        return livenessConfigProperties;
    }

    public void setLivenessConfigProperties(LivenessConfigProperties livenessConfigProperties) {
        this.livenessConfigProperties = livenessConfigProperties;
    }

    public void setLivenessResultListener(LivenessResultListener livenessResultListener) {
        LivenessSession.getInstance().listener = livenessResultListener;
    }

    public void stop() {
        // lastIntent is set only by the two display methods, so stop does nothing before the first
        // launch.
        if (lastIntent != null) {
            LivenessSession.getInstance().activity.finish();
        }
    }
}

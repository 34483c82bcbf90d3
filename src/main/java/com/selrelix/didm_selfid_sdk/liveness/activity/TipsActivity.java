/*
 * Tips screen whose continue button closes it and reports the close through the shared session
 * callback, which must be set before the tap.
 */
package com.selrelix.didm_selfid_sdk.liveness.activity;

import android.os.Bundle;
import android.view.View;

import com.privelio.authenticator.R;

import base.BaseActivity;

import core.LivenessSession;

/**
 * The built-in tips screen, shown before the capture; its button closes the tips.
 */
public class TipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        findViewById(R.id.tipsContinueButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs first, so the screen is already closing when the callback reacts; a
                // null callback throws after that.
                finish();
                LivenessSession.getInstance().callback.onCloseTips();
            }
        });
    }
}

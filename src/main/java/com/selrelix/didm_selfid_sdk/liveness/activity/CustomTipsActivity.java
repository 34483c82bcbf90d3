/*
 * Shows a tips screen whose layout and duration come from the TipsConfig passed as the tipsConfig
 * extra, then starts a TipsCountDown with that time and this activity.
 */
package com.selrelix.didm_selfid_sdk.liveness.activity;

import base.BaseActivity;

import android.os.Bundle;

import net.teldalix.liveness.model.TipsConfig;

import core.TipsCountDown;

public class CustomTipsActivity extends BaseActivity {

    public TipsConfig tipsConfig;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        tipsConfig = bundle != null? (TipsConfig) bundle.getSerializable("tipsConfig") : null;
        setContentView(tipsConfig.getResourceId());
        new TipsCountDown(tipsConfig.getTime(), this).start();
    }
}

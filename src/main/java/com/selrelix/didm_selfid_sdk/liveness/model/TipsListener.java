/*
 * One no-argument callback implementers receive when tips close.
 */
package com.selrelix.didm_selfid_sdk.liveness.model;

public interface TipsListener {
    void onCloseTips();
}

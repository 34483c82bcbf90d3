/*
 * Wraps one GestureType under the selfieGestureType key. The constructor routes through the setter
 * and accepts null.
 */
package com.selrelix.didm_auth.common.config.payload.response.faceid;

import serialization.JsonKey;

public class Gesture {

  @JsonKey("selfieGestureType")
  private GestureType selfieGestureType;

  public Gesture(GestureType selfieGestureType) {
    this.setSelfieGestureType(selfieGestureType);
  }

  public GestureType getSelfieGestureType() {
    return selfieGestureType;
  }

  public void setSelfieGestureType(GestureType selfieGestureType) {
    this.selfieGestureType = selfieGestureType;
  }
}

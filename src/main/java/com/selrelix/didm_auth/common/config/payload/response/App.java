/*
 * Carries one JSON-keyed flag, forceUpdate, which is false on a new App.
 */
package com.selrelix.didm_auth.common.config.payload.response;

import serialization.JsonKey;

public class App {

  @JsonKey("forceUpdate")
  private boolean forceUpdate;

  public boolean isForceUpdate() {
    return forceUpdate;
  }

  public void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }
}

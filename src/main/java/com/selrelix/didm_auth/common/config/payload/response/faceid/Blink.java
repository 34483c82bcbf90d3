/*
 * Holds one JSON-keyed flag, enabled, which defaults to false.
 */
package com.selrelix.didm_auth.common.config.payload.response.faceid;

import serialization.JsonKey;

public class Blink {

  @JsonKey("enabled")
  private boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}

/*
 * Lists the selfie gestures, each paired with a fixed int id. getById maps an id back to its
 * constant.
 */
package com.selrelix.didm_auth.common.config.payload.response.faceid;

public enum GestureType {

    NEUTRAL(0),
    BLINK(1),
    SIDE_TO_SIDE(2),
    SMILE(3);

  private final int id;

  GestureType(int id) {
    this.id = id;
  }

  /**
   * This is a linear scan over values(). For example, getById(2) returns SIDE_TO_SIDE, while
   * getById(7) throws rather than returning null.
   */
  public static GestureType getById(int id) {
    for (GestureType type : values()) {
      if (type.id == id) {
        return type;
      }
    }
    throw new IllegalArgumentException("gesture not found");
  }

  public int getId() {
    return id;
  }

}

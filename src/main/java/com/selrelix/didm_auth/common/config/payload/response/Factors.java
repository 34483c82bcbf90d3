/*
 * Wraps the face configuration under the "face" key. getFace returns null until setFace assigns
 * one.
 */
package com.selrelix.didm_auth.common.config.payload.response;

import com.selrelix.didm_auth.common.config.payload.response.faceid.Face;

import serialization.JsonKey;

public class Factors {

  @JsonKey("face")
  private Face face;

  public Face getFace() {
    return face;
  }

  public void setFace(Face face) {
    this.face = face;
  }
}

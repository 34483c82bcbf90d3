package net.teldalix.did.face_auth.model;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

@SuppressWarnings("unused")
public class FaceResponse {
  /**
   * Holds a numeric code as text. The factory runs Integer.parseInt on it, so only digits are
   * accepted there.
   */
  @a_2
  @c_2("responseCodeType")
  private String responseCodeType;

  @a_2
  @c_2("responseCodeTypeDescription")
  private String responseCodeTypeDescription;

  public String getResponseCodeType() {
    return responseCodeType;
  }

  public String getResponseCodeTypeDescription() {
    return responseCodeTypeDescription;
  }

  public FaceResponse setResponseCodeType(String responseCodeType) {
    this.responseCodeType = responseCodeType;
    return this;
  }

  public FaceResponse setResponseCodeTypeDescription(String responseCodeTypeDescription) {
    this.responseCodeTypeDescription = responseCodeTypeDescription;
    return this;
  }
}

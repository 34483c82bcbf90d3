/*
 * Base response payload holding the code and its description, both as strings. The factory runs
 * responseCodeType through Integer.parseInt, so it must hold an integer string; the locally built
 * fallback response sets "99" through these chained setters.
 */
package net.teldalix.did.face_auth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FaceResponse {
  @Expose
  @SerializedName("responseCodeType")
  private String responseCodeType;

  @Expose
  @SerializedName("responseCodeTypeDescription")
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

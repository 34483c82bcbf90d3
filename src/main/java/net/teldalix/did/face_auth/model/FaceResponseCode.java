/*
 * Maps numeric server codes to response kinds. retrieveByCode scans the constants in declaration
 * order and returns GENERAL_RESPONSE_CODE for any code it does not find, so 0 and unknown codes
 * give the same result.
 */
package net.teldalix.did.face_auth.model;

enum FaceResponseCode {

  FACE_MATCHED_CODE(1020),

  FACE_NOT_MATCHED_CODE(1010),

  USER_BLOCKED_CODE(1022),

  USER_BLOCKED_BY_THE_SYSTEM_CODE(1021),

  GENERAL_RESPONSE_CODE(0);

  private int code;

  FaceResponseCode(int code) {
    this.code = code;
  }

  public static FaceResponseCode retrieveByCode(final int code) {
    for (FaceResponseCode faceResponseCode : FaceResponseCode.values()) {
      if (faceResponseCode.getCode() == code) {
        return faceResponseCode;
      }
    }
    return GENERAL_RESPONSE_CODE;
  }

  public int getCode() {
    return code;
  }
}

/*
 * Response payload that adds the count of remaining failed attempts; when the JSON omits it, the
 * int field keeps its Java default of 0.
 */
package net.teldalix.did.face_auth.model;

public class FaceResponseWithAttempts extends FaceResponse {
  private int remainingFailedAttempts;

  public int getRemainingFailedAttempts() {
    return remainingFailedAttempts;
  }

  public FaceResponseWithAttempts setRemainingFailedAttempts(int remainingFailedAttempts) {
    this.remainingFailedAttempts = remainingFailedAttempts;
    return this;
  }
}

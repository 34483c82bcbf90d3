/*
 * Base for both blocked-user responses, parsed when the code is 1021 or 1022; its response carries
 * the GlobalLock details.
 */
package net.teldalix.did.face_auth.model;

@SuppressWarnings("unused")
public class UserBlockResponse extends FaceMatchingResponse {

  private FaceResponseWithGlobalLock response;

  public FaceResponseWithGlobalLock getResponse() {
    return response;
  }

  public UserBlockResponse setResponse(FaceResponseWithGlobalLock response) {
    this.response = response;
    return this;
  }
}

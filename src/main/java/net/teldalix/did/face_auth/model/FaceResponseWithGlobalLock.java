/*
 * Response payload for blocked-user responses, adding a GlobalLock object that Gson fills from the
 * globalLock member.
 */
package net.teldalix.did.face_auth.model;

@SuppressWarnings("unused")
public class FaceResponseWithGlobalLock extends FaceResponse {

  private GlobalLock globalLock;

  public GlobalLock getGlobalLock() {
    return globalLock;
  }

  public FaceResponseWithGlobalLock setGlobalLock(GlobalLock globalLock) {
    this.globalLock = globalLock;
    return this;
  }
}

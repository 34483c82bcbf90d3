/*
 * Response type for codes without a dedicated class, holding only the base FaceResponse code and
 * description.
 */
package net.teldalix.did.face_auth.model;

@SuppressWarnings({"ALL", "unused"})
public class GeneralFaceResponse extends FaceMatchingResponse {

    private FaceResponse response;

    @Override
    public FaceResponse getResponse() {
        return response;
    }

    public GeneralFaceResponse setResponse(final FaceResponse response) {
        this.response = response;
        return this;
    }
}

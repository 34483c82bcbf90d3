/*
 * A single callback, onFaceNotFound, that receives a FaceMatchingResponse.
 */
package net.teldalix.did.face_auth.contracts;

import net.teldalix.did.face_auth.model.FaceMatchingResponse;

public interface FaceNotFoundListener
{
	public void onFaceNotFound(FaceMatchingResponse faceMatchingResponse);

}

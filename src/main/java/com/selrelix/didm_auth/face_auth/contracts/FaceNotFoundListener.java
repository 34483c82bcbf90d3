package com.selrelix.didm_auth.face_auth.contracts;

import com.selrelix.didm_auth.face_auth.model.FaceMatchingResponse;

/**
 * Receives the full matching response, so implementers can read its code and transaction info.
 */
public interface FaceNotFoundListener
{
	public void onFaceNotFound(FaceMatchingResponse faceMatchingResponse);

}

/*
 * Turns a server reply into the right FaceMatchingResponse subclass. buildFaceMatchingResponse
 * writes the FaceGenericResponse back to JSON with AppLogger, picks a class from the numeric
 * response code, reads the same JSON into that class, and then attaches the TransactionInfo. The
 * other two builders make a GeneralFaceResponse directly: one fixed to code 99, one from a raw
 * JSON string.
 */
package com.selrelix.didm_auth.face_auth.model;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;

public class FaceMatchingResponseFactory
{
	public static FaceMatchingResponse buildFaceMatchingResponse(final FaceGenericResponse faceGenericResponse,
			final TransactionInfo transactionInfo)
	{
		final FaceMatchingResponse faceMatchingResponse;
		// The generic object is written back out so that each target class can read the same JSON
		// with its own, narrower field types.
		final String responseStr = AppLogger.toJson(faceGenericResponse);
		// The code string must parse as an int, or Integer.parseInt throws NumberFormatException.
		switch (retrieveResponseCode(faceGenericResponse.getResponse())) {
			case FACE_MATCHED_CODE:
				faceMatchingResponse = AppLogger.fromJson(FaceMatchedResponse.class, responseStr);
				break;
			case FACE_NOT_MATCHED_CODE:
				faceMatchingResponse = AppLogger.fromJson(FaceNotMatchedResponse.class, responseStr);
				break;
			case USER_BLOCKED_BY_THE_SYSTEM_CODE:
			// Both blocked codes share this branch, and buildUserBlockResponse picks the class
			// from the JSON text.
			case USER_BLOCKED_CODE:
				faceMatchingResponse = buildUserBlockResponse(responseStr);
				break;
			// Any code without its own case becomes a GeneralFaceResponse.
			default:
				faceMatchingResponse = AppLogger.fromJson(GeneralFaceResponse.class, responseStr);
				break;
		}
		// Set after the JSON is read, so this value replaces any transactionInfo the JSON carried.
		faceMatchingResponse.setTransactionInfo(transactionInfo);
		return faceMatchingResponse;
	}

	/**
	 * Builds a GeneralFaceResponse with code "99" and the fixed description below, without reading
	 * any JSON.
	 */
	public static FaceMatchingResponse buildFaceMatchingResponse99(final TransactionInfo transactionInfo)
	{
		final String responseCode = "99";
		final String responseDesc = "For any other case, or error on the server. A serious error occurred on the server or a communication problem occurred between the application and the server.";
		final FaceResponse faceResponse = new FaceResponse();
		faceResponse.setResponseCodeType(responseCode);
		faceResponse.setResponseCodeTypeDescription(responseDesc);

		final GeneralFaceResponse faceMatchingResponse = new GeneralFaceResponse();
		faceMatchingResponse.setTransactionInfo(transactionInfo);
		faceMatchingResponse.setResponse(faceResponse);
		return faceMatchingResponse;
	}

	public static FaceMatchingResponse buildGeneralFaceMatchingResponse(String faceMatchingResponse,
			final TransactionInfo transactionInfo)
	{
		// Unlike the coded path, this reads the caller's JSON straight into GeneralFaceResponse,
		// with no check of the response code.
		final GeneralFaceResponse generalFaceResponse = AppLogger.fromJson(GeneralFaceResponse.class, faceMatchingResponse);
		generalFaceResponse.setTransactionInfo(transactionInfo);
		return generalFaceResponse;
	}

	private static FaceResponseCode retrieveResponseCode(final ResponseGeneric response)
	{
		return FaceResponseCode.retrieveByCode(Integer.parseInt(response.getResponseCodeType()));
	}

	private static UserBlockResponse buildUserBlockResponse(String responseJson)
	{
		// This is a plain substring test. Any occurrence of "authenticationInfo" anywhere in the
		// JSON, even inside a value, selects UserHasBeenBlockedResponse.
		return responseJson.contains("authenticationInfo")
				? AppLogger.fromJson(UserHasBeenBlockedResponse.class, responseJson)
				: AppLogger.fromJson(UserAlreadyBlockedResponse.class, responseJson);

	}
}

/*
 * Turns the server's face-matching JSON into the FaceMatchingResponse subclass for its code.
 * buildFaceMatchingResponse first reads response.responseCodeType and maps it to a
 * FaceResponseCode, then parses the whole text again into the class chosen for that code. Blocked
 * codes go through buildBlockedResponse, which picks between two blocked types. Each public
 * builder ends by attaching the given TransactionInfo.
 */
package net.teldalix.did.face_auth.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.teldalix.did.common.transaction.TransactionInfo;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FaceMatchingResponseFactory {

    private static final String RESPONSE = "response";
    private static final String AUTHENTICATION_INFO = "authenticationInfo";

    private FaceMatchingResponseFactory() { }

    public static FaceMatchingResponse buildFaceMatchingResponse(final String stringForParsing,
                                                                 final TransactionInfo transactionInfo) {
        FaceMatchingResponse result;
        final Gson mapper = new Gson();
        // The code is read before the full parse because it decides which class the text becomes.
        final FaceResponseCode trxCodeFromResult = parseResponseCode(stringForParsing, mapper);

        switch (trxCodeFromResult) {
            case FACE_MATCHED_CODE:
                result = mapper.fromJson(stringForParsing, FaceMatchedResponse.class);
                break;
            case FACE_NOT_MATCHED_CODE:
                result = mapper.fromJson(stringForParsing, FaceNotMatchedResponse.class);
                break;
            // Codes 1021 and 1022 share this branch; for example, "1021" maps to
            // USER_BLOCKED_BY_THE_SYSTEM_CODE and falls through to here.
            case USER_BLOCKED_BY_THE_SYSTEM_CODE:
            case USER_BLOCKED_CODE:
                result = buildBlockedResponse(stringForParsing);
                break;
            // Unknown codes and code 0 both arrive as GENERAL_RESPONSE_CODE and become a
            // GeneralFaceResponse.
            default:
                result = mapper.fromJson(stringForParsing, GeneralFaceResponse.class);
                break;
        }

        result.setTransactionInfo(transactionInfo);

        return result;
    }

    // Builds a response locally without any JSON, with code "99" and a fixed description;
    // FaceResponseCode has no constant for that code.
    public static FaceMatchingResponse buildFaceMatchingResponse99(final TransactionInfo transactionInfo) {
        final FaceResponse faceResponse = new FaceResponse();
        faceResponse.setResponseCodeType("99");
        faceResponse.setResponseCodeTypeDescription("For any other case, or error on the server. A serious error occurred on the server or a communication problem occurred between the application and the server.");
        final GeneralFaceResponse result = new GeneralFaceResponse();
        result.setTransactionInfo(transactionInfo);
        result.setResponse(faceResponse);
        return result;
    }

    // Skips the code check and always parses into GeneralFaceResponse, whatever code the text
    // holds.
    public static FaceMatchingResponse buildGeneralFaceMatchingResponse(final String stringForParsing,
                                                                        final TransactionInfo transactionInfo) {
        FaceMatchingResponse result;
        final Gson mapper = new Gson();
        result = mapper.fromJson(stringForParsing, GeneralFaceResponse.class);

        result.setTransactionInfo(transactionInfo);

        return result;
    }

    private static UserBlockResponse buildBlockedResponse(final String stringForParsing) {
        // A plain substring test over the whole text: any occurrence of authenticationInfo, even
        // inside a value, selects UserHasBeenBlockedResponse.
        final boolean hasUserHasBeenBlocked =
                stringForParsing.contains(AUTHENTICATION_INFO);
        final Class<?> responseClass = hasUserHasBeenBlocked ?
                UserHasBeenBlockedResponse.class : UserAlreadyBlockedResponse.class;
        final Gson mapper = new Gson();
        return (UserBlockResponse) mapper.fromJson(stringForParsing, responseClass);
    }

    private static FaceResponseCode parseResponseCode(final String stringForParsing, final Gson jsonMapper) {
        // Throws ClassCastException when the top-level JSON is not an object, and
        // NumberFormatException when responseCodeType is not an integer string.
        final JsonObject jsonObject = (JsonObject) JsonParser.parseString(stringForParsing);
        final FaceResponse faceResponse = jsonMapper.fromJson(jsonObject.get(RESPONSE), FaceResponse.class);
        return FaceResponseCode.retrieveByCode(Integer.parseInt(faceResponse.getResponseCodeType()));
    }

}

package net.teldalix.did.face_auth.model;

import d.a.c.e_2;
import d.a.c.m_2;
import d.a.c.o;

import net.teldalix.did.common.transaction.TransactionInfo;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FaceMatchingResponseFactory {

    private static final String RESPONSE = "response";
    private static final String AUTHENTICATION_INFO = "authenticationInfo";

    private FaceMatchingResponseFactory() { }

    // The string is read twice: once for the code in its RESPONSE section, then in full into the
    // class that code selects.
    public static FaceMatchingResponse buildFaceMatchingResponse(final String stringForParsing,
                                                                 final TransactionInfo transactionInfo) {
        FaceMatchingResponse result;
        final e_2 mapper = new e_2();
        final FaceResponseCode trxCodeFromResult = parseResponseCode(stringForParsing, mapper);

        // Codes 1021 and 1022 share one path. Any code without a case here becomes a
        // GeneralFaceResponse.
        switch (trxCodeFromResult) {
            case FACE_MATCHED_CODE:
                result = mapper.a(stringForParsing, FaceMatchedResponse.class);
                break;
            case FACE_NOT_MATCHED_CODE:
                result = mapper.a(stringForParsing, FaceNotMatchedResponse.class);
                break;
            case USER_BLOCKED_BY_THE_SYSTEM_CODE:
            case USER_BLOCKED_CODE:
                result = buildBlockedResponse(stringForParsing);
                break;
            default:
                result = mapper.a(stringForParsing, GeneralFaceResponse.class);
                break;
        }

        // The caller's transactionInfo replaces whatever parsing left in this field.
        result.setTransactionInfo(transactionInfo);

        return result;
    }

    // Builds a GeneralFaceResponse with code 99 locally, with no payload to parse.
    public static FaceMatchingResponse buildFaceMatchingResponse99(final TransactionInfo transactionInfo) {
        final FaceResponse faceResponse = new FaceResponse();
        faceResponse.setResponseCodeType("99");
        faceResponse.setResponseCodeTypeDescription("For any other case, or error on the server. A serious error occurred on the server or a communication problem occurred between the application and the server.");
        final GeneralFaceResponse result = new GeneralFaceResponse();
        result.setTransactionInfo(transactionInfo);
        result.setResponse(faceResponse);
        return result;
    }

    // Skips code inspection and always yields GeneralFaceResponse.
    public static FaceMatchingResponse buildGeneralFaceMatchingResponse(final String stringForParsing,
                                                                        final TransactionInfo transactionInfo) {
        FaceMatchingResponse result;
        final e_2 mapper = new e_2();
        result = mapper.a(stringForParsing, GeneralFaceResponse.class);

        result.setTransactionInfo(transactionInfo);

        return result;
    }

    private static UserBlockResponse buildBlockedResponse(final String stringForParsing) {
        // Plain substring test on the whole payload: any occurrence of authenticationInfo, even
        // inside a value, selects UserHasBeenBlockedResponse.
        final boolean hasUserHasBeenBlocked =
                stringForParsing.contains(AUTHENTICATION_INFO);
        final Class<?> responseClass = hasUserHasBeenBlocked ?
                UserHasBeenBlockedResponse.class : UserAlreadyBlockedResponse.class;
        final e_2 mapper = new e_2();
        return (UserBlockResponse) mapper.a(stringForParsing, responseClass);
    }

    private static FaceResponseCode parseResponseCode(final String stringForParsing, final e_2 jsonMapper) {
        final m_2 jsonObject = (m_2) new o().a(stringForParsing);
        final FaceResponse faceResponse = jsonMapper.a(jsonObject.a(RESPONSE), FaceResponse.class);
        // parseInt throws NumberFormatException for a null or non-numeric code. A numeric code
        // with no matching constant maps to GENERAL_RESPONSE_CODE.
        return FaceResponseCode.retrieveByCode(Integer.parseInt(faceResponse.getResponseCodeType()));
    }

}

/*
 * Turns a business JSON response into an int code. Gson maps the text onto BusinessResponse, and
 * the nested response.responseCodeType string is parsed as an int. Any failure on that path is
 * logged as a warning and replaced by the SERVICE_ERROR code, so callers always get a number.
 */
package net.teldalix.did.api;

import com.privelio.did.sdk.data.utils.LogMessagePriority;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.teldalix.did.common.transaction.TransactionResponse;
import net.teldalix.did.firebase_service.payload.BusinessResponse;
import net.teldalix.did.store.LogSink;

public class BusinessResponseCodeParser implements ResponseCodeParser {

    private final LogSink logger;
    private final Gson jsonParser;

    public BusinessResponseCodeParser(LogSink logger, Gson jsonParser) {

        this.logger = logger;
        this.jsonParser = jsonParser;
    }

    @Override
    public int parseResponseCode(String businessString){
        int parsedCode;
        try {
            BusinessResponse response = jsonParser.fromJson(businessString, BusinessResponse.class);
            // A null input or a missing response object surfaces here as a NullPointerException.
            // For example, "12" gives 12, while "abc" throws NumberFormatException and falls back.
            parsedCode = Integer.parseInt(response.response.responseCodeType);

        } catch (NullPointerException | NumberFormatException | JsonSyntaxException e) {
            logger.logWarning(ResponseCodeParser.class.getSimpleName(),
                    "parseResponseCodeOr99",
                    "Json parsing error",
                    LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
            parsedCode = Integer.valueOf(TransactionResponse.SERVICE_ERROR.getValue());
        }

        return parsedCode;
    }

}

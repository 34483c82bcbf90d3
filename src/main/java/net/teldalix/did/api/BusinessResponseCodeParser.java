package net.teldalix.did.api;

import com.privelio.did.sdk.data.utils.LogMessagePriority;

import d.a.c.e_2;
import d.a.c.s;

import net.teldalix.did.common.transaction.TransactionResponse;
import net.teldalix.did.firebase_service.payload.BusinessResponse;
import net.teldalix.did.store.LogSink;

public class BusinessResponseCodeParser implements ResponseCodeParser {

    private final LogSink logger;
    private final e_2 jsonParser;

    public BusinessResponseCodeParser(LogSink logger, e_2 jsonParser) {

        this.logger = logger;
        this.jsonParser = jsonParser;
    }

    /**
     * On NullPointerException, NumberFormatException or s, the SERVICE_ERROR code is returned
     * instead. Other exceptions propagate.
     */
    @Override
    public int parseResponseCode(String businessString){
        int parsedCode;
        try {
            BusinessResponse response = jsonParser.a(businessString, BusinessResponse.class);
            // The code arrives as text, so "0" gives 0, while "abc" or a missing field falls back
            // to SERVICE_ERROR.
            parsedCode = Integer.parseInt(response.response.responseCodeType);

        } catch (NullPointerException | NumberFormatException | s e) {
            logger.logWarning(ResponseCodeParser.class.getSimpleName(),
                    "parseResponseCodeOr99",
                    "Json parsing error",
                    LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
            parsedCode = Integer.valueOf(TransactionResponse.SERVICE_ERROR.getValue());
        }

        return parsedCode;
    }

}

/*
 * Derives the push protocol version, 6 or 7, from a transaction or a business message, and maps a
 * version to its content type string.
 */
package net.teldalix.did.push_auth.handler;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.firebase_service.payload.BusinessMessage;

public class ProtocolUtils {

    public static int protocolVersion(TransactionInfo info) {
        // Version 7 needs at least one gesture and a non-empty channel; for example, one gesture
        // with an empty channel gives 6.
        if (info.gestures.length > 0 && !info.channel.isEmpty())
            return 7;
        else
            return 6;
    }

    public static int protocolVersion(BusinessMessage message) {
         // Only null checks are made here, so an empty gestures array or an empty channel still
         // gives 7.
         if (message.metadata.gestures != null && message.metadata.channel != null)
            return 7;
        else
            return 6;
    }
    public static String contentType(int version) {
        switch (version) {
            case 6:
                return "application/vnd.detectid.v6";
            case 7:
                return "application/vnd.detectid.v7+json";
            // Versions other than 6 and 7 map to an empty string.
            default:
                return "";
        }
    }
}

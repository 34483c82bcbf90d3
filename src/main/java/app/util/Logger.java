/*
 * Logging abstraction taking a tag, message, calling method and priority.
 */
package app.util;

import com.privelio.did.sdk.data.utils.LogMessagePriority;

public interface Logger {
    void log(String tag, String msg, String method, LogMessagePriority priority);
}

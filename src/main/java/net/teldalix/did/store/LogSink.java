package net.teldalix.did.store;

import com.privelio.did.sdk.data.utils.LogMessagePriority;

/**
 * Logging abstraction over tag, method name, message and SDK priority, so callers can swap the
 * backend.
 */
public interface LogSink {
    void logWarning(String tag, String methodName, String message, LogMessagePriority logMessagePriority);

    void logError(String tag, String methodName, String message, LogMessagePriority logMessagePriority);
}

package net.teldalix.did.store;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

/**
 * LogSink backed by the SDK's LogUtils, forwarding each warning or error with its tag, method
 * name, message and priority unchanged, so classes like BackgroundTaskFaceIdClient can log without
 * calling LogUtils directly.
 */
public class SdkLogger implements LogSink {
    @Override
    public void logWarning(String tag, String methodName, String message, LogMessagePriority logMessagePriority) {
        LogUtils.logWarningWithPriority(tag, methodName, message, logMessagePriority);
    }

    @Override
    public void logError(String tag, String methodName, String message, LogMessagePriority logMessagePriority) {
        LogUtils.logErrorWithPriority(tag, methodName, message, logMessagePriority);
    }
}

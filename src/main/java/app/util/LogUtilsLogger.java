/*
 * Logger that hands every message, whatever its priority, to the SDK's
 * LogUtils.logErrorWithPriority.
 */
package app.util;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

public class LogUtilsLogger implements Logger {

    @Override
    public void log(String tag, String msg, String method, LogMessagePriority priority) {
        LogUtils.logErrorWithPriority(tag, msg, method, priority);
    }
}

/*
 * Binder proxy for the telemetry service, which only passes the binder, descriptor and kind to its
 * base class.
 */
package app.telemetry;

import android.os.IBinder;

public final class TelemetryServiceProxy extends m6.a_2 {
    public TelemetryServiceProxy(IBinder iBinder, String str, int kind) {
        super(iBinder, str, kind);
    }
}

/*
 * Factory that creates the telemetry connection client. From the context, looper, settings and
 * callbacks it builds a TelemetryGmsClient, casting options to o_2, so options of any other type
 * throw ClassCastException.
 */
package app.telemetry;

import app.flow.s_2;

import android.content.Context;
import android.os.Looper;

import c6.o_2;

import com.google.crypto.tink.internal.r_2;

import z5.e_2;

public final class TelemetryClientBuilder extends z5.a_2 {
    @Override
    public final e_2 b(Context context, Looper looper, r_2 clientSettings, Object options, s_2 connectionCallbacks, s_2 onConnectionFailedListener) {
        return new TelemetryGmsClient(context, looper, clientSettings, (o_2) options, connectionCallbacks, onConnectionFailedListener);
    }
}

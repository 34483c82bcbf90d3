/*
 * Client for the Play services client telemetry API, with API naming TelemetryClientBuilder as the
 * factory for its connection. sendTelemetry wraps the data in a call, posts it as message 4 on the
 * shared handler and returns the task of a fresh completion source. The method returns at once,
 * while the call itself runs later when the handler processes the message.
 */
package app.telemetry;

import app.flow.b0_2;
import app.flow.d0_2;
import app.flow.e_2;
import app.flow.f0_2;
import app.flow.k_2;

import android.content.Context;
import android.os.Handler;

import androidx.datastore.preferences.protobuf.t;

import c6.n_2;
import c6.o_2;

import w6.s_2;

import z5.f;
import z5.h_2;
import z5.i_2;

public final class TelemetryClient extends i_2 {
    public static final k.a_2 API = new k.a_2("ClientTelemetry.API", new TelemetryClientBuilder(), new f());

    public final s_2 sendTelemetry(n_2 tTelemetryData) {
        k_2.a_2 builder = new k_2.a_2(0);
        y5.c_2[] features = {m6.c_2.a};
        t setHandler = new t(10, tTelemetryData);
        builder.a = setHandler;

        // The call object holds the handler built around the telemetry data, together with the
        // feature array.
        d0_2 serviceProxy = new d0_2(builder, features, false);

        w6.i_2 completionSource = new w6.i_2();
        e_2 apiClientSet = this.j;
        Handler handler = apiClientSet.m;
        f0_2 setHandler2 = new f0_2(serviceProxy, completionSource, i);
        handler.sendMessage(handler.obtainMessage(4, new b0_2(setHandler2, apiClientSet.i.get(), this)));
        // The task is returned before the posted message is handled, so callers must wait on it
        // for the outcome.
        return completionSource.a;
    }

    public TelemetryClient(Context context, k.a_2 api, o_2 options, h_2 settings) {
        super(context, api, options, settings);
    }
}

/*
 * Play services binder client for the client telemetry service. It supplies the start action and
 * the interface descriptor used for binding, and it turns the returned binder into a
 * TelemetryServiceProxy. It also reports a version number and a feature list to its base class.
 * The options object is stored but adds nothing to the service request bundle, which is always
 * empty.
 */
package app.telemetry;

import app.flow.s_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import c6.o_2;

import com.google.crypto.tink.internal.r_2;

public final class TelemetryGmsClient extends com.google.android.gms.common.internal.a_2 {
    public final o_2 config;

    public TelemetryGmsClient(Context context, Looper looper, r_2 clientSettings, o_2 options, s_2 connectionCallbacks, s_2 onConnectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener, 0);
        this.config = options;
    }

    @Override
    public final int e() {
        return 203400000;
    }

    @Override
    public final IInterface k(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // An existing local TelemetryServiceProxy found under the descriptor is reused. Otherwise
        // the remote binder is wrapped in a new proxy that uses the same descriptor string.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final y5.c_2[] l() {
        return m6.c_2.b;
    }

    @Override
    public final Bundle m() {
        // getClass serves only as a null check, so a null options object throws
        // NullPointerException here.
        this.config.getClass();
        return new Bundle();
    }

    @Override
    public final String o() {
        // The same descriptor is used in k when querying the local interface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String p() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean q() {
        return true;
    }
}

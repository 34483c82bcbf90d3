/*
 * Holds a message with an int version and a nested VersionParams, built on the same shaded
 * protobuf-lite base as SizedParams. The shared DEFAULT_INSTANCE is made at class initialization
 * and seeds the builders, parseFrom and getDefaultInstance. Static helpers mutate a given instance
 * in place: clearVersion resets the version and setParams replaces the nested message. l
 * dispatches by ordinal to the schema, new instances, builders, the default instance and a lazily
 * created parser.
 */
package app.params;

import com.google.crypto.tink.shaded.protobuf.f1_2;
import com.google.crypto.tink.shaded.protobuf.j1_2;
import com.google.crypto.tink.shaded.protobuf.z0_2;
import util.EnumUtils;

public final class VersionedParams extends com.google.crypto.tink.shaded.protobuf.e0_2 implements z0_2 {
    /**
     * Matches the schema order in l: version_ is field 1 and params_ is field 2.
     */
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile f1_2 PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedParams DEFAULT_INSTANCE = new VersionedParams();
    /**
     * Null until setParams runs; getParams falls back to VersionParams' default instance
     * meanwhile.
     */
    private VersionParams params_;
    private int version_;

    public static final class Builder extends com.google.crypto.tink.shaded.protobuf.c0_2 implements z0_2 {
        /**
         * The ignored int lets l's case 4 call a public constructor while the no-argument one
         * stays private.
         */
        public Builder(int unused) {
            this();
        }

        @Override
        public final com.google.crypto.tink.shaded.protobuf.e0_2 b() {
            return a;
        }

        @Override
        public final Object clone() {
            return f_3();
        }

        private Builder() {
            // DEFAULT_INSTANCE must already be initialized here, which holds once class
            // initialization finishes.
            super(VersionedParams.getDefaultInstance());
        }
    }

    public static void clearVersion(VersionedParams versionedParams) {
        // Zero is also the value an unset int field holds, so getVersion returns 0 after this
        // whether or not a version was ever stored.
        versionedParams.version_ = 0;
    }

    public static void setParams(VersionedParams versionedParams, VersionParams params) {
        versionedParams.getClass();
        // Both getClass calls throw NullPointerException on null before the write, so this method
        // never stores a null params_, unlike SizedParams.setParams, which checks only the message
        // argument.
        params.getClass();
        versionedParams.params_ = params;
    }

    private VersionedParams() {
    }

    public static VersionedParams parseFrom(com.google.crypto.tink.shaded.protobuf.i_2 data, com.google.crypto.tink.shaded.protobuf.u_2 extensionRegistry)
            throws com.google.crypto.tink.shaded.protobuf.k0_2 {
        return (VersionedParams) com.google.crypto.tink.shaded.protobuf.e0_2.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.k();
    }

    public static VersionedParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final VersionParams getParams() {
        VersionParams versionParams = this.params_;
        return versionParams == null ? VersionParams.getDefaultInstance() : versionParams;
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.c0_2 a() {
        return s();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.e0_2 b() {
        return n();
    }

    // Protobuf-lite runtime dispatch, selected by the ordinal of the requested operation
    @Override
    public final Object l(int i) {
        // The int is mapped to an ordinal before switching; cases 3 and 4 allocate on each call,
        // while 5 returns the shared default.
        switch (EnumUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names must match the fields exactly and follow field-number order, version_ (1)
                // then params_ (2).
                Object[] objects = {"version_", "params_"};
                VersionedParams versionedParams = DEFAULT_INSTANCE;
                return new j1_2(versionedParams, "", objects);
            case 3:
                return new VersionedParams();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                f1_2 parser = PARSER;
                // Double-checked locking: the re-read under the lock keeps concurrent first
                // callers from creating two parsers, and the volatile field publishes the finished
                // one.
                if (parser == null) {
                    synchronized (VersionedParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.crypto.tink.shaded.protobuf.d0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs after the DEFAULT_INSTANCE initializer above, so the instance passed is non-null.
        com.google.crypto.tink.shaded.protobuf.e0_2.w(VersionedParams.class, DEFAULT_INSTANCE);
    }
}

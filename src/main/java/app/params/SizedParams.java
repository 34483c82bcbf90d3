/*
 * Holds a message with a nested SizeParams and an int key size, built on Tink's shaded
 * protobuf-lite base class. A single DEFAULT_INSTANCE, created during class initialization, backs
 * getDefaultInstance, newBuilder, parseFrom and every Builder, so it must exist before any of them
 * runs. The static setters write straight into the given instance, the getters fall back to
 * defaults for unset values, and l returns one object per requested ordinal.
 */
package app.params;

import com.google.crypto.tink.shaded.protobuf.f1_2;
import com.google.crypto.tink.shaded.protobuf.j1_2;
import com.google.crypto.tink.shaded.protobuf.z0_2;
import util.EnumUtils;

public final class SizedParams extends com.google.crypto.tink.shaded.protobuf.e0_2 implements z0_2 {
    /**
     * These numbers line up with the schema array in l, where params_ (1) comes before keySize_
     * (2).
     */
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 1;
    /**
     * Created lazily by case 6 of l; volatile so a thread that reads a non-null value also sees a
     * fully built parser.
     */
    private static volatile f1_2 PARSER = null;
    private static final SizedParams DEFAULT_INSTANCE = new SizedParams();
    private int keySize_;
    /**
     * May be null; getParams then returns SizeParams' default instance instead of null.
     */
    private SizeParams params_;

    public static final class Builder extends com.google.crypto.tink.shaded.protobuf.c0_2 implements z0_2 {
        /**
         * The int is ignored; it gives l's case 4 a public way to build a Builder while the
         * no-argument constructor stays private.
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
            super(SizedParams.getDefaultInstance());
        }
    }

    public static void setParams(SizedParams sizedParams, SizeParams params) {
        // getClass throws NullPointerException when sizedParams is null, before any write; params
        // is stored without that check, so a null leaves getParams returning the default.
        sizedParams.getClass();
        sizedParams.params_ = params;
    }

    public static void setKeySize(SizedParams sizedParams, int keySize) {
        sizedParams.keySize_ = keySize;
    }

    private SizedParams() {
    }

    public static SizedParams parseFrom(com.google.crypto.tink.shaded.protobuf.i_2 data, com.google.crypto.tink.shaded.protobuf.u_2 extensionRegistry)
            throws com.google.crypto.tink.shaded.protobuf.k0_2 {
        return (SizedParams) com.google.crypto.tink.shaded.protobuf.e0_2.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.k();
    }

    public static SizedParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final SizeParams getParams() {
        SizeParams sizeParams = this.params_;
        return sizeParams == null ? SizeParams.getDefaultInstance() : sizeParams;
    }

    public final int getKeySize() {
        return this.keySize_;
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
        // Cases 3 and 4 build a new object on every call, case 5 hands back the shared default,
        // and any unmatched ordinal throws.
        switch (EnumUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // These strings must match the field names exactly and stay in field-number order.
                Object[] objects = {"params_", "keySize_"};
                SizedParams sizedParams = DEFAULT_INSTANCE;
                return new j1_2(sizedParams, "", objects);
            case 3:
                return new SizedParams();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                f1_2 parser = PARSER;
                // The unlocked read skips synchronization once the parser exists; the second read
                // inside the lock keeps two threads that both saw null from each creating a
                // parser.
                if (parser == null) {
                    synchronized (SizedParams.class) {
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
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already non-null when
        // passed here.
        com.google.crypto.tink.shaded.protobuf.e0_2.w(SizedParams.class, DEFAULT_INSTANCE);
    }
}

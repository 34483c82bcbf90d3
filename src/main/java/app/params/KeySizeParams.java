/*
 * Holds a version number and an integer key size as a protobuf-lite message, on field numbers 1
 * and 2. A static block builds the single default instance and hands it to GeneratedMessageLite,
 * and newBuilder, parseFrom and getDefaultInstance all work from it. The runtime obtains the
 * schema, fresh instances, a builder and the shared parser through l, keyed by EnumUtils.ordinal.
 * setKeySize writes straight into the message it is given.
 */
package app.params;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;
import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.d0_2;
import util.EnumUtils;

public final class KeySizeParams extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Built once in the static block; getDefaultInstance and case 5 of l return this same object.
     */
    private static final KeySizeParams DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    /**
     * Created on first use by case 6 of l; volatile so a non-null read also shows a finished
     * parser.
     */
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Both ints start at 0, since the private constructor sets neither; getKeySize on the default
     * instance returns 0.
     */
    private int keySize_;
    private int version_;

    static {
        KeySizeParams keySizeParams = new KeySizeParams();
        DEFAULT_INSTANCE = keySizeParams;
        GeneratedMessageLite.w(KeySizeParams.class, keySizeParams);
    }

    private KeySizeParams() {
    }

    /**
     * Accepts any int, including 0 or negatives, with no check; it mutates the given message, so
     * calling it on getDefaultInstance() changes the shared prototype.
     */
    public static void setKeySize(KeySizeParams message, int value) {
        message.keySize_ = value;
    }

    public static KeySizeParamsBuilder newBuilder() {
        return (KeySizeParamsBuilder) DEFAULT_INSTANCE.k();
    }

    /**
     * Parses against DEFAULT_INSTANCE; declared to throw InvalidProtocolBufferException for input
     * that cannot be read.
     */
    public static KeySizeParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KeySizeParams) GeneratedMessageLite.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeySizeParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    @Override
    public final c0_2 a() {
        return s();
    }

    @Override
    public final GeneratedMessageLite b() {
        return n();
    }

    @Override
    public final Object l(int method) {
        // Ordinals 0 to 6 are served; anything else throws UnsupportedOperationException.
        switch (EnumUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Java field names given as strings in the order version_, keySize_; a rename of
                // either field must be matched here.
                Object[] objArr = {"version_", "keySize_"};
                KeySizeParams keySizeParams = DEFAULT_INSTANCE;
                return new RawMessageInfo(keySizeParams, "", objArr);
            case 3:
                return new KeySizeParams();
            case 4:
                return new KeySizeParamsBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once into a local so most
                // calls take no lock.
                Parser parser = PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (KeySizeParams.class) {
                        parser2 = PARSER;
                        // Re-read under the class lock so that concurrent first calls create only
                        // one d0_2.
                        if (parser2 == null) {
                            parser2 = new d0_2();
                            PARSER = parser2;
                        }
                    }
                    return parser2;
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class KeySizeParamsBuilder extends c0_2 implements MessageLiteOrBuilder {
        private KeySizeParamsBuilder() {
            super(KeySizeParams.getDefaultInstance());
        }

        /**
         * The int argument is ignored; case 4 of l passes 0.
         */
        public KeySizeParamsBuilder(int i) {
            this();
        }

        @Override
        public final GeneratedMessageLite b() {
            return a;
        }

        @Override
        public final Object clone() {
            return f_3();
        }
    }
}

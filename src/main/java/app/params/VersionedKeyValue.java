/*
 * Holds a version number and a key-value byte string as a protobuf-lite message, with the version
 * on field number 1 and the key value on field number 3, skipping 2. The static block builds one
 * default instance and hands it to GeneratedMessageLite; newBuilder, parseFrom and
 * getDefaultInstance start from it. The runtime reaches the schema, fresh instances, builders and
 * the shared parser through l, which dispatches on EnumUtils.ordinal. clearVersion and setKeyValue
 * change the message they are given in place.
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
import com.google.crypto.tink.shaded.protobuf.l_2;
import util.EnumUtils;

public final class VersionedKeyValue extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * The one shared prototype, set in the static block and returned by getDefaultInstance and by
     * case 5 of l.
     */
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    /**
     * CompactVersionedKeyValue uses field 2 for its key value, so the two types do not read each
     * other's key value from the same bytes.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    /**
     * Filled lazily by case 6 of l; volatile so a non-null read also shows the finished parser.
     */
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts at 0 because the private constructor sets nothing; clearVersion restores 0.
     */
    private int version_;
    private ByteString keyValue_ = ByteString.b;

    static {
        VersionedKeyValue versionedKeyValue = new VersionedKeyValue();
        DEFAULT_INSTANCE = versionedKeyValue;
        // Runs once, at class initialization, before any static method can hand out the prototype.
        GeneratedMessageLite.w(VersionedKeyValue.class, versionedKeyValue);
    }

    private VersionedKeyValue() {
    }

    /**
     * Mutates the given message; passing getDefaultInstance() would change the prototype all
     * callers share.
     */
    public static void clearVersion(VersionedKeyValue message) {
        message.version_ = 0;
    }

    /**
     * Kept by reference without a null check, so getKeyValue returns exactly what was stored here,
     * null included.
     */
    public static void setKeyValue(VersionedKeyValue message, l_2 value) {
        message.keyValue_ = value;
    }

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.k();
    }

    /**
     * Uses DEFAULT_INSTANCE as the prototype; declared to throw InvalidProtocolBufferException,
     * which callers must handle for unreadable input.
     */
    public static VersionedKeyValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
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
        // Ordinals 0 to 6 are served; any other value throws UnsupportedOperationException.
        switch (EnumUtils.ordinal(method)) {
            case 0:
                // Ordinal 0 answers byte 1 and ordinal 1 answers null, independent of the
                // message's contents.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Java field names as strings, in the order version_ then keyValue_; a rename of
                // either field must be mirrored here.
                Object[] objArr = {"version_", "keyValue_"};
                VersionedKeyValue versionedKeyValue = DEFAULT_INSTANCE;
                return new RawMessageInfo(versionedKeyValue, "", objArr);
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new VersionedKeyValueBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: reading the volatile field once into a local lets most
                // calls skip the lock.
                Parser parser = PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (VersionedKeyValue.class) {
                        parser2 = PARSER;
                        // Checked again inside the class lock so racing first calls create only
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

    public static final class VersionedKeyValueBuilder extends c0_2 implements MessageLiteOrBuilder {
        private VersionedKeyValueBuilder() {
            super(VersionedKeyValue.getDefaultInstance());
        }

        /**
         * The int argument is ignored; case 4 of l passes 0.
         */
        public VersionedKeyValueBuilder(int i) {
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

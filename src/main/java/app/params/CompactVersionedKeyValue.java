/*
 * Holds a version number and a key-value byte string as a protobuf-lite message, with the version
 * on field number 1 and the key value on field number 2. The static block builds one default
 * instance and hands it to GeneratedMessageLite; newBuilder, parseFrom and getDefaultInstance all
 * start from that instance. The runtime reaches the schema, new instances, builders and the parser
 * through l, which dispatches on EnumUtils.ordinal of its argument. clearVersion and setKeyValue
 * write straight into the message passed to them rather than going through a builder.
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

public final class CompactVersionedKeyValue extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Shared prototype, created once in the static block and returned by getDefaultInstance and by
     * case 5 of l, so every caller gets the same object.
     */
    private static final CompactVersionedKeyValue DEFAULT_INSTANCE;
    /**
     * VersionedKeyValue puts its key value on field 3, so bytes written by one type do not fill
     * keyValue_ when parsed as the other.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    /**
     * Filled lazily by case 6 of l; volatile so a thread that reads it as non-null also sees the
     * fully built parser.
     */
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts at 0 because the private constructor sets nothing; clearVersion puts it back to 0.
     */
    private int version_;
    private ByteString keyValue_ = ByteString.b;

    static {
        CompactVersionedKeyValue compactVersionedKeyValue = new CompactVersionedKeyValue();
        DEFAULT_INSTANCE = compactVersionedKeyValue;
        // Runs once, when the class is first initialized, before any static method here can return
        // the prototype.
        GeneratedMessageLite.w(CompactVersionedKeyValue.class, compactVersionedKeyValue);
    }

    private CompactVersionedKeyValue() {
    }

    /**
     * Changes the given message in place; passing getDefaultInstance() would change the prototype
     * every other caller shares.
     */
    public static void clearVersion(CompactVersionedKeyValue message) {
        message.version_ = 0;
    }

    /**
     * Stored by reference with no null check, so a null passed here is returned as is by
     * getKeyValue.
     */
    public static void setKeyValue(CompactVersionedKeyValue message, l_2 value) {
        message.keyValue_ = value;
    }

    public static CompactVersionedKeyValueBuilder newBuilder() {
        return (CompactVersionedKeyValueBuilder) DEFAULT_INSTANCE.k();
    }

    /**
     * Uses DEFAULT_INSTANCE as the prototype for the result; it is declared to throw
     * InvalidProtocolBufferException, which callers must handle for bad input.
     */
    public static CompactVersionedKeyValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CompactVersionedKeyValue) GeneratedMessageLite.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CompactVersionedKeyValue getDefaultInstance() {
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
        // Only ordinals 0 to 6 are handled; any other value reaches the default branch and throws
        // UnsupportedOperationException.
        switch (EnumUtils.ordinal(method)) {
            case 0:
                // Ordinal 0 answers with byte 1 and ordinal 1 with null, whatever the message
                // holds.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The fields are named by their Java names as strings, in the order version_ then
                // keyValue_; renaming either field needs the same change here.
                Object[] objArr = {"version_", "keyValue_"};
                CompactVersionedKeyValue compactVersionedKeyValue = DEFAULT_INSTANCE;
                return new RawMessageInfo(compactVersionedKeyValue, "", objArr);
            case 3:
                return new CompactVersionedKeyValue();
            case 4:
                return new CompactVersionedKeyValueBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once into a local so the
                // common path takes no lock.
                Parser parser = PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (CompactVersionedKeyValue.class) {
                        parser2 = PARSER;
                        // Checked again under the class lock so two racing threads create only one
                        // d0_2.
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

    public static final class CompactVersionedKeyValueBuilder extends c0_2 implements MessageLiteOrBuilder {
        private CompactVersionedKeyValueBuilder() {
            super(CompactVersionedKeyValue.getDefaultInstance());
        }

        /**
         * The int argument is ignored; case 4 of l passes 0.
         */
        public CompactVersionedKeyValueBuilder(int i) {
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

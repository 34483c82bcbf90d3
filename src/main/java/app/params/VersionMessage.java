/*
 * Holds a single version number on field number 1 as a protobuf-lite message. The static block
 * builds one default instance and hands it to GeneratedMessageLite; getDefault, getDefaultInstance
 * and parseFrom all work from that instance. The runtime obtains the schema, new instances, a
 * builder and the parser through l, which switches on EnumUtils.ordinal of its argument.
 */
package app.params;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.d0_2;
import util.EnumUtils;

public final class VersionMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Created once during class initialization and handed out by getDefault, getDefaultInstance
     * and case 5 of l.
     */
    private static final VersionMessage DEFAULT_INSTANCE;
    /**
     * Set on first use by case 6 of l; volatile so that a thread seeing it non-null also sees a
     * complete parser.
     */
    private static volatile Parser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts at 0 because the private constructor assigns nothing.
     */
    private int version_;

    static {
        VersionMessage versionMessage = new VersionMessage();
        DEFAULT_INSTANCE = versionMessage;
        GeneratedMessageLite.w(VersionMessage.class, versionMessage);
    }

    private VersionMessage() {
    }

    /**
     * Returns the very same object as getDefaultInstance; the two can be used interchangeably.
     */
    public static VersionMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The parsed result is shaped by DEFAULT_INSTANCE; the method is declared to throw
     * InvalidProtocolBufferException for input that does not parse.
     */
    public static VersionMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (VersionMessage) GeneratedMessageLite.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
        // Only ordinals 0 to 6 are handled; any other code throws UnsupportedOperationException.
        switch (EnumUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names the one field by its Java name as a string; renaming version_ requires
                // changing this string too.
                Object[] objArr = {"version_"};
                VersionMessage versionMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(versionMessage, "", objArr);
            case 3:
                return new VersionMessage();
            case 4:
                return new VersionMessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: one volatile read into a local keeps the common path
                // lock-free.
                Parser parser = PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (VersionMessage.class) {
                        parser2 = PARSER;
                        // Checked again while holding the class lock, so two threads racing on the
                        // first call still build only one d0_2.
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

    public static final class VersionMessageBuilder extends c0_2 implements MessageLiteOrBuilder {
        private VersionMessageBuilder() {
            super(VersionMessage.getDefaultInstance());
        }

        /**
         * The int argument is ignored; case 4 of l passes 0.
         */
        public VersionMessageBuilder(int i) {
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

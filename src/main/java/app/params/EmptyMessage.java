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

public final class EmptyMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final EmptyMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        EmptyMessage emptyMessage = new EmptyMessage();
        DEFAULT_INSTANCE = emptyMessage;
        GeneratedMessageLite.w(EmptyMessage.class, emptyMessage);
    }

    private EmptyMessage() {
    }

    public static EmptyMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EmptyMessage) GeneratedMessageLite.u(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EmptyMessage getDefaultInstance() {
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
        switch (EnumUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new EmptyMessage();
            case 4:
                return new EmptyMessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    Parser parser2;
                    synchronized (EmptyMessage.class) {
                        parser2 = PARSER;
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

    public static final class EmptyMessageBuilder extends c0_2 implements MessageLiteOrBuilder {
        private EmptyMessageBuilder() {
            super(EmptyMessage.getDefaultInstance());
        }

        public EmptyMessageBuilder(int i) {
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

package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FloatingRoom extends GeneratedMessageLite<FloatingRoom, FloatingRoom.FloatingRoomBuilder> implements RoomType {
    private static final FloatingRoom DEFAULT_INSTANCE = new FloatingRoom();
    private static volatile Parser<FloatingRoom> PARSER = null;
    public static final int RID_FIELD_NUMBER = 1;
    public static final int ROOM_TYPE_FIELD_NUMBER = 2;
    private long rid_;
    private String roomType_ = "";

    private FloatingRoom() {
    }

    @Override // com.ixsatra.mt.messages.RoomType
    public long getRid() {
        return this.rid_;
    }

    private void setRid(long value) {
        this.rid_ = value;
    }

    private void clearRid() {
        this.rid_ = 0;
    }

    @Override // com.ixsatra.mt.messages.RoomType
    public String getRoomType() {
        return this.roomType_;
    }

    @Override // com.ixsatra.mt.messages.RoomType
    public ByteString getRoomTypeBytes() {
        return ByteString.copyFromUtf8(this.roomType_);
    }

    private void setRoomType(String value) {
        value.getClass();
        this.roomType_ = value;
    }

    private void clearRoomType() {
        this.roomType_ = getDefaultInstance().getRoomType();
    }

    private void setRoomTypeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.roomType_ = value.toStringUtf8();
    }

    public static FloatingRoom parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FloatingRoom parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FloatingRoom parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FloatingRoom parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FloatingRoom parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FloatingRoom parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FloatingRoom parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FloatingRoom parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FloatingRoom parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FloatingRoom parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FloatingRoom parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FloatingRoom parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FloatingRoomBuilder newBuilder() {
        return (FloatingRoomBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FloatingRoomBuilder newBuilder(FloatingRoom prototype) {
        return (FloatingRoomBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FloatingRoom();
            case NEW_BUILDER:
                return new FloatingRoomBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002Ȉ", new Object[]{"rid_", "roomType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FloatingRoom> parser = PARSER;
                if (parser == null) {
                    synchronized (FloatingRoom.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static FloatingRoom getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FloatingRoom> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class FloatingRoomBuilder extends GeneratedMessageLite.Builder<FloatingRoom, FloatingRoomBuilder> implements RoomType {
        private FloatingRoomBuilder() {
            super(FloatingRoom.DEFAULT_INSTANCE);
        }

        @Override // com.ixsatra.mt.messages.RoomType
        public long getRid() {
            return this.instance.getRid();
        }

        public FloatingRoomBuilder setRid(long value) {
            copyOnWrite();
            ((FloatingRoom) this.instance).setRid(value);
            return this;
        }

        public FloatingRoomBuilder clearRid() {
            copyOnWrite();
            ((FloatingRoom) this.instance).clearRid();
            return this;
        }

        @Override // com.ixsatra.mt.messages.RoomType
        public String getRoomType() {
            return this.instance.getRoomType();
        }

        @Override // com.ixsatra.mt.messages.RoomType
        public ByteString getRoomTypeBytes() {
            return this.instance.getRoomTypeBytes();
        }

        public FloatingRoomBuilder setRoomType(String value) {
            copyOnWrite();
            ((FloatingRoom) this.instance).setRoomType(value);
            return this;
        }

        public FloatingRoomBuilder clearRoomType() {
            copyOnWrite();
            ((FloatingRoom) this.instance).clearRoomType();
            return this;
        }

        public FloatingRoomBuilder setRoomTypeBytes(ByteString value) {
            copyOnWrite();
            ((FloatingRoom) this.instance).setRoomTypeBytes(value);
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(FloatingRoom.class, DEFAULT_INSTANCE);
    }
}

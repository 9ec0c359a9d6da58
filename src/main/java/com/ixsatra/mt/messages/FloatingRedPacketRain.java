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

//浮屏红包雨
public final class FloatingRedPacketRain extends GeneratedMessageLite<FloatingRedPacketRain, FloatingRedPacketRain.FloatingRedPacketRainBuilder> implements RoomNotice {
    public static final int DESC_FIELD_NUMBER = 4;
    private static final FloatingRedPacketRain DEFAULT_INSTANCE = new FloatingRedPacketRain();
    private static volatile Parser<FloatingRedPacketRain> PARSER = null;
    public static final int RID_FIELD_NUMBER = 3;
    public static final int ROOM_NAME_FIELD_NUMBER = 2;
    public static final int SEND_OTHER_NAME_FIELD_NUMBER = 5;
    public static final int SEND_USERNAME_FIELD_NUMBER = 1;
    private long rid_;
    private String sendUsername_ = "";
    private String roomName_ = "";
    private String desc_ = "";
    private String sendOtherName_ = "";

    private FloatingRedPacketRain() {
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public String getSendUsername() {
        return this.sendUsername_;
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public ByteString getSendUsernameBytes() {
        return ByteString.copyFromUtf8(this.sendUsername_);
    }

    private void setSendUsername(String value) {
        value.getClass();
        this.sendUsername_ = value;
    }

    private void clearSendUsername() {
        this.sendUsername_ = getDefaultInstance().getSendUsername();
    }

    private void setSendUsernameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.sendUsername_ = value.toStringUtf8();
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public String getRoomName() {
        return this.roomName_;
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public ByteString getRoomNameBytes() {
        return ByteString.copyFromUtf8(this.roomName_);
    }

    private void setRoomName(String value) {
        value.getClass();
        this.roomName_ = value;
    }

    private void clearRoomName() {
        this.roomName_ = getDefaultInstance().getRoomName();
    }

    private void setRoomNameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.roomName_ = value.toStringUtf8();
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public long getRid() {
        return this.rid_;
    }

    private void setRid(long value) {
        this.rid_ = value;
    }

    private void clearRid() {
        this.rid_ = 0;
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public String getDesc() {
        return this.desc_;
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public ByteString getDescBytes() {
        return ByteString.copyFromUtf8(this.desc_);
    }

    private void setDesc(String value) {
        value.getClass();
        this.desc_ = value;
    }

    private void clearDesc() {
        this.desc_ = getDefaultInstance().getDesc();
    }

    private void setDescBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.desc_ = value.toStringUtf8();
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public String getSendOtherName() {
        return this.sendOtherName_;
    }

    @Override // com.ixsatra.mt.messages.RoomNotice
    public ByteString getSendOtherNameBytes() {
        return ByteString.copyFromUtf8(this.sendOtherName_);
    }

    private void setSendOtherName(String value) {
        value.getClass();
        this.sendOtherName_ = value;
    }

    private void clearSendOtherName() {
        this.sendOtherName_ = getDefaultInstance().getSendOtherName();
    }

    private void setSendOtherNameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.sendOtherName_ = value.toStringUtf8();
    }

    public static FloatingRedPacketRain parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FloatingRedPacketRain parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FloatingRedPacketRain parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FloatingRedPacketRain parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FloatingRedPacketRain parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FloatingRedPacketRain parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FloatingRedPacketRain parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FloatingRedPacketRain parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FloatingRedPacketRain parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FloatingRedPacketRain parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FloatingRedPacketRain parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FloatingRedPacketRain parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FloatingRedPacketRainBuilder newBuilder() {
        return (FloatingRedPacketRainBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FloatingRedPacketRainBuilder newBuilder(FloatingRedPacketRain prototype) {
        return (FloatingRedPacketRainBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FloatingRedPacketRain();
            case NEW_BUILDER:
                return new FloatingRedPacketRainBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\u0003\u0004Ȉ\u0005Ȉ", new Object[]{"sendUsername_", "roomName_", "rid_", "desc_", "sendOtherName_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FloatingRedPacketRain> parser = PARSER;
                if (parser == null) {
                    synchronized (FloatingRedPacketRain.class) {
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

    public static FloatingRedPacketRain getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FloatingRedPacketRain> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class FloatingRedPacketRainBuilder extends GeneratedMessageLite.Builder<FloatingRedPacketRain, FloatingRedPacketRainBuilder> implements RoomNotice {
        private FloatingRedPacketRainBuilder() {
            super(FloatingRedPacketRain.DEFAULT_INSTANCE);
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public String getSendUsername() {
            return this.instance.getSendUsername();
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public ByteString getSendUsernameBytes() {
            return this.instance.getSendUsernameBytes();
        }

        public FloatingRedPacketRainBuilder setSendUsername(String value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setSendUsername(value);
            return this;
        }

        public FloatingRedPacketRainBuilder clearSendUsername() {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).clearSendUsername();
            return this;
        }

        public FloatingRedPacketRainBuilder setSendUsernameBytes(ByteString value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setSendUsernameBytes(value);
            return this;
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public String getRoomName() {
            return this.instance.getRoomName();
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public ByteString getRoomNameBytes() {
            return this.instance.getRoomNameBytes();
        }

        public FloatingRedPacketRainBuilder setRoomName(String value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setRoomName(value);
            return this;
        }

        public FloatingRedPacketRainBuilder clearRoomName() {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).clearRoomName();
            return this;
        }

        public FloatingRedPacketRainBuilder setRoomNameBytes(ByteString value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setRoomNameBytes(value);
            return this;
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public long getRid() {
            return this.instance.getRid();
        }

        public FloatingRedPacketRainBuilder setRid(long value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setRid(value);
            return this;
        }

        public FloatingRedPacketRainBuilder clearRid() {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).clearRid();
            return this;
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public String getDesc() {
            return this.instance.getDesc();
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public ByteString getDescBytes() {
            return this.instance.getDescBytes();
        }

        public FloatingRedPacketRainBuilder setDesc(String value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setDesc(value);
            return this;
        }

        public FloatingRedPacketRainBuilder clearDesc() {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).clearDesc();
            return this;
        }

        public FloatingRedPacketRainBuilder setDescBytes(ByteString value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setDescBytes(value);
            return this;
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public String getSendOtherName() {
            return this.instance.getSendOtherName();
        }

        @Override // com.ixsatra.mt.messages.RoomNotice
        public ByteString getSendOtherNameBytes() {
            return this.instance.getSendOtherNameBytes();
        }

        public FloatingRedPacketRainBuilder setSendOtherName(String value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setSendOtherName(value);
            return this;
        }

        public FloatingRedPacketRainBuilder clearSendOtherName() {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).clearSendOtherName();
            return this;
        }

        public FloatingRedPacketRainBuilder setSendOtherNameBytes(ByteString value) {
            copyOnWrite();
            ((FloatingRedPacketRain) this.instance).setSendOtherNameBytes(value);
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(FloatingRedPacketRain.class, DEFAULT_INSTANCE);
    }
}

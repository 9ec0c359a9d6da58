package com.ixsatra.mt.messages;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class RoomSendRedPackDealV2 extends
        GeneratedMessageLite<RoomSendRedPackDealV2, RoomSendRedPackDealV2.Builder> implements
        RedPacketSendList {
    private static final RoomSendRedPackDealV2 DEFAULT_INSTANCE;
    private static volatile Parser<RoomSendRedPackDealV2> PARSER;
    public static final int LISTS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<RoomSendRedPackV2> lists_ = emptyProtobufList();

    private RoomSendRedPackDealV2() {
    }

    public static RoomSendRedPackDealV2 parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    private void ensureListsIsMutable() {
        Internal.ProtobufList<RoomSendRedPackV2> lists = this.lists_;
        if (!lists.isModifiable()) {
            this.lists_ = GeneratedMessageLite.mutableCopy(lists);
        }
    }

    private void setLists(int i, RoomSendRedPackV2 value) {
        if (value != null) {
            ensureListsIsMutable();
            this.lists_.set(i, value);
            return;
        }
        throw null;
    }

    private void addLists(RoomSendRedPackV2 value) {
        if (value != null) {
            ensureListsIsMutable();
            this.lists_.add(value);
            return;
        }
        throw null;
    }

    private void addLists(int i, RoomSendRedPackV2 value) {
        if (value != null) {
            ensureListsIsMutable();
            this.lists_.add(i, value);
            return;
        }
        throw null;
    }

    private void addAllLists(Iterable<? extends RoomSendRedPackV2> iterable) {
        ensureListsIsMutable();
        AbstractMessageLite.addAll(iterable, this.lists_);
    }

    private void clearLists() {
        this.lists_ = emptyProtobufList();
    }

    private void removeLists(int i) {
        ensureListsIsMutable();
        this.lists_.remove(i);
    }

    @Override 
    public List<RoomSendRedPackV2> getListsList() {
        return this.lists_;
    }

    public List<? extends RoomRainConfigInfo> getListsOrBuilderList() {
        return this.lists_;
    }

    @Override 
    public int getListsCount() {
        return this.lists_.size();
    }

    @Override 
    public RoomSendRedPackV2 getLists(int i) {
        return this.lists_.get(i);
    }

    public RoomRainConfigInfo getListsOrBuilder(int i) {
        return this.lists_.get(i);
    }

    public static RoomSendRedPackDealV2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static RoomSendRedPackDealV2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static RoomSendRedPackDealV2 parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static RoomSendRedPackDealV2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static RoomSendRedPackDealV2 parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static RoomSendRedPackDealV2 parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static RoomSendRedPackDealV2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static RoomSendRedPackDealV2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RoomSendRedPackDealV2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static RoomSendRedPackDealV2 parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static RoomSendRedPackDealV2 parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RoomSendRedPackDealV2 roomSendRedPackDealV2) {
        return DEFAULT_INSTANCE.createBuilder(roomSendRedPackDealV2);
    }

    static {
        RoomSendRedPackDealV2 roomSendRedPackDealV2 = new RoomSendRedPackDealV2();
        DEFAULT_INSTANCE = roomSendRedPackDealV2;
        GeneratedMessageLite.registerDefaultInstance(RoomSendRedPackDealV2.class, roomSendRedPackDealV2);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomSendRedPackDealV2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"lists_", RoomSendRedPackV2.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RoomSendRedPackDealV2> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomSendRedPackDealV2.class) {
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

    public static RoomSendRedPackDealV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomSendRedPackDealV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RoomSendRedPackDealV2, Builder> implements
            RedPacketSendList {
        private Builder() {
            super(RoomSendRedPackDealV2.DEFAULT_INSTANCE);
        }

        @Override 
        public List<RoomSendRedPackV2> getListsList() {
            return Collections.unmodifiableList(((RoomSendRedPackDealV2) this.instance).getListsList());
        }

        @Override 
        public int getListsCount() {
            return ((RoomSendRedPackDealV2) this.instance).getListsCount();
        }

        @Override 
        public RoomSendRedPackV2 getLists(int i) {
            return ((RoomSendRedPackDealV2) this.instance).getLists(i);
        }

        public Builder setLists(int i, RoomSendRedPackV2 value) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).setLists(i, value);
            return this;
        }

        public Builder setLists(int i, RoomSendRedPackV2.Builder builder) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).setLists(i, builder.build());
            return this;
        }

        public Builder addLists(RoomSendRedPackV2 value) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).addLists(value);
            return this;
        }

        public Builder addLists(int i, RoomSendRedPackV2 value) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).addLists(i, value);
            return this;
        }

        public Builder addLists(RoomSendRedPackV2.Builder builder) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).addLists(builder.build());
            return this;
        }

        public Builder addLists(int i, RoomSendRedPackV2.Builder builder) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).addLists(i, builder.build());
            return this;
        }

        public Builder addAllLists(Iterable<? extends RoomSendRedPackV2> iterable) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).addAllLists(iterable);
            return this;
        }

        public Builder clearLists() {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).clearLists();
            return this;
        }

        public Builder removeLists(int i) {
            copyOnWrite();
            ((RoomSendRedPackDealV2) this.instance).removeLists(i);
            return this;
        }
    }
}

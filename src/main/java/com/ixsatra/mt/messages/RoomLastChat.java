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

public final class RoomLastChat extends GeneratedMessageLite<RoomLastChat, RoomLastChat.RoomLastChatBuilder> implements RoomChatListInfo {
    public static final int CHAT_LIST_FIELD_NUMBER = 2;
    private static final RoomLastChat DEFAULT_INSTANCE = new RoomLastChat();
    private static volatile Parser<RoomLastChat> PARSER = null;
    public static final int RID_FIELD_NUMBER = 1;
    private Internal.ProtobufList<SpeakMsg> chatList_ = emptyProtobufList();
    private int rid_;

    private RoomLastChat() {
    }

    public static final class RoomLastChatBuilder extends GeneratedMessageLite.Builder<RoomLastChat, RoomLastChatBuilder> implements RoomChatListInfo {
        private RoomLastChatBuilder() {
            super(RoomLastChat.DEFAULT_INSTANCE);
        }

        @Override
        public int getRid() {
            return this.instance.getRid();
        }

        public RoomLastChatBuilder setRid(int value) {
            copyOnWrite();
            ((RoomLastChat) this.instance).setRid(value);
            return this;
        }

        public RoomLastChatBuilder clearRid() {
            copyOnWrite();
            ((RoomLastChat) this.instance).clearRid();
            return this;
        }

        @Override
        public List<SpeakMsg> getChatListList() {
            return Collections.unmodifiableList(((RoomLastChat) this.instance).getChatListList());
        }

        @Override
        public int getChatListCount() {
            return this.instance.getChatListCount();
        }

        @Override
        public SpeakMsg getChatList(int index) {
            return this.instance.getChatList(index);
        }

        public RoomLastChatBuilder setChatList(int index, SpeakMsg value) {
            copyOnWrite();
            ((RoomLastChat) this.instance).setChatList(index, value);
            return this;
        }

        public RoomLastChatBuilder setChatList(int index, SpeakMsg.Builder builderForValue) {
            copyOnWrite();
            ((RoomLastChat) this.instance).setChatList(index, builderForValue.build());
            return this;
        }

        public RoomLastChatBuilder addChatList(SpeakMsg value) {
            copyOnWrite();
            ((RoomLastChat) this.instance).addChatList(value);
            return this;
        }

        public RoomLastChatBuilder addChatList(int index, SpeakMsg value) {
            copyOnWrite();
            ((RoomLastChat) this.instance).addChatList(index, value);
            return this;
        }

        public RoomLastChatBuilder addChatList(SpeakMsg.Builder builderForValue) {
            copyOnWrite();
            ((RoomLastChat) this.instance).addChatList(builderForValue.build());
            return this;
        }

        public RoomLastChatBuilder addChatList(int index, SpeakMsg.Builder builderForValue) {
            copyOnWrite();
            ((RoomLastChat) this.instance).addChatList(index, builderForValue.build());
            return this;
        }

        public RoomLastChatBuilder addAllChatList(Iterable<? extends SpeakMsg> values) {
            copyOnWrite();
            ((RoomLastChat) this.instance).addAllChatList(values);
            return this;
        }

        public RoomLastChatBuilder clearChatList() {
            copyOnWrite();
            ((RoomLastChat) this.instance).clearChatList();
            return this;
        }

        public RoomLastChatBuilder removeChatList(int index) {
            copyOnWrite();
            ((RoomLastChat) this.instance).removeChatList(index);
            return this;
        }
    }

    @Override // com.ixsatra.mt.messages.RoomChatListInfo
    public int getRid() {
        return this.rid_;
    }

    private void setRid(int value) {
        this.rid_ = value;
    }

    private void clearRid() {
        this.rid_ = 0;
    }

    @Override // com.ixsatra.mt.messages.RoomChatListInfo
    public List<SpeakMsg> getChatListList() {
        return this.chatList_;
    }

    public List<? extends EmojiMessage> getChatListOrBuilderList() {
        return this.chatList_;
    }

    @Override // com.ixsatra.mt.messages.RoomChatListInfo
    public int getChatListCount() {
        return this.chatList_.size();
    }

    @Override // com.ixsatra.mt.messages.RoomChatListInfo
    public SpeakMsg getChatList(int index) {
        return this.chatList_.get(index);
    }

    public EmojiMessage getChatListOrBuilder(int index) {
        return this.chatList_.get(index);
    }

    private void ensureChatListIsMutable() {
        Internal.ProtobufList<SpeakMsg> tmp = this.chatList_;
        if (!tmp.isModifiable()) {
            this.chatList_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setChatList(int index, SpeakMsg value) {
        value.getClass();
        ensureChatListIsMutable();
        this.chatList_.set(index, value);
    }

    private void addChatList(SpeakMsg value) {
        value.getClass();
        ensureChatListIsMutable();
        this.chatList_.add(value);
    }

    private void addChatList(int index, SpeakMsg value) {
        value.getClass();
        ensureChatListIsMutable();
        this.chatList_.add(index, value);
    }

    private void addAllChatList(Iterable<? extends SpeakMsg> values) {
        ensureChatListIsMutable();
        AbstractMessageLite.addAll(values, this.chatList_);
    }

    private void clearChatList() {
        this.chatList_ = emptyProtobufList();
    }

    private void removeChatList(int index) {
        ensureChatListIsMutable();
        this.chatList_.remove(index);
    }

    public static RoomLastChat parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomLastChat parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomLastChat parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomLastChat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomLastChat parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomLastChat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomLastChat parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomLastChat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomLastChat parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomLastChat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomLastChat parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomLastChat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomLastChatBuilder newBuilder() {
        return (RoomLastChatBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RoomLastChatBuilder newBuilder(RoomLastChat prototype) {
        return (RoomLastChatBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomLastChat();
            case NEW_BUILDER:
                return new RoomLastChatBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u000b\u0002\u001b", new Object[]{"rid_", "chatList_", SpeakMsg.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RoomLastChat> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RoomLastChat.class) {
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            tmpPARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RoomLastChat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomLastChat> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(RoomLastChat.class, DEFAULT_INSTANCE);
    }
}

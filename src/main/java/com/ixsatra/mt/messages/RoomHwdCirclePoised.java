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

public final class RoomHwdCirclePoised extends GeneratedMessageLite<RoomHwdCirclePoised, RoomHwdCirclePoised.RoomHwdCirclePoisedBuilder> implements LuckyGiftInfo {
    public static final int ENDTIME_FIELD_NUMBER = 8;
    public static final int GIFT_ID_FIELD_NUMBER = 6;
    public static final int GIFT_NAME_FIELD_NUMBER = 5;
    public static final int ISLUCK_FIELD_NUMBER = 2;
    public static final int LUCKTIME_FIELD_NUMBER = 1;
    private static final RoomHwdCirclePoised DEFAULT_INSTANCE = new RoomHwdCirclePoised();
    private static volatile Parser<RoomHwdCirclePoised> PARSER = null;
    public static final int RATIO_FIELD_NUMBER = 7;
    public static final int SCORE_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 3;
    private long endtime_;
    private int giftId_;
    private int isluck_;
    private long lucktime_;
    private int ratio_;
    private int score_;
    private int type_;
    private String giftName_ = "";

    private RoomHwdCirclePoised() {
    }

    public static final class RoomHwdCirclePoisedBuilder extends GeneratedMessageLite.Builder<RoomHwdCirclePoised, RoomHwdCirclePoisedBuilder> implements LuckyGiftInfo {
        private RoomHwdCirclePoisedBuilder() {
            super(RoomHwdCirclePoised.DEFAULT_INSTANCE);
        }

        @Override
        public long getLucktime() {
            return this.instance.getLucktime();
        }

        public RoomHwdCirclePoisedBuilder setLucktime(long value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setLucktime(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearLucktime() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearLucktime();
            return this;
        }

        @Override
        public int getIsluck() {
            return this.instance.getIsluck();
        }

        public RoomHwdCirclePoisedBuilder setIsluck(int value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setIsluck(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearIsluck() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearIsluck();
            return this;
        }

        @Override
        public int getType() {
            return this.instance.getType();
        }

        public RoomHwdCirclePoisedBuilder setType(int value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setType(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearType() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearType();
            return this;
        }

        @Override
        public int getScore() {
            return this.instance.getScore();
        }

        public RoomHwdCirclePoisedBuilder setScore(int value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setScore(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearScore() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearScore();
            return this;
        }

        @Override
        public String getGiftName() {
            return this.instance.getGiftName();
        }

        @Override
        public ByteString getGiftNameBytes() {
            return this.instance.getGiftNameBytes();
        }

        public RoomHwdCirclePoisedBuilder setGiftName(String value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setGiftName(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearGiftName() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearGiftName();
            return this;
        }

        public RoomHwdCirclePoisedBuilder setGiftNameBytes(ByteString value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setGiftNameBytes(value);
            return this;
        }

        @Override
        public int getGiftId() {
            return this.instance.getGiftId();
        }

        public RoomHwdCirclePoisedBuilder setGiftId(int value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setGiftId(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearGiftId() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearGiftId();
            return this;
        }

        @Override
        public int getRatio() {
            return this.instance.getRatio();
        }

        public RoomHwdCirclePoisedBuilder setRatio(int value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setRatio(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearRatio() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearRatio();
            return this;
        }

        @Override
        public long getEndtime() {
            return this.instance.getEndtime();
        }

        public RoomHwdCirclePoisedBuilder setEndtime(long value) {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).setEndtime(value);
            return this;
        }

        public RoomHwdCirclePoisedBuilder clearEndtime() {
            copyOnWrite();
            ((RoomHwdCirclePoised) this.instance).clearEndtime();
            return this;
        }
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public long getLucktime() {
        return this.lucktime_;
    }

    private void setLucktime(long value) {
        this.lucktime_ = value;
    }

    private void clearLucktime() {
        this.lucktime_ = 0;
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public int getIsluck() {
        return this.isluck_;
    }

    private void setIsluck(int value) {
        this.isluck_ = value;
    }

    private void clearIsluck() {
        this.isluck_ = 0;
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public int getType() {
        return this.type_;
    }

    private void setType(int value) {
        this.type_ = value;
    }

    private void clearType() {
        this.type_ = 0;
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public int getScore() {
        return this.score_;
    }

    private void setScore(int value) {
        this.score_ = value;
    }

    private void clearScore() {
        this.score_ = 0;
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public String getGiftName() {
        return this.giftName_;
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public ByteString getGiftNameBytes() {
        return ByteString.copyFromUtf8(this.giftName_);
    }

    private void setGiftName(String value) {
        value.getClass();
        this.giftName_ = value;
    }

    private void clearGiftName() {
        this.giftName_ = getDefaultInstance().getGiftName();
    }

    private void setGiftNameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.giftName_ = value.toStringUtf8();
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public int getGiftId() {
        return this.giftId_;
    }

    private void setGiftId(int value) {
        this.giftId_ = value;
    }

    private void clearGiftId() {
        this.giftId_ = 0;
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public int getRatio() {
        return this.ratio_;
    }

    private void setRatio(int value) {
        this.ratio_ = value;
    }

    private void clearRatio() {
        this.ratio_ = 0;
    }

    @Override // com.ixsatra.mt.messages.LuckyGiftInfo
    public long getEndtime() {
        return this.endtime_;
    }

    private void setEndtime(long value) {
        this.endtime_ = value;
    }

    private void clearEndtime() {
        this.endtime_ = 0;
    }

    public static RoomHwdCirclePoised parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomHwdCirclePoised parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomHwdCirclePoised parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomHwdCirclePoised parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomHwdCirclePoised parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomHwdCirclePoised parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomHwdCirclePoised parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomHwdCirclePoised parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomHwdCirclePoised parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomHwdCirclePoised parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomHwdCirclePoised parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomHwdCirclePoised parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomHwdCirclePoisedBuilder newBuilder() {
        return (RoomHwdCirclePoisedBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RoomHwdCirclePoisedBuilder newBuilder(RoomHwdCirclePoised prototype) {
        return (RoomHwdCirclePoisedBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomHwdCirclePoised();
            case NEW_BUILDER:
                return new RoomHwdCirclePoisedBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0003\u0002\u000b\u0003\u000b\u0004\u000b\u0005\u0208\u0006\u000b\u0007\u000b\b\u0003", new Object[]{"lucktime_", "isluck_", "type_", "score_", "giftName_", "giftId_", "ratio_", "endtime_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RoomHwdCirclePoised> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RoomHwdCirclePoised.class) {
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

    public static RoomHwdCirclePoised getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomHwdCirclePoised> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(RoomHwdCirclePoised.class, DEFAULT_INSTANCE);
    }
}

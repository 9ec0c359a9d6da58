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

public final class RoomMicInfo extends GeneratedMessageLite<RoomMicInfo, RoomMicInfo.Builder> implements MicUserInfo {
    public static final int AVATAR_FRAME_FIELD_NUMBER = 3;
    public static final int BEFORE_POSITION_FIELD_NUMBER = 9;
    private static final RoomMicInfo DEFAULT_INSTANCE;
    public static final int FRAME_RATIO_FIELD_NUMBER = 4;
    public static final int HEADIMAGE_FIELD_NUMBER = 8;
    public static final int INCOME_FIELD_NUMBER = 11;
    public static final int IS_HEART_FIELD_NUMBER = 10;
    public static final int IS_LOCK_FIELD_NUMBER = 1;
    public static final int IS_MUTE_FIELD_NUMBER = 2;
    public static final int NICKNAME_FIELD_NUMBER = 6;
    private static volatile Parser<RoomMicInfo> PARSER = null;
    public static final int SEX_FIELD_NUMBER = 7;
    public static final int SONIC_WAVE_FIELD_NUMBER = 12;
    public static final int SONIC_WAVE_RATIO_FIELD_NUMBER = 13;
    public static final int UID_FIELD_NUMBER = 5;
    private String avatarFrame_ = "";
    private int beforePosition_;
    private float frameRatio_;
    private long income_;
    private String headimage_ = "";
    private int isHeart_;
    private int isLock_;
    private int isMute_;
    private String nickname_ = "";
    private int sex_;
    private float sonicWaveRatio_;
    private long sonicWave_;
    private int uid_;

    private RoomMicInfo() {
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public int getIsLock() {
        return this.isLock_;
    }

    private void setIsLock(int value) {
        this.isLock_ = value;
    }

    private void clearIsLock() {
        this.isLock_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public int getIsMute() {
        return this.isMute_;
    }

    private void setIsMute(int value) {
        this.isMute_ = value;
    }

    private void clearIsMute() {
        this.isMute_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public String getAvatarFrame() {
        return this.avatarFrame_;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public ByteString getAvatarFrameBytes() {
        return ByteString.copyFromUtf8(this.avatarFrame_);
    }

    private void setAvatarFrame(String value) {
        if (value != null) {
            this.avatarFrame_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearAvatarFrame() {
        this.avatarFrame_ = getDefaultInstance().getAvatarFrame();
    }

    private void setAvatarFrameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.avatarFrame_ = value.toStringUtf8();
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public float getFrameRatio() {
        return this.frameRatio_;
    }

    private void setFrameRatio(float value) {
        this.frameRatio_ = value;
    }

    private void clearFrameRatio() {
        this.frameRatio_ = 0.0f;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public int getUid() {
        return this.uid_;
    }

    private void setUid(int value) {
        this.uid_ = value;
    }

    private void clearUid() {
        this.uid_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public String getNickname() {
        return this.nickname_;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public ByteString getNicknameBytes() {
        return ByteString.copyFromUtf8(this.nickname_);
    }

    private void setNickname(String value) {
        if (value != null) {
            this.nickname_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearNickname() {
        this.nickname_ = getDefaultInstance().getNickname();
    }

    private void setNicknameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.nickname_ = value.toStringUtf8();
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public int getSex() {
        return this.sex_;
    }

    private void setSex(int value) {
        this.sex_ = value;
    }

    private void clearSex() {
        this.sex_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public String getHeadimage() {
        return this.headimage_;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public ByteString getHeadimageBytes() {
        return ByteString.copyFromUtf8(this.headimage_);
    }

    private void setHeadimage(String value) {
        if (value != null) {
            this.headimage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearHeadimage() {
        this.headimage_ = getDefaultInstance().getHeadimage();
    }

    private void setHeadimageBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.headimage_ = value.toStringUtf8();
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public int getBeforePosition() {
        return this.beforePosition_;
    }

    private void setBeforePosition(int value) {
        this.beforePosition_ = value;
    }

    private void clearBeforePosition() {
        this.beforePosition_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public int getIsHeart() {
        return this.isHeart_;
    }

    private void setIsHeart(int value) {
        this.isHeart_ = value;
    }

    private void clearIsHeart() {
        this.isHeart_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public long getIncome() {
        return this.income_;
    }

    private void setIncome(long value) {
        this.income_ = value;
    }

    private void clearIncome() {
        this.income_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public long getSonicWave() {
        return this.sonicWave_;
    }

    private void setSonicWave(long value) {
        this.sonicWave_ = value;
    }

    private void clearSonicWave() {
        this.sonicWave_ = 0;
    }

    @Override // com.ixsatra.mt.messages.MicUserInfo
    public float getSonicWaveRatio() {
        return this.sonicWaveRatio_;
    }

    private void setSonicWaveRatio(float value) {
        this.sonicWaveRatio_ = value;
    }

    private void clearSonicWaveRatio() {
        this.sonicWaveRatio_ = 0.0f;
    }

    public static RoomMicInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomMicInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomMicInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomMicInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomMicInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomMicInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomMicInfo parseFrom(InputStream input) throws IOException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMicInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomMicInfo parseDelimitedFrom(InputStream input) throws IOException {
        return (RoomMicInfo) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMicInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomMicInfo) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomMicInfo parseFrom(CodedInputStream input) throws IOException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMicInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomMicInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RoomMicInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomMicInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0208\u0004\u0001\u0005\u000b\u0006\u0208\u0007\u000b\b\u0208\t\u000b\n\u000b\u000b\u0003\f\u0002\r\u0001", new Object[]{"isLock_", "isMute_", "avatarFrame_", "frameRatio_", "uid_", "nickname_", "sex_", "headimage_", "beforePosition_", "isHeart_", "income_", "sonicWave_", "sonicWaveRatio_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RoomMicInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomMicInfo.class) {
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

    static {
        RoomMicInfo defaultInstance = new RoomMicInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RoomMicInfo.class, defaultInstance);
    }

    public static RoomMicInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomMicInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RoomMicInfo, Builder> implements MicUserInfo {
        private Builder() {
            super(RoomMicInfo.DEFAULT_INSTANCE);
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public int getIsLock() {
            return ((RoomMicInfo) this.instance).getIsLock();
        }

        public Builder setIsLock(int value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setIsLock(value);
            return this;
        }

        public Builder clearIsLock() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearIsLock();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public int getIsMute() {
            return ((RoomMicInfo) this.instance).getIsMute();
        }

        public Builder setIsMute(int value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setIsMute(value);
            return this;
        }

        public Builder clearIsMute() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearIsMute();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public String getAvatarFrame() {
            return ((RoomMicInfo) this.instance).getAvatarFrame();
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public ByteString getAvatarFrameBytes() {
            return ((RoomMicInfo) this.instance).getAvatarFrameBytes();
        }

        public Builder setAvatarFrame(String value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setAvatarFrame(value);
            return this;
        }

        public Builder clearAvatarFrame() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearAvatarFrame();
            return this;
        }

        public Builder setAvatarFrameBytes(ByteString value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setAvatarFrameBytes(value);
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public float getFrameRatio() {
            return ((RoomMicInfo) this.instance).getFrameRatio();
        }

        public Builder setFrameRatio(float value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setFrameRatio(value);
            return this;
        }

        public Builder clearFrameRatio() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearFrameRatio();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public int getUid() {
            return ((RoomMicInfo) this.instance).getUid();
        }

        public Builder setUid(int value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setUid(value);
            return this;
        }

        public Builder clearUid() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearUid();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public String getNickname() {
            return ((RoomMicInfo) this.instance).getNickname();
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public ByteString getNicknameBytes() {
            return ((RoomMicInfo) this.instance).getNicknameBytes();
        }

        public Builder setNickname(String value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setNickname(value);
            return this;
        }

        public Builder clearNickname() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearNickname();
            return this;
        }

        public Builder setNicknameBytes(ByteString value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setNicknameBytes(value);
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public int getSex() {
            return ((RoomMicInfo) this.instance).getSex();
        }

        public Builder setSex(int value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setSex(value);
            return this;
        }

        public Builder clearSex() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearSex();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public String getHeadimage() {
            return ((RoomMicInfo) this.instance).getHeadimage();
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public ByteString getHeadimageBytes() {
            return ((RoomMicInfo) this.instance).getHeadimageBytes();
        }

        public Builder setHeadimage(String value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setHeadimage(value);
            return this;
        }

        public Builder clearHeadimage() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearHeadimage();
            return this;
        }

        public Builder setHeadimageBytes(ByteString value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setHeadimageBytes(value);
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public int getBeforePosition() {
            return ((RoomMicInfo) this.instance).getBeforePosition();
        }

        public Builder setBeforePosition(int value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setBeforePosition(value);
            return this;
        }

        public Builder clearBeforePosition() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearBeforePosition();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public int getIsHeart() {
            return ((RoomMicInfo) this.instance).getIsHeart();
        }

        public Builder setIsHeart(int value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setIsHeart(value);
            return this;
        }

        public Builder clearIsHeart() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearIsHeart();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public long getIncome() {
            return ((RoomMicInfo) this.instance).getIncome();
        }

        public Builder setIncome(long value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setIncome(value);
            return this;
        }

        public Builder clearIncome() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearIncome();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public long getSonicWave() {
            return ((RoomMicInfo) this.instance).getSonicWave();
        }

        public Builder setSonicWave(long value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setSonicWave(value);
            return this;
        }

        public Builder clearSonicWave() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearSonicWave();
            return this;
        }

        @Override // com.ixsatra.mt.messages.MicUserInfo
        public float getSonicWaveRatio() {
            return ((RoomMicInfo) this.instance).getSonicWaveRatio();
        }

        public Builder setSonicWaveRatio(float value) {
            copyOnWrite();
            ((RoomMicInfo) this.instance).setSonicWaveRatio(value);
            return this;
        }

        public Builder clearSonicWaveRatio() {
            copyOnWrite();
            ((RoomMicInfo) this.instance).clearSonicWaveRatio();
            return this;
        }
    }
}

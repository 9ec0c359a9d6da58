package com.ixsatra.mt.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class RoomSendRedPackV2 extends
        GeneratedMessageLite<RoomSendRedPackV2, RoomSendRedPackV2.Builder> implements
        RoomRainConfigInfo {
    private RoomSendRedPackV2() {
        rainRedId_ = "";
        rainRedImg_ = "";
    }

    public static final int WELFARE_COUNT_FIELD_NUMBER = 1;
    private long welfareCount_;

    /**
     * @return The welfareCount.
     */
    @java.lang.Override
    public long getWelfareCount() {
        return welfareCount_;
    }

    private void setWelfareCount(long value) {

        welfareCount_ = value;
    }

    private void clearWelfareCount() {

        welfareCount_ = 0L;
    }

    public static final int WELFARE_DOWN_TIME_FIELD_NUMBER = 2;
    private long welfareDownTime_;

    /**
     * @return The welfareDownTime.
     */
    @java.lang.Override
    public long getWelfareDownTime() {
        return welfareDownTime_;
    }

    private void setWelfareDownTime(long value) {

        welfareDownTime_ = value;
    }

    private void clearWelfareDownTime() {

        welfareDownTime_ = 0L;
    }

    public static final int WELFARE_SPAN_TIME_FIELD_NUMBER = 3;
    private long welfareSpanTime_;

    /**
     * @return The welfareSpanTime.
     */
    @java.lang.Override
    public long getWelfareSpanTime() {
        return welfareSpanTime_;
    }

    private void setWelfareSpanTime(long value) {

        welfareSpanTime_ = value;
    }

    private void clearWelfareSpanTime() {

        welfareSpanTime_ = 0L;
    }

    public static final int RAIN_COUNT_FIELD_NUMBER = 4;
    private long rainCount_;

    /**
     * @return The rainCount.
     */
    @java.lang.Override
    public long getRainCount() {
        return rainCount_;
    }

    private void setRainCount(long value) {

        rainCount_ = value;
    }

    private void clearRainCount() {

        rainCount_ = 0L;
    }

    public static final int RAIN_DOWN_TIME_FIELD_NUMBER = 5;
    private long rainDownTime_;

    /**
     * @return The rainDownTime.
     */
    @java.lang.Override
    public long getRainDownTime() {
        return rainDownTime_;
    }

    private void setRainDownTime(long value) {

        rainDownTime_ = value;
    }

    private void clearRainDownTime() {

        rainDownTime_ = 0L;
    }

    public static final int RAIN_SPAN_TIME_FIELD_NUMBER = 6;
    private long rainSpanTime_;

    /**
     * @return The rainSpanTime.
     */
    @java.lang.Override
    public long getRainSpanTime() {
        return rainSpanTime_;
    }

    private void setRainSpanTime(long value) {

        rainSpanTime_ = value;
    }

    private void clearRainSpanTime() {

        rainSpanTime_ = 0L;
    }

    public static final int RAIN_RED_ID_FIELD_NUMBER = 7;
    private java.lang.String rainRedId_;

    /**
     * @return The rainRedId.
     */
    @java.lang.Override
    public java.lang.String getRainRedId() {
        return rainRedId_;
    }

    /**
     * @return The bytes for rainRedId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRainRedIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rainRedId_);
    }

    private void setRainRedId(java.lang.String value) {
        // throws NullPointerException on null
        value.getClass();

        rainRedId_ = value;
    }

    private void clearRainRedId() {

        rainRedId_ = getDefaultInstance().getRainRedId();
    }

    /**
     * @param value The bytes for rainRedId to set.
     */
    private void setRainRedIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        rainRedId_ = value.toStringUtf8();

    }

    public static final int RAIN_RED_IMG_FIELD_NUMBER = 8;
    private java.lang.String rainRedImg_;

    /**
     * @return The rainRedImg.
     */
    @java.lang.Override
    public java.lang.String getRainRedImg() {
        return rainRedImg_;
    }

    /**
     * @return The bytes for rainRedImg.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRainRedImgBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(rainRedImg_);
    }

    private void setRainRedImg(java.lang.String value) {
        // throws NullPointerException on null
        value.getClass();

        rainRedImg_ = value;
    }

    private void clearRainRedImg() {

        rainRedImg_ = getDefaultInstance().getRainRedImg();
    }

    /**
     * @param value The bytes for rainRedImg to set.
     */
    private void setRainRedImgBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        rainRedImg_ = value.toStringUtf8();

    }

    public static final int RAIN_STATUS_FIELD_NUMBER = 9;
    private long rainStatus_;

    /**
     * @return The rainStatus.
     */
    @java.lang.Override
    public long getRainStatus() {
        return rainStatus_;
    }

    private void setRainStatus(long value) {

        rainStatus_ = value;
    }

    private void clearRainStatus() {

        rainStatus_ = 0L;
    }

    public static final int RAIN_CONFIG_GRADE_FIELD_NUMBER = 10;
    private long rainConfigGrade_;

    /**
     * @return The rainConfigGrade.
     */
    @java.lang.Override
    public long getRainConfigGrade() {
        return rainConfigGrade_;
    }

    private void setRainConfigGrade(long value) {

        rainConfigGrade_ = value;
    }

    private void clearRainConfigGrade() {

        rainConfigGrade_ = 0L;
    }

    public static final int IS_MOD_FIELD_NUMBER = 11;
    private long isMod_;

    /**
     * @return The isMod.
     */
    @java.lang.Override
    public long getIsMod() {
        return isMod_;
    }

    private void setIsMod(long value) {

        isMod_ = value;
    }

    private void clearIsMod() {

        isMod_ = 0L;
    }

    public static RoomSendRedPackV2 parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RoomSendRedPackV2 parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomSendRedPackV2 parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RoomSendRedPackV2 parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomSendRedPackV2 parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static RoomSendRedPackV2 parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomSendRedPackV2 parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RoomSendRedPackV2 parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomSendRedPackV2 parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomSendRedPackV2 parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomSendRedPackV2 parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RoomSendRedPackV2 parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RoomSendRedPackV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code RoomSendRedPackV2}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    RoomSendRedPackV2, Builder> implements
            RoomRainConfigInfo {
// Construct using RoomSendRedPackV2.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The welfareCount.
         */
        @java.lang.Override
        public long getWelfareCount() {
            return instance.getWelfareCount();
        }

        /**
         * @param value The welfareCount to set.
         * @return This builder for chaining.
         */
        public Builder setWelfareCount(long value) {
            copyOnWrite();
            instance.setWelfareCount(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearWelfareCount() {
            copyOnWrite();
            instance.clearWelfareCount();
            return this;
        }

        /**
         * @return The welfareDownTime.
         */
        @java.lang.Override
        public long getWelfareDownTime() {
            return instance.getWelfareDownTime();
        }

        /**
         * @param value The welfareDownTime to set.
         * @return This builder for chaining.
         */
        public Builder setWelfareDownTime(long value) {
            copyOnWrite();
            instance.setWelfareDownTime(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearWelfareDownTime() {
            copyOnWrite();
            instance.clearWelfareDownTime();
            return this;
        }

        /**
         * @return The welfareSpanTime.
         */
        @java.lang.Override
        public long getWelfareSpanTime() {
            return instance.getWelfareSpanTime();
        }

        /**
         * @param value The welfareSpanTime to set.
         * @return This builder for chaining.
         */
        public Builder setWelfareSpanTime(long value) {
            copyOnWrite();
            instance.setWelfareSpanTime(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearWelfareSpanTime() {
            copyOnWrite();
            instance.clearWelfareSpanTime();
            return this;
        }

        /**
         * @return The rainCount.
         */
        @java.lang.Override
        public long getRainCount() {
            return instance.getRainCount();
        }

        /**
         * @param value The rainCount to set.
         * @return This builder for chaining.
         */
        public Builder setRainCount(long value) {
            copyOnWrite();
            instance.setRainCount(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearRainCount() {
            copyOnWrite();
            instance.clearRainCount();
            return this;
        }

        /**
         * @return The rainDownTime.
         */
        @java.lang.Override
        public long getRainDownTime() {
            return instance.getRainDownTime();
        }

        /**
         * @param value The rainDownTime to set.
         * @return This builder for chaining.
         */
        public Builder setRainDownTime(long value) {
            copyOnWrite();
            instance.setRainDownTime(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearRainDownTime() {
            copyOnWrite();
            instance.clearRainDownTime();
            return this;
        }

        /**
         * @return The rainSpanTime.
         */
        @java.lang.Override
        public long getRainSpanTime() {
            return instance.getRainSpanTime();
        }

        /**
         * @param value The rainSpanTime to set.
         * @return This builder for chaining.
         */
        public Builder setRainSpanTime(long value) {
            copyOnWrite();
            instance.setRainSpanTime(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearRainSpanTime() {
            copyOnWrite();
            instance.clearRainSpanTime();
            return this;
        }

        /**
         * @return The rainRedId.
         */
        @java.lang.Override
        public java.lang.String getRainRedId() {
            return instance.getRainRedId();
        }

        /**
         * @return The bytes for rainRedId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRainRedIdBytes() {
            return instance.getRainRedIdBytes();
        }

        /**
         * @param value The rainRedId to set.
         * @return This builder for chaining.
         */
        public Builder setRainRedId(
                java.lang.String value) {
            copyOnWrite();
            instance.setRainRedId(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearRainRedId() {
            copyOnWrite();
            instance.clearRainRedId();
            return this;
        }

        /**
         * @param value The bytes for rainRedId to set.
         * @return This builder for chaining.
         */
        public Builder setRainRedIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRainRedIdBytes(value);
            return this;
        }

        /**
         * @return The rainRedImg.
         */
        @java.lang.Override
        public java.lang.String getRainRedImg() {
            return instance.getRainRedImg();
        }

        /**
         * @return The bytes for rainRedImg.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRainRedImgBytes() {
            return instance.getRainRedImgBytes();
        }

        /**
         * @param value The rainRedImg to set.
         * @return This builder for chaining.
         */
        public Builder setRainRedImg(
                java.lang.String value) {
            copyOnWrite();
            instance.setRainRedImg(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearRainRedImg() {
            copyOnWrite();
            instance.clearRainRedImg();
            return this;
        }

        /**
         * @param value The bytes for rainRedImg to set.
         * @return This builder for chaining.
         */
        public Builder setRainRedImgBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRainRedImgBytes(value);
            return this;
        }

        /**
         * @return The rainStatus.
         */
        @java.lang.Override
        public long getRainStatus() {
            return instance.getRainStatus();
        }

        /**
         * @param value The rainStatus to set.
         * @return This builder for chaining.
         */
        public Builder setRainStatus(long value) {
            copyOnWrite();
            instance.setRainStatus(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearRainStatus() {
            copyOnWrite();
            instance.clearRainStatus();
            return this;
        }

        /**
         * @return The rainConfigGrade.
         */
        @java.lang.Override
        public long getRainConfigGrade() {
            return instance.getRainConfigGrade();
        }

        /**
         * @param value The rainConfigGrade to set.
         * @return This builder for chaining.
         */
        public Builder setRainConfigGrade(long value) {
            copyOnWrite();
            instance.setRainConfigGrade(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearRainConfigGrade() {
            copyOnWrite();
            instance.clearRainConfigGrade();
            return this;
        }

        /**
         * @return The isMod.
         */
        @java.lang.Override
        public long getIsMod() {
            return instance.getIsMod();
        }

        /**
         * @param value The isMod to set.
         * @return This builder for chaining.
         */
        public Builder setIsMod(long value) {
            copyOnWrite();
            instance.setIsMod(value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearIsMod() {
            copyOnWrite();
            instance.clearIsMod();
            return this;
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RoomSendRedPackV2();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "welfareCount_",
                        "welfareDownTime_",
                        "welfareSpanTime_",
                        "rainCount_",
                        "rainDownTime_",
                        "rainSpanTime_",
                        "rainRedId_",
                        "rainRedImg_",
                        "rainStatus_",
                        "rainConfigGrade_",
                        "isMod_",
                };
                java.lang.String info =
                        "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0003\u0002" +
                                "\u0003\u0003\u0003\u0004\u0003\u0005\u0003\u0006\u0003\u0007\u0208\b\u0208\t\u0003" +
                                "\n\u0003\u000b\u0003";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<RoomSendRedPackV2> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomSendRedPackV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RoomSendRedPackV2>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final RoomSendRedPackV2 DEFAULT_INSTANCE;

    static {
        RoomSendRedPackV2 defaultInstance = new RoomSendRedPackV2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                RoomSendRedPackV2.class, defaultInstance);
    }

    public static RoomSendRedPackV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RoomSendRedPackV2> PARSER;

    public static com.google.protobuf.Parser<RoomSendRedPackV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

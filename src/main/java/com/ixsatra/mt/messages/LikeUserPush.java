package com.ixsatra.mt.messages;

import com.google.protobuf.GeneratedMessageLite;

/**
 * <pre>
 * 点赞推送消息
 * </pre>
 *
 * Protobuf type {@code LikeUserPush}
 */
public final class LikeUserPush extends
		GeneratedMessageLite<LikeUserPush, LikeUserPush.Builder> implements
		RoomLikeInfo {
	private LikeUserPush() {
		image_ = "";
		nickname_ = "";
	}

	public static final int LIKE_UID_FIELD_NUMBER = 1;
	private long likeUid_;
	/**
	 * <pre>
	 * 点赞用户id
	 * </pre>
	 *
	 * <code>uint64 like_uid = 1;</code>
	 * @return The likeUid.
	 */
	@java.lang.Override
	public long getLikeUid() {
		return likeUid_;
	}
	/**
	 * <pre>
	 * 点赞用户id
	 * </pre>
	 *
	 * <code>uint64 like_uid = 1;</code>
	 * @param value The likeUid to set.
	 */
	private void setLikeUid(long value) {

		likeUid_ = value;
	}
	/**
	 * <pre>
	 * 点赞用户id
	 * </pre>
	 *
	 * <code>uint64 like_uid = 1;</code>
	 */
	private void clearLikeUid() {

		likeUid_ = 0L;
	}

	public static final int RID_FIELD_NUMBER = 2;
	private long rid_;
	/**
	 * <pre>
	 * 房间id
	 * </pre>
	 *
	 * <code>uint64 rid = 2;</code>
	 * @return The rid.
	 */
	@java.lang.Override
	public long getRid() {
		return rid_;
	}
	/**
	 * <pre>
	 * 房间id
	 * </pre>
	 *
	 * <code>uint64 rid = 2;</code>
	 * @param value The rid to set.
	 */
	private void setRid(long value) {

		rid_ = value;
	}
	/**
	 * <pre>
	 * 房间id
	 * </pre>
	 *
	 * <code>uint64 rid = 2;</code>
	 */
	private void clearRid() {

		rid_ = 0L;
	}

	public static final int IMAGE_FIELD_NUMBER = 3;
	private String image_;
	/**
	 * <code>string image = 3;</code>
	 * @return The image.
	 */
	@java.lang.Override
	public String getImage() {
		return image_;
	}
	/**
	 * <code>string image = 3;</code>
	 * @return The bytes for image.
	 */
	@java.lang.Override
	public com.google.protobuf.ByteString
			getImageBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(image_);
	}
	/**
	 * <code>string image = 3;</code>
	 * @param value The image to set.
	 */
	private void setImage(
			String value) {
		value.getClass();
		image_ = value;
	}
	/**
	 * <code>string image = 3;</code>
	 */
	private void clearImage() {

		image_ = getDefaultInstance().getImage();
	}
	/**
	 * <code>string image = 3;</code>
	 * @param value The bytes for image to set.
	 */
	private void setImageBytes(
			com.google.protobuf.ByteString value) {
		checkByteStringIsUtf8(value);
		image_ = value.toStringUtf8();
	}

	public static final int NICKNAME_FIELD_NUMBER = 4;
	private String nickname_;
	/**
	 * <pre>
	 * 点赞人昵称
	 * </pre>
	 *
	 * <code>string nickname = 4;</code>
	 * @return The nickname.
	 */
	@java.lang.Override
	public String getNickname() {
		return nickname_;
	}
	/**
	 * <pre>
	 * 点赞人昵称
	 * </pre>
	 *
	 * <code>string nickname = 4;</code>
	 * @return The bytes for nickname.
	 */
	@java.lang.Override
	public com.google.protobuf.ByteString
			getNicknameBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(nickname_);
	}
	/**
	 * <pre>
	 * 点赞人昵称
	 * </pre>
	 *
	 * <code>string nickname = 4;</code>
	 * @param value The nickname to set.
	 */
	private void setNickname(
			String value) {
		value.getClass();
		nickname_ = value;
	}
	/**
	 * <pre>
	 * 点赞人昵称
	 * </pre>
	 *
	 * <code>string nickname = 4;</code>
	 */
	private void clearNickname() {

		nickname_ = getDefaultInstance().getNickname();
	}
	/**
	 * <pre>
	 * 点赞人昵称
	 * </pre>
	 *
	 * <code>string nickname = 4;</code>
	 * @param value The bytes for nickname to set.
	 */
	private void setNicknameBytes(
			com.google.protobuf.ByteString value) {
		checkByteStringIsUtf8(value);
		nickname_ = value.toStringUtf8();
	}

	public static final int SERVER_TIMESTAMP_FIELD_NUMBER = 5;
	private long serverTimestamp_;
	/**
	 * <code>uint64 server_timestamp = 5;</code>
	 * @return The serverTimestamp.
	 */
	@java.lang.Override
	public long getServerTimestamp() {
		return serverTimestamp_;
	}
	/**
	 * <code>uint64 server_timestamp = 5;</code>
	 * @param value The serverTimestamp to set.
	 */
	private void setServerTimestamp(long value) {

		serverTimestamp_ = value;
	}
	/**
	 * <code>uint64 server_timestamp = 5;</code>
	 */
	private void clearServerTimestamp() {

		serverTimestamp_ = 0L;
	}

	public static LikeUserPush parseFrom(
			java.nio.ByteBuffer data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static LikeUserPush parseFrom(
			java.nio.ByteBuffer data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static LikeUserPush parseFrom(
			com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static LikeUserPush parseFrom(
			com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static LikeUserPush parseFrom(byte[] data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static LikeUserPush parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static LikeUserPush parseFrom(java.io.InputStream input)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static LikeUserPush parseFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static LikeUserPush parseDelimitedFrom(java.io.InputStream input)
			throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static LikeUserPush parseDelimitedFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static LikeUserPush parseFrom(
			com.google.protobuf.CodedInputStream input)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}
	public static LikeUserPush parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.createBuilder();
	}
	public static Builder newBuilder(LikeUserPush prototype) {
		return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	}

	/**
	 * <pre>
	 * 点赞推送消息
	 * </pre>
	 *
	 * Protobuf type {@code LikeUserPush}
	 */
	public static final class Builder extends
			GeneratedMessageLite.Builder<
					LikeUserPush, Builder> implements
			RoomLikeInfo {
		// Construct using LikeUserPush.newBuilder()
		private Builder() {
			super(DEFAULT_INSTANCE);
		}


		/**
		 * <pre>
		 * 点赞用户id
		 * </pre>
		 *
		 * <code>uint64 like_uid = 1;</code>
		 * @return The likeUid.
		 */
		@java.lang.Override
		public long getLikeUid() {
			return instance.getLikeUid();
		}
		/**
		 * <pre>
		 * 点赞用户id
		 * </pre>
		 *
		 * <code>uint64 like_uid = 1;</code>
		 * @param value The likeUid to set.
		 * @return This builder for chaining.
		 */
		public Builder setLikeUid2(long value) {
			copyOnWrite();
			instance.setLikeUid(value);
			return this;
		}
		/**
		 * <pre>
		 * 点赞用户id
		 * </pre>
		 *
		 * <code>uint64 like_uid = 1;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearLikeUid2() {
			copyOnWrite();
			instance.clearLikeUid();
			return this;
		}

		/**
		 * <pre>
		 * 房间id
		 * </pre>
		 *
		 * <code>uint64 rid = 2;</code>
		 * @return The rid.
		 */
		@java.lang.Override
		public long getRid() {
			return instance.getRid();
		}
		/**
		 * <pre>
		 * 房间id
		 * </pre>
		 *
		 * <code>uint64 rid = 2;</code>
		 * @param value The rid to set.
		 * @return This builder for chaining.
		 */
		public Builder setRid4(long value) {
			copyOnWrite();
			instance.setRid(value);
			return this;
		}
		/**
		 * <pre>
		 * 房间id
		 * </pre>
		 *
		 * <code>uint64 rid = 2;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearRid4() {
			copyOnWrite();
			instance.clearRid();
			return this;
		}

		/**
		 * <code>string image = 3;</code>
		 * @return The image.
		 */
		@java.lang.Override
		public String getImage() {
			return instance.getImage();
		}
		/**
		 * <code>string image = 3;</code>
		 * @return The bytes for image.
		 */
		@java.lang.Override
		public com.google.protobuf.ByteString
				getImageBytes() {
			return instance.getImageBytes();
		}
		/**
		 * <code>string image = 3;</code>
		 * @param value The image to set.
		 * @return This builder for chaining.
		 */
		public Builder setImage2(
				String value) {
			copyOnWrite();
			instance.setImage(value);
			return this;
		}
		/**
		 * <code>string image = 3;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearImage2() {
			copyOnWrite();
			instance.clearImage();
			return this;
		}
		/**
		 * <code>string image = 3;</code>
		 * @param value The bytes for image to set.
		 * @return This builder for chaining.
		 */
		public Builder setImageBytes2(
				com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setImageBytes(value);
			return this;
		}

		/**
		 * <pre>
		 * 点赞人昵称
		 * </pre>
		 *
		 * <code>string nickname = 4;</code>
		 * @return The nickname.
		 */
		@java.lang.Override
		public String getNickname() {
			return instance.getNickname();
		}
		/**
		 * <pre>
		 * 点赞人昵称
		 * </pre>
		 *
		 * <code>string nickname = 4;</code>
		 * @return The bytes for nickname.
		 */
		@java.lang.Override
		public com.google.protobuf.ByteString
				getNicknameBytes() {
			return instance.getNicknameBytes();
		}
		/**
		 * <pre>
		 * 点赞人昵称
		 * </pre>
		 *
		 * <code>string nickname = 4;</code>
		 * @param value The nickname to set.
		 * @return This builder for chaining.
		 */
		public Builder setNickname2(
				String value) {
			copyOnWrite();
			instance.setNickname(value);
			return this;
		}
		/**
		 * <pre>
		 * 点赞人昵称
		 * </pre>
		 *
		 * <code>string nickname = 4;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearNickname2() {
			copyOnWrite();
			instance.clearNickname();
			return this;
		}
		/**
		 * <pre>
		 * 点赞人昵称
		 * </pre>
		 *
		 * <code>string nickname = 4;</code>
		 * @param value The bytes for nickname to set.
		 * @return This builder for chaining.
		 */
		public Builder setNicknameBytes2(
				com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setNicknameBytes(value);
			return this;
		}

		/**
		 * <code>uint64 server_timestamp = 5;</code>
		 * @return The serverTimestamp.
		 */
		@java.lang.Override
		public long getServerTimestamp() {
			return instance.getServerTimestamp();
		}
		/**
		 * <code>uint64 server_timestamp = 5;</code>
		 * @param value The serverTimestamp to set.
		 * @return This builder for chaining.
		 */
		public Builder setServerTimestamp2(long value) {
			copyOnWrite();
			instance.setServerTimestamp(value);
			return this;
		}
		/**
		 * <code>uint64 server_timestamp = 5;</code>
		 * @return This builder for chaining.
		 */
		public Builder clearServerTimestamp2() {
			copyOnWrite();
			instance.clearServerTimestamp();
			return this;
		}
	}
	@java.lang.Override
	@SuppressWarnings({"unchecked", "fallthrough"})
	protected final Object dynamicMethod(
			MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new LikeUserPush();
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case BUILD_MESSAGE_INFO: {
				Object[] objects = new Object[]{
						"likeUid_",
						"rid_",
						"image_",
						"nickname_",
						"serverTimestamp_",
				};
				String info =
						"\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0003\u0002" +
								"\u0003\u0003\u0208\u0004\u0208\u0005\u0003";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				com.google.protobuf.Parser<LikeUserPush> parser = PARSER;
				if (parser == null) {
					synchronized (LikeUserPush.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
									new DefaultInstanceBasedParser<LikeUserPush>(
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


	private static final LikeUserPush DEFAULT_INSTANCE;
	static {
		LikeUserPush defaultInstance = new LikeUserPush();
		// New instances are implicitly immutable so no need to make
		// immutable.
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(
				LikeUserPush.class, defaultInstance);
	}

	public static LikeUserPush getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile com.google.protobuf.Parser<LikeUserPush> PARSER;

	public static com.google.protobuf.Parser<LikeUserPush> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}

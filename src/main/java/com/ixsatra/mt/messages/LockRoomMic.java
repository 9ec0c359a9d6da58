package com.ixsatra.mt.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Protobuf type {@code LockRoomMic}
 */
public final class LockRoomMic extends
		GeneratedMessageLite<LockRoomMic, LockRoomMic.Builder> implements
		LockRoomMicMapList {
	private LockRoomMic() {
		lists_ = emptyProtobufList();
	}

	public static final int LISTS_FIELD_NUMBER = 1;
	private Internal.ProtobufList<LockRoomMicMap> lists_;
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	@java.lang.Override
	public java.util.List<LockRoomMicMap> getListsList() {
		return lists_;
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	public java.util.List<? extends MicLockInfo>
	getListsOrBuilderList() {
		return lists_;
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	@java.lang.Override
	public int getListsCount() {
		return lists_.size();
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	@java.lang.Override
	public LockRoomMicMap getLists(int index) {
		return lists_.get(index);
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	public MicLockInfo getListsOrBuilder(
			int index) {
		return lists_.get(index);
	}
	private void ensureListsIsMutable() {
		Internal.ProtobufList<LockRoomMicMap> tmp = lists_;
		if (!tmp.isModifiable()) {
			lists_ =
					GeneratedMessageLite.mutableCopy(tmp);
		}
	}

	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	private void setLists(
			int index, LockRoomMicMap value) {
		value.getClass();
		ensureListsIsMutable();
		lists_.set(index, value);
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	private void addLists(LockRoomMicMap value) {
		value.getClass();
		ensureListsIsMutable();
		lists_.add(value);
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	private void addLists(
			int index, LockRoomMicMap value) {
		value.getClass();
		ensureListsIsMutable();
		lists_.add(index, value);
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	private void addAllLists(
			Iterable<? extends LockRoomMicMap> values) {
		ensureListsIsMutable();
		com.google.protobuf.AbstractMessageLite.addAll(
				values, lists_);
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	private void clearLists() {
		lists_ = emptyProtobufList();
	}
	/**
	 * <code>repeated LockRoomMicMap lists = 1;</code>
	 */
	private void removeLists(int index) {
		ensureListsIsMutable();
		lists_.remove(index);
	}

	public static LockRoomMic parseFrom(
			java.nio.ByteBuffer data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static LockRoomMic parseFrom(
			java.nio.ByteBuffer data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static LockRoomMic parseFrom(
			com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static LockRoomMic parseFrom(
			com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static LockRoomMic parseFrom(byte[] data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static LockRoomMic parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static LockRoomMic parseFrom(java.io.InputStream input)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static LockRoomMic parseFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static LockRoomMic parseDelimitedFrom(java.io.InputStream input)
			throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static LockRoomMic parseDelimitedFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}
	public static LockRoomMic parseFrom(
			com.google.protobuf.CodedInputStream input)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}
	public static LockRoomMic parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.createBuilder();
	}
	public static Builder newBuilder(LockRoomMic prototype) {
		return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
	}

	/**
	 * Protobuf type {@code LockRoomMic}
	 */
	public static final class Builder extends
			GeneratedMessageLite.Builder<
					LockRoomMic, Builder> implements
			LockRoomMicMapList {
		// Construct using LockRoomMic.newBuilder()
		private Builder() {
			super(DEFAULT_INSTANCE);
		}


		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		@java.lang.Override
		public java.util.List<LockRoomMicMap> getListsList() {
			return java.util.Collections.unmodifiableList(
					instance.getListsList());
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		@java.lang.Override
		public int getListsCount() {
			return instance.getListsCount();
		}/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		@java.lang.Override
		public LockRoomMicMap getLists(int index) {
			return instance.getLists(index);
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder setLists2(
				int index, LockRoomMicMap value) {
			copyOnWrite();
			instance.setLists(index, value);
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder setLists3(
				int index, LockRoomMicMap.Builder builderForValue) {
			copyOnWrite();
			instance.setLists(index,
					builderForValue.build());
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder addLists5(LockRoomMicMap value) {
			copyOnWrite();
			instance.addLists(value);
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder addLists3(
				int index, LockRoomMicMap value) {
			copyOnWrite();
			instance.addLists(index, value);
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder addLists4(
				LockRoomMicMap.Builder builderForValue) {
			copyOnWrite();
			instance.addLists(builderForValue.build());
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder addLists2(
				int index, LockRoomMicMap.Builder builderForValue) {
			copyOnWrite();
			instance.addLists(index,
					builderForValue.build());
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder addAllLists2(
				Iterable<? extends LockRoomMicMap> values) {
			copyOnWrite();
			instance.addAllLists(values);
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder clearLists2() {
			copyOnWrite();
			instance.clearLists();
			return this;
		}
		/**
		 * <code>repeated LockRoomMicMap lists = 1;</code>
		 */
		public Builder removeLists2(int index) {
			copyOnWrite();
			instance.removeLists(index);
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
				return new LockRoomMic();
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case BUILD_MESSAGE_INFO: {
				Object[] objects = new Object[]{
						"lists_",
						LockRoomMicMap.class,
				};
				String info =
						"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				com.google.protobuf.Parser<LockRoomMic> parser = PARSER;
				if (parser == null) {
					synchronized (LockRoomMic.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
									new DefaultInstanceBasedParser<LockRoomMic>(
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


	private static final LockRoomMic DEFAULT_INSTANCE;
	static {
		LockRoomMic defaultInstance = new LockRoomMic();
		// New instances are implicitly immutable so no need to make
		// immutable.
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessageLite.registerDefaultInstance(
				LockRoomMic.class, defaultInstance);
	}

	public static LockRoomMic getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile com.google.protobuf.Parser<LockRoomMic> PARSER;

	public static com.google.protobuf.Parser<LockRoomMic> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}

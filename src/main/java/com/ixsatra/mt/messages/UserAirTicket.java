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

public final class UserAirTicket extends
        GeneratedMessageLite<UserAirTicket, UserAirTicket.Builder> implements
        RoomPopupInfo {
  private UserAirTicket() {
    content_ = "";
    title_ = "";
    url_ = "";
    img_ = "";
    roomTitle_ = "";
    button_ = "";
  }
  public static final int CONTENT_FIELD_NUMBER = 1;
  private String content_;
  /**
   * <code>string content = 1;</code>
   */
  @java.lang.Override
  public String getContent() {
    return content_;
  }
  /**
   * <code>string content = 1;</code>
   */
  @java.lang.Override
  public ByteString
      getContentBytes() {
    return ByteString.copyFromUtf8(content_);
  }
  /**
   * <code>string content = 1;</code>
   */
  private void setContent(
      String value) {
    Class<?> valueClass = value.getClass();
    content_ = value;
  }
  /**
   * <code>string content = 1;</code>
   */
  private void clearContent() {
    
    content_ = getDefaultInstance().getContent();
  }
  /**
   * <code>string content = 1;</code>
   */
  private void setContentBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    content_ = value.toStringUtf8();
    
  }

  public static final int TITLE_FIELD_NUMBER = 2;
  private String title_;
  /**
   * <code>string title = 2;</code>
   */
  @java.lang.Override
  public String getTitle() {
    return title_;
  }
  /**
   * <code>string title = 2;</code>
   */
  @java.lang.Override
  public ByteString
      getTitleBytes() {
    return ByteString.copyFromUtf8(title_);
  }
  /**
   * <code>string title = 2;</code>
   */
  private void setTitle(
      String value) {
    Class<?> valueClass = value.getClass();
    title_ = value;
  }
  /**
   * <code>string title = 2;</code>
   */
  private void clearTitle() {
    
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <code>string title = 2;</code>
   */
  private void setTitleBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();
    
  }

  public static final int TYPE_FIELD_NUMBER = 3;
  private int type_;
  /**
   * <code>uint32 type = 3;</code>
   */
  @java.lang.Override
  public int getType() {
    return type_;
  }
  /**
   * <code>uint32 type = 3;</code>
   */
  private void setType(int value) {
    
    type_ = value;
  }
  /**
   * <code>uint32 type = 3;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  public static final int URL_FIELD_NUMBER = 4;
  private String url_;
  /**
   * <code>string url = 4;</code>
   */
  @java.lang.Override
  public String getUrl() {
    return url_;
  }
  /**
   * <code>string url = 4;</code>
   */
  @java.lang.Override
  public ByteString
      getUrlBytes() {
    return ByteString.copyFromUtf8(url_);
  }
  /**
   * <code>string url = 4;</code>
   */
  private void setUrl(
      String value) {
    Class<?> valueClass = value.getClass();
    url_ = value;
  }
  /**
   * <code>string url = 4;</code>
   */
  private void clearUrl() {
    
    url_ = getDefaultInstance().getUrl();
  }
  /**
   * <code>string url = 4;</code>
   */
  private void setUrlBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    url_ = value.toStringUtf8();
    
  }

  public static final int IMG_FIELD_NUMBER = 5;
  private String img_;
  /**
   * <code>string img = 5;</code>
   */
  @java.lang.Override
  public String getImg() {
    return img_;
  }
  /**
   * <code>string img = 5;</code>
   */
  @java.lang.Override
  public ByteString
      getImgBytes() {
    return ByteString.copyFromUtf8(img_);
  }
  /**
   * <code>string img = 5;</code>
   */
  private void setImg(
      String value) {
    Class<?> valueClass = value.getClass();
    img_ = value;
  }
  /**
   * <code>string img = 5;</code>
   */
  private void clearImg() {
    
    img_ = getDefaultInstance().getImg();
  }
  /**
   * <code>string img = 5;</code>
   */
  private void setImgBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    img_ = value.toStringUtf8();
    
  }

  public static final int RID_FIELD_NUMBER = 6;
  private long rid_;
  /**
   * <pre>
   * 房间id
   * </pre>
   *
   * <code>uint64 rid = 6;</code>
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
   * <code>uint64 rid = 6;</code>
   */
  private void setRid(long value) {
    
    rid_ = value;
  }
  /**
   * <pre>
   * 房间id
   * </pre>
   *
   * <code>uint64 rid = 6;</code>
   */
  private void clearRid() {
    
    rid_ = 0L;
  }

  public static final int ROOM_TITLE_FIELD_NUMBER = 7;
  private String roomTitle_;
  /**
   * <pre>
   * 房间名称
   * </pre>
   *
   * <code>string room_title = 7;</code>
   */
  @java.lang.Override
  public String getRoomTitle() {
    return roomTitle_;
  }
  /**
   * <pre>
   * 房间名称
   * </pre>
   *
   * <code>string room_title = 7;</code>
   */
  @java.lang.Override
  public ByteString
      getRoomTitleBytes() {
    return ByteString.copyFromUtf8(roomTitle_);
  }
  /**
   * <pre>
   * 房间名称
   * </pre>
   *
   * <code>string room_title = 7;</code>
   */
  private void setRoomTitle(
      String value) {
    Class<?> valueClass = value.getClass();
    roomTitle_ = value;
  }
  /**
   * <pre>
   * 房间名称
   * </pre>
   *
   * <code>string room_title = 7;</code>
   */
  private void clearRoomTitle() {
    
    roomTitle_ = getDefaultInstance().getRoomTitle();
  }
  /**
   * <pre>
   * 房间名称
   * </pre>
   *
   * <code>string room_title = 7;</code>
   */
  private void setRoomTitleBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    roomTitle_ = value.toStringUtf8();
    
  }

  public static final int ROOM_HOT_FIELD_NUMBER = 8;
  private int roomHot_;
  /**
   * <pre>
   * 人气
   * </pre>
   *
   * <code>uint32 room_hot = 8;</code>
   */
  @java.lang.Override
  public int getRoomHot() {
    return roomHot_;
  }
  /**
   * <pre>
   * 人气
   * </pre>
   *
   * <code>uint32 room_hot = 8;</code>
   */
  private void setRoomHot(int value) {
    
    roomHot_ = value;
  }
  /**
   * <pre>
   * 人气
   * </pre>
   *
   * <code>uint32 room_hot = 8;</code>
   */
  private void clearRoomHot() {
    
    roomHot_ = 0;
  }

  public static final int BUTTON_FIELD_NUMBER = 9;
  private String button_;
  /**
   * <pre>
   * 按钮文字
   * </pre>
   *
   * <code>string button = 9;</code>
   */
  @java.lang.Override
  public String getButton() {
    return button_;
  }
  /**
   * <pre>
   * 按钮文字
   * </pre>
   *
   * <code>string button = 9;</code>
   */
  @java.lang.Override
  public ByteString
      getButtonBytes() {
    return ByteString.copyFromUtf8(button_);
  }
  /**
   * <pre>
   * 按钮文字
   * </pre>
   *
   * <code>string button = 9;</code>
   */
  private void setButton(
      String value) {
    Class<?> valueClass = value.getClass();
    button_ = value;
  }
  /**
   * <pre>
   * 按钮文字
   * </pre>
   *
   * <code>string button = 9;</code>
   */
  private void clearButton() {
    
    button_ = getDefaultInstance().getButton();
  }
  /**
   * <pre>
   * 按钮文字
   * </pre>
   *
   * <code>string button = 9;</code>
   */
  private void setButtonBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    button_ = value.toStringUtf8();
    
  }

  public static UserAirTicket parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserAirTicket parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAirTicket parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserAirTicket parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAirTicket parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static UserAirTicket parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UserAirTicket parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserAirTicket parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserAirTicket parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UserAirTicket parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UserAirTicket parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UserAirTicket parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(UserAirTicket prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code UserAirTicket}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UserAirTicket, Builder> implements
      RoomPopupInfo {
    // Construct using UserAirTicket.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string content = 1;</code>
     */
    @java.lang.Override
    public String getContent() {
      return instance.getContent();
    }
    /**
     * <code>string content = 1;</code>
     */
    @java.lang.Override
    public ByteString
        getContentBytes() {
      return instance.getContentBytes();
    }
    /**
     * <code>string content = 1;</code>
     */
    public Builder setContent2(
        String value) {
      copyOnWrite();
      instance.setContent(value);
      return this;
    }
    /**
     * <code>string content = 1;</code>
     */
    public Builder clearContent2() {
      copyOnWrite();
      instance.clearContent();
      return this;
    }
    /**
     * <code>string content = 1;</code>
     */
    public Builder setContentBytes2(
        ByteString value) {
      copyOnWrite();
      instance.setContentBytes(value);
      return this;
    }

    /**
     * <code>string title = 2;</code>
     */
    @java.lang.Override
    public String getTitle() {
      return instance.getTitle();
    }
    /**
     * <code>string title = 2;</code>
     */
    @java.lang.Override
    public ByteString
        getTitleBytes() {
      return instance.getTitleBytes();
    }
    /**
     * <code>string title = 2;</code>
     */
    public Builder setTitle2(
        String value) {
      copyOnWrite();
      instance.setTitle(value);
      return this;
    }
    /**
     * <code>string title = 2;</code>
     */
    public Builder clearTitle2() {
      copyOnWrite();
      instance.clearTitle();
      return this;
    }
    /**
     * <code>string title = 2;</code>
     */
    public Builder setTitleBytes2(
        ByteString value) {
      copyOnWrite();
      instance.setTitleBytes(value);
      return this;
    }

    /**
     * <code>uint32 type = 3;</code>
     */
    @java.lang.Override
    public int getType() {
      return instance.getType();
    }
    /**
     * <code>uint32 type = 3;</code>
     */
    public Builder setType3(int value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>uint32 type = 3;</code>
     */
    public Builder clearType3() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>string url = 4;</code>
     */
    @java.lang.Override
    public String getUrl() {
      return instance.getUrl();
    }
    /**
     * <code>string url = 4;</code>
     */
    @java.lang.Override
    public ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
    /**
     * <code>string url = 4;</code>
     */
    public Builder setUrl3(
        String value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
    }
    /**
     * <code>string url = 4;</code>
     */
    public Builder clearUrl3() {
      copyOnWrite();
      instance.clearUrl();
      return this;
    }
    /**
     * <code>string url = 4;</code>
     */
    public Builder setUrlBytes3(
        ByteString value) {
      copyOnWrite();
      instance.setUrlBytes(value);
      return this;
    }

    /**
     * <code>string img = 5;</code>
     */
    @java.lang.Override
    public String getImg() {
      return instance.getImg();
    }
    /**
     * <code>string img = 5;</code>
     */
    @java.lang.Override
    public ByteString
        getImgBytes() {
      return instance.getImgBytes();
    }
    /**
     * <code>string img = 5;</code>
     */
    public Builder setImg2(
        String value) {
      copyOnWrite();
      instance.setImg(value);
      return this;
    }
    /**
     * <code>string img = 5;</code>
     */
    public Builder clearImg2() {
      copyOnWrite();
      instance.clearImg();
      return this;
    }
    /**
     * <code>string img = 5;</code>
     */
    public Builder setImgBytes2(
        ByteString value) {
      copyOnWrite();
      instance.setImgBytes(value);
      return this;
    }

    /**
     * <pre>
     * 房间id
     * </pre>
     *
     * <code>uint64 rid = 6;</code>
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
     * <code>uint64 rid = 6;</code>
     */
    public Builder setRid6(long value) {
      copyOnWrite();
      instance.setRid(value);
      return this;
    }
    /**
     * <pre>
     * 房间id
     * </pre>
     *
     * <code>uint64 rid = 6;</code>
     */
    public Builder clearRid6() {
      copyOnWrite();
      instance.clearRid();
      return this;
    }

    /**
     * <pre>
     * 房间名称
     * </pre>
     *
     * <code>string room_title = 7;</code>
     */
    @java.lang.Override
    public String getRoomTitle() {
      return instance.getRoomTitle();
    }
    /**
     * <pre>
     * 房间名称
     * </pre>
     *
     * <code>string room_title = 7;</code>
     */
    @java.lang.Override
    public ByteString
        getRoomTitleBytes() {
      return instance.getRoomTitleBytes();
    }
    /**
     * <pre>
     * 房间名称
     * </pre>
     *
     * <code>string room_title = 7;</code>
     */
    public Builder setRoomTitle2(
        String value) {
      copyOnWrite();
      instance.setRoomTitle(value);
      return this;
    }
    /**
     * <pre>
     * 房间名称
     * </pre>
     *
     * <code>string room_title = 7;</code>
     */
    public Builder clearRoomTitle2() {
      copyOnWrite();
      instance.clearRoomTitle();
      return this;
    }
    /**
     * <pre>
     * 房间名称
     * </pre>
     *
     * <code>string room_title = 7;</code>
     */
    public Builder setRoomTitleBytes2(
        ByteString value) {
      copyOnWrite();
      instance.setRoomTitleBytes(value);
      return this;
    }

    /**
     * <pre>
     * 人气
     * </pre>
     *
     * <code>uint32 room_hot = 8;</code>
     */
    @java.lang.Override
    public int getRoomHot() {
      return instance.getRoomHot();
    }
    /**
     * <pre>
     * 人气
     * </pre>
     *
     * <code>uint32 room_hot = 8;</code>
     */
    public Builder setRoomHot2(int value) {
      copyOnWrite();
      instance.setRoomHot(value);
      return this;
    }
    /**
     * <pre>
     * 人气
     * </pre>
     *
     * <code>uint32 room_hot = 8;</code>
     */
    public Builder clearRoomHot2() {
      copyOnWrite();
      instance.clearRoomHot();
      return this;
    }

    /**
     * <pre>
     * 按钮文字
     * </pre>
     *
     * <code>string button = 9;</code>
     */
    @java.lang.Override
    public String getButton() {
      return instance.getButton();
    }
    /**
     * <pre>
     * 按钮文字
     * </pre>
     *
     * <code>string button = 9;</code>
     */
    @java.lang.Override
    public ByteString
        getButtonBytes() {
      return instance.getButtonBytes();
    }
    /**
     * <pre>
     * 按钮文字
     * </pre>
     *
     * <code>string button = 9;</code>
     */
    public Builder setButton2(
        String value) {
      copyOnWrite();
      instance.setButton(value);
      return this;
    }
    /**
     * <pre>
     * 按钮文字
     * </pre>
     *
     * <code>string button = 9;</code>
     */
    public Builder clearButton2() {
      copyOnWrite();
      instance.clearButton();
      return this;
    }
    /**
     * <pre>
     * 按钮文字
     * </pre>
     *
     * <code>string button = 9;</code>
     */
    public Builder setButtonBytes2(
        ByteString value) {
      copyOnWrite();
      instance.setButtonBytes(value);
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserAirTicket();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "content_",
            "title_",
            "type_",
            "url_",
            "img_",
            "rid_",
            "roomTitle_",
            "roomHot_",
            "button_",
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u000b" +
              "\u0004\u0208\u0005\u0208\u0006\u0003\u0007\u0208\b\u000b\t\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserAirTicket> parser = PARSER;
        if (parser == null) {
          synchronized (UserAirTicket.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UserAirTicket>(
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


  private static final UserAirTicket DEFAULT_INSTANCE;
  static {
    UserAirTicket defaultInstance = new UserAirTicket();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      UserAirTicket.class, defaultInstance);
  }

  public static UserAirTicket getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserAirTicket> PARSER;

  public static com.google.protobuf.Parser<UserAirTicket> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

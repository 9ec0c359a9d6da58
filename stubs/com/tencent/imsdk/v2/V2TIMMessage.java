// Stand-in for the Tencent IM SDK (V2TIM) message. Each holder of a message (the sender's history, every
// receiver's history) keeps its own copy, so isSelf() and getUserID() read from that holder's side.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    String msgID;
    String sender;
    String nickName;
    String faceUrl;
    /** The other side of a one-to-one message; null for group messages. */
    String userID;
    String groupID;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMSoundElem soundElem;
    /** Seconds. */
    long timestamp;
    boolean self;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    /** The copy that the history of user {@code viewer} keeps. */
    V2TIMMessage copyFor(String viewer) {
        V2TIMMessage copy = new V2TIMMessage(elemType);
        copy.msgID = msgID;
        copy.sender = sender;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.groupID = groupID;
        copy.userID = groupID != null ? null : (viewer.equals(sender) ? userID : sender);
        copy.textElem = textElem;
        copy.customElem = customElem;
        copy.soundElem = soundElem;
        copy.timestamp = timestamp;
        copy.self = viewer.equals(sender);
        return copy;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}

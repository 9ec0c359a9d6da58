// Stand-in for the old Tencent TUIKit message builders, over the IM SDK stand-in's messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        return outgoing(V2TIMManager.getMessageManager().createTextMessage(text), text);
    }

    /** {@code data} is the custom payload (JSON here), sent as its bytes. */
    public static MessageInfo buildCustomMessage(String data) {
        return outgoing(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes()), "[自定义消息]");
    }

    /** {@code duration} in milliseconds. */
    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        return outgoing(V2TIMManager.getMessageManager().createSoundMessage(recordPath, duration / 1000), "[语音]");
    }

    /** A received or stored message. */
    public static MessageInfo buildMessage(V2TIMMessage msg) {
        String extra = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? msg.getTextElem().getText()
                : msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND ? "[语音]" : "[自定义消息]";
        return new MessageInfo(msg, msg.getSender(), msg.isSelf(), MessageInfo.MSG_STATUS_SEND_SUCCESS, extra);
    }

    private static MessageInfo outgoing(V2TIMMessage msg, String extra) {
        return new MessageInfo(msg, V2TIMManager.getInstance().getLoginUser(), true, MessageInfo.MSG_STATUS_SENDING, extra);
    }
}

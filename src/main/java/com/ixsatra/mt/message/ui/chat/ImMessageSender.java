/*
 * Holds the custom message type codes shared with CustomMessageDrawer, and static helpers that
 * send messages through V2TIMManager. One-to-one sends build a custom or text message, send it to
 * the user id as a string, and report the outcome through toasts or EventBus posts. The to…Json
 * builders wrap a body entity in a CustomMsgEntity tagged with a type, for senders elsewhere to
 * pass on. Group helpers send text or custom payloads and fetch history for logging.
 */
package com.ixsatra.mt.message.ui.chat;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.custom.BaseCustomMsgBodyEntity;
import com.ixsatra.mt.common.model.entity.custom.CustomMsgEntity;
import com.ixsatra.mt.common.model.entity.custom.LikeMsgEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.JsonUtils;

import java.util.List;

public class ImMessageSender {

    public static final int TYPE_EXTRA_6 = 6;
    /**
     * Codes below 100000 travel as JSON text in the "data" field when drawn by
     * CustomMessageDrawer.
     */
    public static final int TYPE_GIFT_TIP = 7;
    public static final int TYPE_PRIVACY = 8;
    public static final int TYPE_ASSISTANT = 9;
    public static final int TYPE_SEND_FAIL = 10;
    public static final int TYPE_GIFT = 11;//礼物
    public static final int TYPE_TRUTH_QUESTION = 4;//真心话问题
    public static final int TYPE_TRUTH_ANSWER = 5;//真心话回答

    /**
     * These codes, together with -501, are drawn from a base64 protobuf "biz" field rather than
     * from "data".
     */
    public static final int TYPE_USER_TEXT = 100000;//用户文字消息
    public static final int TYPE_USER_DRESS = 100001;//装扮ID
    public static final int TYPE_TRUE_LOVE = 100002;//真爱
    public static final int TYPE_INVITE_JOIN_ROOM = -501;//邀请进房间
    public static final int TYPE_PRIVATE_MODE = 100003;//隐私模式
    public static final int TYPE_ACCOST_TEXT = 100004;//搭讪文字
    public static final int TYPE_CUSTOM_EMOJI = 100100;//自定义表情

    private static final String LOG_TAG = "TxImUikitHelper";

    /**
     * 发送自定义消息
     */
    public static void sendCustomMessageToUser(long userId, String content) {
        // wrapPayload returns the content unchanged and ignores the type. The caller must
        // therefore pass the complete JSON envelope with "type" and "data" or "biz".
        String cusText = wrapPayload(content, 1);
        byte[] cusBytes = cusText.getBytes();
        final V2TIMMessage customMessage = V2TIMManager.getMessageManager().createCustomMessage(cusBytes);
        // The receiver id is the decimal string of userId, for example 1024 becomes "1024".
        final String receiverId = userId + "";
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = null;
        // The arguments after the receiver are a null group id (a one-to-one send), priority 0,
        // onlineUserOnly false and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(customMessage, receiverId, null, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback() {
            @Override
            public void onSuccess(Object o) {
                onSendSuccess((V2TIMMessage) o);
            }

            @Override
            public void onError(int c, String desc) {
                // The SDK's error description is shown to the user as is.
                ToastUtils.showShort(desc);
            }

            // This is not a callback override. It is a local helper that onSuccess calls after
            // casting the result.
            public void onSendSuccess(V2TIMMessage msg) {
                ToastUtils.showShort("发送成功");
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }


    /**
     * 送喜欢消息
     */
    public static void sendLikeMessage(long userId, String content) {
        // The JSON envelope wraps a LikeMsgEntity holding the content with type 1.
        final String json = buildLikeCustomJson(content, 1);
        final String receiverId = userId + "";
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = null;
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(json.getBytes()),
                receiverId, null, 0, false, v2TIMOfflinePushInfo,
                new V2TIMSendCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onSendSuccess((V2TIMMessage) o);
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtils.showShort("发送失败");
                    }

                    public void onSendSuccess(V2TIMMessage msg) {
                        ToastUtils.showShort("发送成功");
                        // Success also posts uiKey75 with the value true, so listeners can react
                        // to a sent like.
                        EventBus.getDefault().post(EventKeys.uiKey75, true);
                    }

                    @Override
                    public void onProgress(int i) {
                    }
                });
    }

    /***
     * 单聊发送文本消息
     */
    public static void sendTextMessageToUserId(long userId, String content) {
        // This behaves the same as sendTextMessage: a plain text message, a generic toast on
        // failure and a chatKey24 post on success.
        final String receiverId = userId + "";
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = null;
        final V2TIMMessage customMessage = V2TIMManager.getMessageManager().createTextMessage(content);
        V2TIMManager.getMessageManager().sendMessage(customMessage, receiverId, null, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback() {
            @Override
            public void onSuccess(Object o) {
                onSendSuccess((V2TIMMessage) o);
            }

            @Override
            public void onError(int c, String desc) {
                ToastUtils.showShort("发送失败");
            }

            public void onSendSuccess(V2TIMMessage msg) {
                // No toast is shown on success. Only the event is posted.
                EventBus.getDefault().post(EventKeys.chatKey24, true);
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    /***
     * 单聊发送消息
     */
    public static void sendTextMessage(long userId, String content) {
        final String receiverId = userId + "";
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = null;
        final V2TIMMessage customMessage = V2TIMManager.getMessageManager().createTextMessage(content);
        V2TIMManager.getMessageManager().sendMessage(customMessage, receiverId, null, 0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback() {
            @Override
            public void onSuccess(Object o) {
                onSendSuccess((V2TIMMessage) o);
            }

            @Override
            public void onError(int c, String desc) {
                ToastUtils.showShort("发送失败");
            }

            public void onSendSuccess(V2TIMMessage msg) {
                EventBus.getDefault().post(EventKeys.chatKey24, true);
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    /**
     * The type is stored on the envelope and the content on the nested LikeMsgEntity, then the
     * envelope is serialised with JsonUtils.
     */
    private static String buildLikeCustomJson(String content, int type) {
        CustomMsgEntity msgEntity = new CustomMsgEntity();
        msgEntity.setType(type);
        LikeMsgEntity msgEntity1 = new LikeMsgEntity();
        msgEntity1.setContent(content);
        msgEntity.setData(msgEntity1);
        return JsonUtils.toJson(msgEntity);
    }

    private static String wrapPayload(String content, int type) {
        return content;
    }

    /**
     * This uses type 10, which CustomMessageDrawer draws through SendFailMessageDraw from the
     * "data" field.
     */
    public static String toSendFailJson(BaseCustomMsgBodyEntity bodyEntity) {
        CustomMsgEntity msgEntity = new CustomMsgEntity();
        msgEntity.setType(TYPE_SEND_FAIL);
        msgEntity.setData(bodyEntity);
        return JsonUtils.toJson(msgEntity);
    }

    /**
     * The question and answer builders use types 4 and 5, which are drawn by the truth question
     * and truth answer helpers.
     */
    public static String toTruthQuestionJson(BaseCustomMsgBodyEntity bodyEntity) {
        CustomMsgEntity msgEntity = new CustomMsgEntity();
        msgEntity.setType(TYPE_TRUTH_QUESTION);
        msgEntity.setData(bodyEntity);
        return JsonUtils.toJson(msgEntity);
    }

    public static String toTruthAnswerJson(BaseCustomMsgBodyEntity bodyEntity) {
        CustomMsgEntity msgEntity = new CustomMsgEntity();
        msgEntity.setType(TYPE_TRUTH_ANSWER);
        msgEntity.setData(bodyEntity);
        return JsonUtils.toJson(msgEntity);
    }

    /**
     * This uses type 11, which is parsed as GiftMsgEntity when drawn.
     */
    public static String toGiftJson(BaseCustomMsgBodyEntity bodyEntity) {
        CustomMsgEntity msgEntity = new CustomMsgEntity();
        msgEntity.setType(TYPE_GIFT);
        msgEntity.setData(bodyEntity);
        return JsonUtils.toJson(msgEntity);
    }

    public static void sendGroupTextMessage2(String groupId, String content) {
        // The text is sent with priority 1. Both callbacks are empty, so the outcome is not
        // reported.
        V2TIMManager.getInstance().sendGroupTextMessage(content, groupId, 1, new V2TIMValueCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    public static void sendGroupCustomMessage2(String groupId, String cusText) {
        byte[] cusBytes = cusText.getBytes();
        // The custom bytes go out with priority 2, and a success only logs the result.
        V2TIMManager.getInstance().sendGroupCustomMessage(cusBytes, groupId, 2, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.error(LOG_TAG, "---sendRoomMessageCustom--------onSuccess-------- + o = " + o);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.error(LOG_TAG, "---sendRoomMessageCustom--------onError--------");
                // A toast is shown only for error code 10016 with a non-empty description. Other
                // errors are only logged.
                if (code == 10016) {
                    if (!TextUtils.isEmpty(desc)) {
                        ToastUtils.showShort(desc);
                    }
                }
            }
        });
    }

    public static void loadGroupHistory(String groupId) {
        // This fetches up to 20 group messages. A null last message means the fetch starts from
        // the newest one.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                logHistory(v2TIMMessages);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("拉取群聊历史消息", "fail, " + code + ", " + desc);
            }

            public void logHistory(List<V2TIMMessage> history) {
                // The whole list is serialised with Gson for the log, so its cost grows with
                // message size.
                Log.e("拉取群聊历史消息", "success"+new Gson().toJson(history));
            }
        });
    }
}

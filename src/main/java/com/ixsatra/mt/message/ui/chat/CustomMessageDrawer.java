/*
 * Draws the custom messages of a chat. onDraw reads the message's custom bytes as JSON and takes
 * its "type". The seven protobuf types carry a base64 "biz" field, which is decoded to bytes. All
 * other types carry their body as "data" text. dispatchCustomMessage then turns the bytes or the
 * text into an entity and hands it to the matching draw helper, which adds a view to the parent
 * group. A parse failure at either stage is logged and nothing is drawn.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.AssistantMsgEntity;
import com.ixsatra.mt.common.model.entity.SendFailEntity;
import com.ixsatra.mt.common.model.entity.custom.InvateMsgEntity;
import com.ixsatra.mt.common.utils.JsonUtils;
import com.ixsatra.mt.message.model.entity.AutoRepGiftTipEntity;
import com.ixsatra.mt.message.model.entity.GiftMsgEntity;
import com.ixsatra.mt.message.model.entity.LikeMeEntity;
import com.ixsatra.mt.message.model.entity.PrivacyMsgEntity;
import com.ixsatra.mt.message.model.entity.TruthAnswerEntity;
import com.ixsatra.mt.message.model.entity.TruthQuestionEntity;
import com.ixsatra.mt.messages.CustomEmojDraw;
import com.ixsatra.mt.messages.InviteJoinRoom;
import com.ixsatra.mt.messages.UserAccostText;
import com.ixsatra.mt.messages.UserDress;
import com.ixsatra.mt.messages.UserPrivateMode;
import com.ixsatra.mt.messages.UserTextInformation;
import com.ixsatra.mt.messages.UserTrueLove;

import org.json.JSONObject;

import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_ACCOST_TEXT;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_ASSISTANT;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_CUSTOM_EMOJI;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_GIFT;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_GIFT_TIP;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_INVITE_JOIN_ROOM;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_PRIVACY;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_PRIVATE_MODE;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_SEND_FAIL;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_TRUE_LOVE;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_TRUTH_ANSWER;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_TRUTH_QUESTION;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_USER_DRESS;
import static com.ixsatra.mt.message.ui.chat.ImMessageSender.TYPE_USER_TEXT;

/**
 * The context passed to the constructor is reused for every view that is inflated and every image
 * that is loaded.
 */
public class CustomMessageDrawer implements IOnCustomMessageDrawListener {

    private final static String LOG_TAG = "CustomMessageDraw";
    private final Context context;

    public CustomMessageDrawer(Context content) {
        this.context = content;
    }

    @Override
    public void onDraw(ICustomMessageViewGroup parent, MessageInfo msgInfo) {
        try {
            // The bytes are decoded with the platform default charset, the same one
            // ImMessageSender uses with getBytes when sending.
            String chatMessage = new String(msgInfo.getTimMessage().getCustomElem().getData());
            LogUtils.error(LOG_TAG, chatMessage);
            JSONObject object = new JSONObject(chatMessage);
            Log.e("content---", "---------------");
            // A missing or non-numeric "type" throws JSONException, which the catch below logs.
            int type = object.getInt("type");
            // This list must match the protobuf cases in dispatchCustomMessage. A type that is
            // missing here would be read from "data" instead, and the protobuf parse would then
            // receive null bytes.
            if (type == TYPE_USER_TEXT || type == TYPE_USER_DRESS || type == TYPE_TRUE_LOVE
                    || type == TYPE_INVITE_JOIN_ROOM || type == TYPE_PRIVATE_MODE
                    || type == TYPE_ACCOST_TEXT || type == TYPE_CUSTOM_EMOJI) {
                //protobuf 类型的消息体以 base64 放在 biz 字段
                String biz = object.get("biz").toString();
                byte[] decode = Base64FileUtils.decodeBase64(biz);
                // Metadata is passed as "" on this path, so the early return in
                // dispatchCustomMessage depends only on whether the decoded array is null.
                dispatchCustomMessage(parent, msgInfo.isSelf(), type, "", decode);
            } else {
                // getString coerces a nested JSON object to its text form, which
                // JsonUtils.fromJson parses again later.
                String content = object.getString("data");
                Log.e("content---", "" + content);
                dispatchCustomMessage(parent, msgInfo.isSelf(), type, content, null);
            }
        } catch (Exception e) {
            // The catch also receives runtime errors thrown by a draw helper or by JsonUtils,
            // because dispatchCustomMessage only catches protobuf errors itself.
            LogUtils.error(LOG_TAG, "invalid json: " + new String(msgInfo.getTimMessage().getCustomElem().getData()) + " " + e.getMessage());
        }
    }

    /**
     * Protobuf-backed types read only encodeByte, and JSON-backed types read only metadata. The
     * caller fills exactly one of the two.
     */
    private void dispatchCustomMessage(ICustomMessageViewGroup parent, boolean selfSide, int type, String metadata, byte[] encodeByte) {
        // An example is a JSON message whose "data" is an empty string: it returns here, and no
        // content view is added.
        if (encodeByte == null && TextUtils.isEmpty(metadata)) {
            return;
        }
        try {
            // There is no default branch, so an unknown type adds no view.
            switch (type) {
                // The literal 2 has no named constant in ImMessageSender. Its "data" JSON is
                // parsed straight into LikeMeEntity.DataBean.
                case 2://喜欢我
                    LikeMeMessageView.drawLikeMe(parent, JsonUtils.fromJson(metadata, LikeMeEntity.DataBean.class), context, selfSide);
                    break;
                case TYPE_CUSTOM_EMOJI://自定义表情
                    CustomEmojDraw emojDraw = CustomEmojDraw.parseFrom(encodeByte);
                    EmojiMessageDraw.addEmojiView(parent, emojDraw, context, selfSide);
                    break;
                case TYPE_USER_TEXT://用户的文字
                    // Plain user text reuses the assistant card: sub_type 9 carries only the title
                    // and the content.
                    UserTextInformation textInfo = UserTextInformation.parseFrom(encodeByte);
                    AssistantMsgEntity entity = new AssistantMsgEntity();
                    entity.setSub_type(9);
                    entity.setTitle(textInfo.getTitle());
                    entity.setContent(textInfo.getContent());
                    AssistantMessageDraw.addAssistantView(parent, entity, context, selfSide);
                    break;
                case TYPE_ACCOST_TEXT://搭讪文字
                    UserAccostText userAccostText = UserAccostText.parseFrom(encodeByte);
                    AccostMessageDraw.addAccostView(parent, userAccostText, context, selfSide);
                    break;
                case TYPE_USER_DRESS://装扮
                    UserDress userDress = UserDress.parseFrom(encodeByte);
                    // Action 1 gets its own dress view. Every other action becomes an assistant
                    // card built from the dress fields.
                    if (userDress.getAction() == 1) {
                        UserDressMessageDraw.addUserDressView(parent, userDress, context, selfSide);
                    } else {
                        AssistantMsgEntity assistantMsgEntity = new AssistantMsgEntity();
                        assistantMsgEntity.setRatio(userDress.getRatio());
                        assistantMsgEntity.setOpen_type(1);
                        // The dress type maps to sub_type as 1→3, 2→4, 6→6 and 7→7. Any other
                        // dress type leaves sub_type at the entity's default. For example,
                        // dressType 6 with dressId 42 gives sub_type 6 and upperimage "42". Type 2
                        // sets no upperimage.
                        if (userDress.getDressType() == 1) {
                            assistantMsgEntity.setSub_type(3);
                            assistantMsgEntity.setUpperimage(userDress.getDressId()+"");
                        } else if (userDress.getDressType() == 2) {
                            assistantMsgEntity.setSub_type(4);
                        }
                        if (userDress.getDressType() == 6) {
                            assistantMsgEntity.setSub_type(6);
                            assistantMsgEntity.setUpperimage(userDress.getDressId() + "");
                        }
                        if (userDress.getDressType() == 7) {
                            assistantMsgEntity.setSub_type(7);
                            assistantMsgEntity.setUpperimage(userDress.getDressId() + "");
                        }
                        // Actions 2 to 5 give jump_type 1 and action 6 gives jump_type 2. Any
                        // other action leaves jump_type unset.
                        if (userDress.getAction() == 3 || userDress.getAction() == 4 || userDress.getAction() == 2 || userDress.getAction() == 5) {
                            assistantMsgEntity.setJump_type(1);
                        } else if (userDress.getAction() == 6) {
                            assistantMsgEntity.setJump_type(2);
                        }
                        assistantMsgEntity.setBackimage(userDress.getBackimage());
                        assistantMsgEntity.setText_unlink(userDress.getTextUnlink());
                        assistantMsgEntity.setText_link(userDress.getTextLink());
                        AssistantMessageDraw.addAssistantView(parent, assistantMsgEntity, context, selfSide);
                    }
                    break;
                // The braces give this case's locals their own scope inside the shared switch
                // block.
                case TYPE_TRUE_LOVE: {
                    UserTrueLove toUserTrueLove = UserTrueLove.parseFrom(encodeByte);
                    AssistantMsgEntity assistantMsgEntity = new AssistantMsgEntity();
                    // A true-love message is an assistant card with sub_type 1 and open_type 1,
                    // filled only with the link texts and the background image.
                    assistantMsgEntity.setSub_type(1);
                    assistantMsgEntity.setOpen_type(1);
                    assistantMsgEntity.setText_unlink(toUserTrueLove.getTextUnlink());
                    assistantMsgEntity.setText_link(toUserTrueLove.getTextLink());
                    assistantMsgEntity.setBackimage(toUserTrueLove.getBackimage());
                    AssistantMessageDraw.addAssistantView(parent, assistantMsgEntity, context, selfSide);
                    break;
                }
                case TYPE_PRIVATE_MODE: {
                    UserPrivateMode userPrivateMode = UserPrivateMode.parseFrom(encodeByte);
                    UserPrivateModeDraw.addActivityView(parent, context, userPrivateMode, selfSide);
                    break;
                }
                case TYPE_INVITE_JOIN_ROOM://邀请加入房间
                    InviteJoinRoom inviteJoinRoom = InviteJoinRoom.parseFrom(encodeByte);
                    // The protobuf fields are copied into the JSON-style invite entity that
                    // InviteMessageDraw expects. Avatar and cover are renamed to headimage and
                    // phone_hall_poster.
                    InvateMsgEntity invateMsgEntity = new InvateMsgEntity();
                    invateMsgEntity.setHeadimage(inviteJoinRoom.getAvatar());
                    invateMsgEntity.setPhone_hall_poster(inviteJoinRoom.getCover());
                    invateMsgEntity.setRid(inviteJoinRoom.getRid());
                    invateMsgEntity.setRoom_type(inviteJoinRoom.getRoomType());
                    invateMsgEntity.setTopic_title(inviteJoinRoom.getTopicTitle());
                    InviteMessageDraw.addInviteView(parent, invateMsgEntity, context, selfSide);
                    break;
                case TYPE_GIFT_TIP:
                    // This and every case below parse the "data" text with JsonUtils. A null
                    // result reaches the draw helper unchecked.
                    AutoRepGiftTipEntity giftTipEntity = JsonUtils.fromJson(metadata, AutoRepGiftTipEntity.class);
                    AutoRepGiftTipDraw.addGiftTipView(parent, giftTipEntity, context, selfSide);
                    break;
                case TYPE_GIFT://礼物消息
                    GiftMsgEntity giftMsgEntity = JsonUtils.fromJson(metadata, GiftMsgEntity.class);
                    GiftMessageDraw.addGiftView(parent, context, giftMsgEntity, selfSide);
                    break;
                case TYPE_PRIVACY:
                    PrivacyMsgEntity privacyMsgEntity = JsonUtils.fromJson(metadata, PrivacyMsgEntity.class);
                    PrivacyMessageView.drawPrivacyMessage(parent, privacyMsgEntity, context, selfSide);
                    break;
                case TYPE_ASSISTANT:
                    AssistantMsgEntity assistantEntity = JsonUtils.fromJson(metadata, AssistantMsgEntity.class);
                    AssistantMessageDraw.addAssistantView(parent, assistantEntity, context, selfSide);
                    break;
                case TYPE_SEND_FAIL:
                    SendFailEntity sendFailEntity = JsonUtils.fromJson(metadata, SendFailEntity.class);
                    SendFailMessageDraw.addSendFailView(parent, sendFailEntity, context, selfSide);
                    break;
                case TYPE_TRUTH_QUESTION:
                    TruthQuestionEntity questionEntity = JsonUtils.fromJson(metadata, TruthQuestionEntity.class);
                    TruthQuestionMessageDraw.addTruthQuestionView(parent, questionEntity, context, selfSide);
                    break;
                case TYPE_TRUTH_ANSWER:
                    TruthAnswerEntity answerEntity = JsonUtils.fromJson(metadata, TruthAnswerEntity.class);
                    TruthAnswerMessageDraw.addTruthAnswerView(parent, answerEntity, context, selfSide);
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}

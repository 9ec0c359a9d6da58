/*
 * Turns one JSON chat envelope into a ChatMsgEntity for Gson. deserialize hands the element to
 * parseChatMsg, which reads the numeric type field and Base64-decodes the biz field into bytes. A
 * switch on the type then parses those bytes with the matching message class's parseFrom and
 * stores the result in pbBody. Any failure inside parsing is caught and logged, and the partly
 * filled entity is still returned. Only a non-object element yields null.
 */
package com.ixsatra.mt.room.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixsatra.mt.arch.mvvm.log.AppLog;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.messages.AllowMic;
import com.ixsatra.mt.messages.ApplyMic;
import com.ixsatra.mt.messages.CancleApplyMic;
import com.ixsatra.mt.messages.CardiacCeat;
import com.ixsatra.mt.messages.ChangeMicPosition;
import com.ixsatra.mt.messages.DeleteRoomMicIncome;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.FailUpMic;
import com.ixsatra.mt.messages.FloatingScreen;
import com.ixsatra.mt.messages.GangInvitation;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.messages.GoHangUpMic;
import com.ixsatra.mt.messages.GoUpMic;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.LeaveRoom;
import com.ixsatra.mt.messages.LockRoomMic;
import com.ixsatra.mt.messages.MusicPlayNotify;
import com.ixsatra.mt.messages.MuteRoomMic;
import com.ixsatra.mt.messages.PKInvitation;
import com.ixsatra.mt.messages.PKInvitationFeedback;
import com.ixsatra.mt.messages.PKScoreRefresh;
import com.ixsatra.mt.messages.PKStateChange;
import com.ixsatra.mt.messages.PlayGame;
import com.ixsatra.mt.messages.RandomPKMatched;
import com.ixsatra.mt.messages.RefuseApplyMic;
import com.ixsatra.mt.messages.Room2022ValentineDayStreamer;
import com.ixsatra.mt.messages.RoomEndLiving;
import com.ixsatra.mt.messages.RoomForceEndLiving;
import com.ixsatra.mt.messages.RoomHeartMod;
import com.ixsatra.mt.messages.RoomHwdCirclePoised;
import com.ixsatra.mt.messages.RoomLastChat;
import com.ixsatra.mt.messages.RoomManage;
import com.ixsatra.mt.messages.RoomMicList;
import com.ixsatra.mt.messages.RoomOpenLive;
import com.ixsatra.mt.messages.RoomPassword;
import com.ixsatra.mt.messages.RoomPkMod;
import com.ixsatra.mt.messages.RoomRedRainResult;
import com.ixsatra.mt.messages.RoomSendFloadtingScreen;
import com.ixsatra.mt.messages.RoomSendRedPack;
import com.ixsatra.mt.messages.RoomSendRedPackV2;
import com.ixsatra.mt.messages.RoomSystemMsg;
import com.ixsatra.mt.messages.SendLuckGiftSystem;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.messages.SyncUserWallet;
import com.ixsatra.mt.messages.UpdateRoomBg;
import com.ixsatra.mt.messages.UpdateRoomMod;
import com.ixsatra.mt.messages.UpdateRoomTopic;
import com.ixsatra.mt.messages.User2022ValentineDayMessageTop;
import com.ixsatra.mt.messages.UserUpgrade;
import com.ixsatra.mt.messages.VoicePKScoreRefresh;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.util.RoomMessageFactory;

import java.lang.reflect.Type;

/**
 * 聊天信息反序列化器
 */

public class ChatMsgDeserializer implements JsonDeserializer {

    private static final String TAG = "a";

    /**
     * Delegates to parseChatMsg and returns its result unchanged, including null for non-object
     * input.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ChatMsgEntity mMsg = parseChatMsg(json, typeOfT, context);
        return mMsg;
    }

    /**
     * typeOfT and context are accepted to match the Gson signature and are never read.
     */
    public ChatMsgEntity parseChatMsg(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null, array or primitive returns null here rather than throwing.
        if (!json.isJsonObject()) return null;

        // Created before the try block so it survives a failure: fields set before an exception
        // stay set, and pbBody stays unset if parsing did not finish.
        ChatMsgEntity mChat = new ChatMsgEntity();
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            // Logs the entire raw envelope at error level for every message, before any field is
            // checked.
            AppLog.error(TAG, jsonObject.toString());
            JsonElement type = jsonObject.get("type");
            // type must arrive as a JSON number. toString of a string element keeps its quotes, so
            // parseInt would throw and the catch returns the entity without a body. A missing type
            // gives a null element and a NullPointerException, which is handled the same way.
            String strType = type.toString();
            JsonElement biz = jsonObject.get("biz");
            // Decoding happens before the type is stored into mChat, so a missing biz field leaves
            // even the type unset.
            byte[] buf = Base64FileUtils.decodeBase64(biz.toString());

            AppLog.error("CHAT_TYPE", "type = " + strType);
            // The parsed integer is stored before the switch, so it is kept even when a later
            // parseFrom fails and pbBody is not.
            mChat.type = Integer.parseInt(strType);

            // message type codes sent by the server
            switch (mChat.type) {
                // Codes not listed leave pbBody unset while type is kept, so callers must check
                // pbBody before using it.
                case 1:
                    EnterRoom enterRoom = EnterRoom.parseFrom(buf);
                    // Enter-room is the only case that also fills socketUser, built from the
                    // parsed message by RoomMessageFactory.
                    mChat.socketUser = RoomMessageFactory.toSocketUser(enterRoom);
                    mChat.pbBody = enterRoom;
                    // This only adds a timing log for one fixed uid; the entity is filled the same
                    // way either way.
                    if (enterRoom.getUid() == 10000001) {
                        AppLog.error(TAG, "----ST_ENTER_ROOM_NOTIFY--deserialize time :" + System.currentTimeMillis());
                    }
                    break;
                // Codes 19 and -33 share SpeakMsg parsing; the entity keeps whichever code arrived
                // in type, so consumers can still tell them apart.
                case 19:
                case -33:
                    SpeakMsg speak = SpeakMsg.parseFrom(buf);
                    mChat.pbBody = speak;
                    AppLog.error("ST_SPEAK", "speak = " + speak);
                    break;
                // Codes 3 through 12 and 17 concern mic seats; each parses into its own class, and
                // only 10 and 12 add logging.
                case 3:
                    ApplyMic applyMic = ApplyMic.parseFrom(buf);
                    mChat.pbBody = applyMic;
                    break;
                case 4:
                    CancleApplyMic cancleApplyMic = CancleApplyMic.parseFrom(buf);
                    mChat.pbBody = cancleApplyMic;
                    break;
                case 6:
                    SuccessUpMic successUpMic = SuccessUpMic.parseFrom(buf);
                    mChat.pbBody = successUpMic;
                    break;
                case 5:
                    GoUpMic upMic = GoUpMic.parseFrom(buf);
                    mChat.pbBody = upMic;
                    break;
                case 7:
                    FailUpMic failUpMic = FailUpMic.parseFrom(buf);
                    mChat.pbBody = failUpMic;
                    break;
                case 8:
                    RefuseApplyMic refuseApplyMic = RefuseApplyMic.parseFrom(buf);
                    mChat.pbBody = refuseApplyMic;
                    break;
                case 9:
                    LockRoomMic lockRoomMic = LockRoomMic.parseFrom(buf);
                    mChat.pbBody = lockRoomMic;
                    break;
                case 10:
                    MuteRoomMic muteRoomMic = MuteRoomMic.parseFrom(buf);
                    mChat.pbBody = muteRoomMic;
                    AppLog.error("ST_HEART_MOD", muteRoomMic.toString());
                    break;
                case 11:
                    HangUpMic hangUpMic = HangUpMic.parseFrom(buf);
                    mChat.pbBody = hangUpMic;
                    break;
                case 12:
                    ChangeMicPosition changeMicPosition = ChangeMicPosition.parseFrom(buf);
                    mChat.pbBody = changeMicPosition;
                    AppLog.error("ST_CHANGE_MIC_NOTIFY", changeMicPosition.toString());
                    break;
                case 13:
                    RoomPassword roomPassword = RoomPassword.parseFrom(buf);
                    mChat.pbBody = roomPassword;
                    break;
                case 14:
                    UpdateRoomBg updateRoomBg = UpdateRoomBg.parseFrom(buf);
                    mChat.pbBody = updateRoomBg;
                    break;
                case 15:
                    UpdateRoomMod roomMod = UpdateRoomMod.parseFrom(buf);
                    mChat.pbBody = roomMod;
                    break;
                case 16:
                    UpdateRoomTopic updateRoomTopic = UpdateRoomTopic.parseFrom(buf);
                    mChat.pbBody = updateRoomTopic;
                    break;
                case 17:
                    GoHangUpMic goHangUpMic = GoHangUpMic.parseFrom(buf);
                    mChat.pbBody = goHangUpMic;
                    break;
                case 18:
                    RoomSystemMsg systemMsg = RoomSystemMsg.parseFrom(buf);
                    mChat.pbBody = systemMsg;
                    break;
                case 2:
                    LeaveRoom leaveRoom = LeaveRoom.parseFrom(buf);
                    mChat.pbBody = leaveRoom;
                    break;
                case 20:
                    SyncUserWallet wallet = SyncUserWallet.parseFrom(buf);
                    mChat.pbBody = wallet;
                    break;
                case 21:
                    GiftSend giftSend = GiftSend.parseFrom(buf);
                    mChat.pbBody = giftSend;
                    // Gift messages log a fixed line under the ST_HEART_MOD tag; the GiftSend body
                    // itself is not logged.
                    AppLog.error("ST_HEART_MOD","--------- send gift --------------- ");
                    break;
                case 22:
                    DeleteRoomMicIncome roomMicIncome = DeleteRoomMicIncome.parseFrom(buf);
                    mChat.pbBody = roomMicIncome;
                    break;
                case 23:
                    RoomPkMod roomPkMod = RoomPkMod.parseFrom(buf);
                    mChat.pbBody = roomPkMod;
                    AppLog.error("ST_PK_MOD", "mChat.pbBody = " + mChat.pbBody.toString());
                    break;
                // Codes 25 and 80001 both map to FloatingScreen, while 60 uses the separate
                // RoomSendFloadtingScreen class.
                case 25:
                case 80001:
                    FloatingScreen floatingScreen = FloatingScreen.parseFrom(buf);
                    mChat.pbBody = floatingScreen;
                    break;
                case 26:
                    AllowMic allowMic = AllowMic.parseFrom(buf);
                    mChat.pbBody = allowMic;
                    break;
                case 27:
                    PlayGame playGame = PlayGame.parseFrom(buf);
                    mChat.pbBody = playGame;
                    break;
                case 28:
                    // Codes 28 and 34 parse into different classes, RoomEndLiving and
                    // RoomForceEndLiving, and are stored the same way.
                    RoomEndLiving roomEndLiving = RoomEndLiving.parseFrom(buf);
                    mChat.pbBody = roomEndLiving;
                    break;
                case 29:
                    UserUpgrade userUpgrade = UserUpgrade.parseFrom(buf);
                    mChat.pbBody = userUpgrade;
                    break;
                case 30:
                    RoomManage roomManage = RoomManage.parseFrom(buf);
                    mChat.pbBody = roomManage;
                    break;
                case 31:
                    RoomHwdCirclePoised hwdCirclePoised = RoomHwdCirclePoised.parseFrom(buf);
                    mChat.pbBody = hwdCirclePoised;
                    break;
                case 32:
                    RoomSendRedPack sendRedPack = RoomSendRedPack.parseFrom(buf);
                    mChat.pbBody = sendRedPack;
                    break;
                // Code 58 is parsed with RoomSendRedPackV2, separately from 32's RoomSendRedPack.
                case 58:
                    RoomSendRedPackV2 sendRedPackV2 = RoomSendRedPackV2.parseFrom(buf);
                    mChat.pbBody = sendRedPackV2;
                    break;
                case 33:
                    SendLuckGiftSystem sendLuckGiftSystem = SendLuckGiftSystem.parseFrom(buf);
                    mChat.pbBody = sendLuckGiftSystem;
                    break;
                case 34:
                    RoomForceEndLiving roomForceEndLiving = RoomForceEndLiving.parseFrom(buf);
                    mChat.pbBody = roomForceEndLiving;
                    break;
                case 59:
                    RoomRedRainResult roomRedRainResult = RoomRedRainResult.parseFrom(buf);
                    mChat.pbBody = roomRedRainResult;
                    break;
                case 60:
                    RoomSendFloadtingScreen floadtingScreen = RoomSendFloadtingScreen.parseFrom(buf);
                    mChat.pbBody = floadtingScreen;
                    break;
                case 61:
                    RoomMicList roomMicList = RoomMicList.parseFrom(buf);
                    mChat.pbBody = roomMicList;
                    break;
                case 62:
                    // Codes 62 and 63 both parse RoomHeartMod; only 62 logs before and after, so
                    // the resulting entity is the same for both.
                    AppLog.error("ST_HEART_MOD", "hear mod = ");
                    RoomHeartMod roomHeartMod = RoomHeartMod.parseFrom(buf);
                    mChat.pbBody = roomHeartMod;
                    AppLog.error("ST_HEART_MOD", "mChat.pbBody = " + mChat.pbBody.toString());
                    break;
                case 63:
                    RoomHeartMod heartMod = RoomHeartMod.parseFrom(buf);
                    mChat.pbBody = heartMod;
                    break;
                case 64:
                    RoomLastChat roomLastChat = RoomLastChat.parseFrom(buf);
                    mChat.pbBody = roomLastChat;
                    break;
                // Type codes are not a dense range: values such as 2022, 30001 to 30005, 50004,
                // 60001, 80001, 90001 and 200005 sit beside small ones, so only exact matches
                // select a case.
                case 2022:
                    RoomOpenLive roomOpenLive = RoomOpenLive.parseFrom(buf);
                    mChat.pbBody = roomOpenLive;
                    break;
                case 200005:
                    User2022ValentineDayMessageTop user2022ValentineDayMessageTop = User2022ValentineDayMessageTop.parseFrom(buf);
                    mChat.pbBody = user2022ValentineDayMessageTop;
                    break;
                case 36:
                    Room2022ValentineDayStreamer streamer = Room2022ValentineDayStreamer.parseFrom(buf);
                    mChat.pbBody = streamer;
                    break;
                // Codes 60001, 50004 and -101 follow the plain pattern: parse, store, no logging.
                case 60001:
                    CardiacCeat cardiacCeat = CardiacCeat.parseFrom(buf);
                    mChat.pbBody = cardiacCeat;
                    break;
                case 50004:
                    VoicePKScoreRefresh refresh = VoicePKScoreRefresh.parseFrom(buf);
                    mChat.pbBody = refresh;
                    break;
                // Negative codes are accepted because parseInt handles a leading minus, so -101
                // and -33 reach their cases.
                case -101:
                    MusicPlayNotify musicPlayNotify = MusicPlayNotify.parseFrom(buf);
                    mChat.pbBody = musicPlayNotify;
                    break;
                case 90001:
                    GangInvitation invitation = GangInvitation.parseFrom(buf);
                    mChat.pbBody = invitation;
                    break;
                // Codes 30001 through 30005 form the PK group (invitation, feedback, state change,
                // random match and score refresh), each with its own class.
                case 30001:
                    PKInvitation pkInvitation = PKInvitation.parseFrom(buf);
                    mChat.pbBody = pkInvitation;
                    break;
                case 30002:
                    PKInvitationFeedback feedback = PKInvitationFeedback.parseFrom(buf);
                    mChat.pbBody = feedback;
                    break;
                case 30003:
                    PKStateChange pKStateChange = PKStateChange.parseFrom(buf);
                    mChat.pbBody = pKStateChange;
                    break;
                case 30004:
                    RandomPKMatched randomPKMatched = RandomPKMatched.parseFrom(buf);
                    mChat.pbBody = randomPKMatched;
                    break;
                case 30005:
                    PKScoreRefresh pKScoreRefresh = PKScoreRefresh.parseFrom(buf);
                    mChat.pbBody = pKScoreRefresh;
                    break;

            }

        } catch (Exception e) {
            // Failures from reading the type, decoding or parseFrom all land here. The message
            // text is reported and the full exception logged, and nothing is rethrown, so Gson
            // never receives a JsonParseException from this method.
            AppLog.reportBugFix(e.getMessage());
            AppLog.error(TAG, "exception : " + e.toString());
        }

        // The entity is returned even after a caught failure, so a non-null result does not mean
        // the body was parsed.
        return mChat;
    }
}

/*
 * A component registered as cpt_push that receives CC calls and dispatches first on the action
 * name, then on the optional kpm parameter. Its work is to start the IM and push services, hand
 * out the message fragment, open chats or the notice list, and run IM group and push tasks. Only
 * three branches send a CCResult back under the call id: the message fragment, the emoji list, and
 * whether an offline chat push is held. The recent chats are posted on the EventBus instead.
 * onCall returns false in every case.
 */
package com.ixsatra.mt.message

import android.app.Application
import android.os.Bundle
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IMainThread
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.RoomManagerInvateEntity
import com.ixsatra.mt.common.utils.EventKeys
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.message.model.repository.MessageViewModel
import com.ixsatra.mt.message.model.repository.TruthQuestionRepository
import com.ixsatra.mt.message.third.im.ImManager
import com.ixsatra.mt.message.third.upush.OfflineMessageDispatcher
import com.ixsatra.mt.message.third.upush.PushHelper
import com.ixsatra.mt.message.third.upush.notify.PushMsgHandleManager
import com.ixsatra.mt.message.third.upush.notify.PushTokenManager
import com.ixsatra.mt.message.ui.ImChatActivity
import com.ixsatra.mt.message.ui.ImChatFragment
import com.ixsatra.mt.message.ui.MessageParentFragment
import com.ixsatra.mt.message.ui.NoticeListFragment
import com.ixsatra.mt.message.ui.chat.ImMessageSender

/**
 * The message and push module's component (cpt_push): the actions CcRouter sends it, by action
 * and "kpm".
 */
class CptPush : IComponent, IMainThread {

    override fun getName(): String {
        return "cpt_push"
    }

    override fun onCall(cc: CC): Boolean {
        // kpm is null when the caller passes none. a_get_fg answers only in that case, and any
        // other kpm under it gets no result.
        val kpm: String? = cc.getParamItem("kpm")
        when (cc.actionName) {
            "a_init" -> {
                // The returned instance is not kept; the call is made only for getInstance's own
                // work.
                ImManager.getInstance()
                TruthQuestionRepository.getInstance().preload(cc.context)
                // The cast requires cc.context to be an Application; any other context throws
                // ClassCastException here.
                PushHelper.getInstance().register(cc.context as Application)
            }
            // On entering a room: the pushed room notice (type 2) is cleared.
            "action_cancel_zhibo_notify" -> PushMsgHandleManager.getInstance().cancelTypeTwoNotification(cc.context)
            "a_get_fg" -> when (kpm) {
                // A new MessageParentFragment is built on each call and sent back under the key
                // dt_msg_fg.
                null -> CC.sendCCResult(cc.callId, CCResult.success("dt_msg_fg", MessageParentFragment()))
            }
            "a_start_act" -> when (kpm) {
                "chat_with" -> startChat(cc, cc.getParamItem("key_chat_offline"), cc.getParamItem("key_chat_room_id"))
                "chat_with_half" -> startChat(cc, cc.getParamItem("key_chat_offline"), cc.getParamItem("key_chat_room_id"))
                "notice_list" -> SubPageActivity.startSubPageActivity(cc.context, NoticeListFragment::class.java, null)
                "get_chat_data" -> postRecentChats()
            }
            "a_task" -> when (kpm) {
                "login_im" -> ImManager.getInstance().loginUserToTuiKit()
                "logout_im" -> ImManager.getInstance().logoutTuiKit()
                "join_room_chat_group" -> ImManager.getInstance().joinRoomGroup(cc.getParamItem("kpm2"))
                "qiut_room_chat_group" -> ImManager.getInstance().leaveRoomGroup(cc.getParamItem("kpm2"), false)
                "qiut_room_chat_group_only" -> ImManager.getInstance().leaveRoomGroup(cc.getParamItem("kpm2"), true)
                "room_group_send_msg" -> ImMessageSender.sendGroupCustomMessage2(cc.getParamItem("kpm2"), cc.getParamItem("custom_invate_json"))
                "room_group_get_msg" -> ImMessageSender.loadGroupHistory(cc.getParamItem("kpm2"))
                "send_invate_msg", "send_invate_custom_emoj_msg" ->
                    ImMessageSender.sendCustomMessageToUser(cc.getParamItem<Long>("kpm2")!!, cc.getParamItem("custom_invate_json"))
                "event_chat_emo" -> CC.sendCCResult(cc.callId, CCResult.success("dt_v2TIMMessage_emo", FaceManager.getEmojiList()))
                // 上报聊天日志: where the chat with the user (key_iu_chat_ref_page_id) was opened from.
                "event_chat_iu_point" -> MessageViewModel().reportChatLog(cc.getParamItem<Long>("key_iu_chat_ref_page_id") ?: 0L,
                    cc.getParamItem<Int>("key_iu_chat_ref_page").toString(), "", "")
                "um_start_push" -> PushHelper.getInstance().startPush(AppGlobals.application)
                // The IM takes the push token only once signed in, which it is by the main screen.
                "on_enter_main_tab" -> PushTokenManager.getInstance().registerOfflinePush()
                "chat_with" -> CC.sendCCResult(cc.callId, CCResult.success("dt_v2TIMMessage_Bundle",
                    OfflineMessageDispatcher.getOfflineMessage(cc.getParamItem("key_chat_offline")) != null))
            }
        }
        // Returns false for every action, including those that sent a result above and unknown
        // actions, which do nothing.
        return false
    }

    /**
     * The users of the private chats, newest first, as the room's invite list of recent chat friends
     * (RECENT_CHAT_INVITE_LIST); a failed load posts null.
     */
    private fun postRecentChats() {
        // Private chats become invite entries in the order the IM returns them.
        ConversationManagerKit.getInstance().loadConversation(0, object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                val invites = RoomManagerInvateEntity()
                // The casts assume the success data is a List of V2TIMConversation. userID must be
                // numeric or toLong throws; for example, "10086" becomes 10086L.
                invites.list = (data as List<*>).map { it as V2TIMConversation }
                    .filter { it.type == V2TIMConversation.V2TIM_C2C }
                    .map { RoomManagerInvateEntity.ListBean().apply { uid = it.userID.toLong(); nickname = it.showName; headimage = it.faceUrl } }
                EventBus.getInstance().post(EventKeys.RECENT_CHAT_INVITE_LIST, invites)
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                // Posting null rather than an empty entity lets observers tell a failed load apart
                // from having no private chats.
                EventBus.getInstance().post(EventKeys.RECENT_CHAT_INVITE_LIST, null)
            }
        }, false)
    }

    /**
     * The private chat with key_chat_user, or with the sender of the offline IM push whose extras the
     * bundle holds; a room id other than -1 opens it over that room, half height.
     */
    private fun startChat(cc: CC, offline: Bundle?, roomId: Int?) {
        val bundle = Bundle()
        // A passed user takes priority, and the offline bundle is read only when no user is given.
        val user: UserEntity? = cc.getParamItem("key_chat_user")
        if (user != null) {
            val chatInfo = ChatInfo()
            // The chat id is the uid as text; for example, uid 10086 gives "10086".
            chatInfo.id = user.uid.toString()
            chatInfo.chatName = user.nickname
            chatInfo.identity = user.identity
            chatInfo.chatMsg = user.chatMsg
            bundle.putSerializable("chatInfo", chatInfo)
        } else {
            // When getOfflineMessage returns null, the method returns without opening any chat.
            bundle.putSerializable("offlineInfo", OfflineMessageDispatcher.getOfflineMessage(offline) ?: return)
        }
        // Both null and -1 mean no room, so ridInfo is left out of the bundle. For example, roomId
        // 25 adds ridInfo 25.
        if (roomId != null && roomId != -1) {
            bundle.putInt("ridInfo", roomId)
        }
        // chat_with and chat_with_half both reach this point with the same arguments, so only the
        // room id changes how the chat opens.
        ImChatActivity.startSubPageActivityIM(cc.context, ImChatFragment::class.java, bundle)
    }

    /**
     * Returning null gives no thread choice for any action, leaving it to CC.
     */
    override fun shouldActionRunOnMainThread(actionName: String, cc: CC): Boolean? {
        return null
    }
}

/*
 * Handles taps on IM notifications from showImMessageNotification. Messages that count as notices
 * open the notice list screen, and all others open a chat with the sender whose ID came in the
 * intent.
 */
package com.ixsatra.mt.message.third.upush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.ui.NoticeListFragment;

/**
 * 功能简述：点击IM 消息 或者是互动通知
 **/
public class MsgNotificationClickReceiver extends BroadcastReceiver {

    private String logTag = "点击互动通知";
    private String channelName = "互动通知";

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        String name = intent.getStringExtra("nickname");
        // The type defaults to 0 when the sender's custom data could not supply one.
        int msgType = intent.getIntExtra("msgType", 0);
        LogUtils.error(logTag, msgType + "");

        // The notice list opens for msgType 200000, 200001 or 200002, or when the nickname equals
        // the channel name or is empty. For example, type 0 with a non-empty nickname that is not
        // the channel name opens a chat, with the ID parsed as a long.
        if (msgType == 200000 || channelName.equals(name) || name.isEmpty() || msgType == 200001 || msgType == 200002) {
            // 通知
            SubPageActivity.startSubPageActivity(context, NoticeListFragment.class, null);
        } else {
            //跳聊天
            CcRouter.startCServiceChat(Long.parseLong(id), name, true);
        }


    }
}

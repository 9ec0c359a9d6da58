/*
 * Handles taps on push notifications built by showNotification. It first reports the click to the
 * push SDK using the raw payload. It then routes either inside the app by msgtype, or, when the
 * stored flag was false, through the main tab with a rebuilt details entity. It resets the unread
 * notice count for type-4 notices.
 */
package com.ixsatra.mt.message.third.upush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.utils.JsonUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.model.MessageEventKeys;
import com.ixsatra.mt.message.model.entity.NotificeDetailsEntiry;
import com.ixsatra.mt.message.third.upush.notify.PushMsgHandleManager;
import com.ixsatra.mt.message.ui.NoticeListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is the flag saved when the notification was built, not its value at tap time.
        boolean pushAppstatus = intent.getBooleanExtra("pushAppstatus", false);
        //参数
        String url = intent.getStringExtra("url");
        String linkContent = intent.getStringExtra("linkContent");
        String imgUrl = intent.getStringExtra("imgUrl");
        int msgtype = intent.getIntExtra("msgtype", 0);
        String nickname = intent.getStringExtra("nickname");
        String phonehallposter = intent.getStringExtra("phonehallposter");
        String rid = intent.getStringExtra("rid");
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        String message = intent.getStringExtra("message");
        String refPage = intent.getStringExtra("ref_page");

        // Click tracking needs the original payload JSON. If it does not parse, tracking is
        // skipped, but navigation still goes ahead.
        try {
            JSONObject jsonObject = new JSONObject(message);

            UMessage msg = new UMessage(jsonObject);
            UTrack.getInstance(context).trackMsgClick(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //判断是应用内 还是 应用外打开
        if (pushAppstatus) {
            //应用内打开
            Log.e("应用内打开", "应用内打开=" + pushAppstatus);
            // Types 1 and 3 open the activity page with the pushed URL, 2 and 5 go through the
            // main tab, and 4 opens the notice list. Any other type, including the default 0, does
            // nothing here.
            switch (msgtype) {
                case 1:
                case 3:
                    //活动页面推送
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "活动详情");
                    CcRouter.startAdvertiseActivity(bundle);
                    break;
                case 2:
                    LogUtils.error("NotificationClickReceiver", "onReceive: 2020/7/21===》打开直播间");
                    // Only the fields needed to open the live room are copied. The entity is
                    // serialized to JSON for the main tab.
                    NotificeDetailsEntiry notificeDetailsEntiry = new NotificeDetailsEntiry();
                    notificeDetailsEntiry.setRid(rid);
                    notificeDetailsEntiry.setNickname(nickname);
                    notificeDetailsEntiry.setPhonehallposter(phonehallposter);
                    notificeDetailsEntiry.setMsgtype(msgtype);
                    notificeDetailsEntiry.setRef_page(refPage);
                    CcRouter.notify2MainTab(JsonUtils.toJson(notificeDetailsEntiry), 3);
                    break;
                case 4:
                    // The count is reset and the zero is broadcast before the list opens, so
                    // unread badges clear when the user views the notices.
                    PushMsgHandleManager.getInstance().getStore().updateUnreadCount(0);
                    EventBus.getInstance().post(MessageEventKeys.noticeUnreadKey, 0);
                    SubPageActivity.startSubPageActivity(context, NoticeListFragment.class, null);
                    break;
                case 5:
                    NotificeDetailsEntiry notificeDetailsEntiryonmesge5 = new NotificeDetailsEntiry();
                    notificeDetailsEntiryonmesge5.setMsgtype(msgtype);
                    CcRouter.notify2MainTab(JsonUtils.toJson(notificeDetailsEntiryonmesge5), 3);
                    break;
            }
        } else {
            //直接跳进app 再跳转到指定页面
            NotificeDetailsEntiry notificeDetailsEntiry = new NotificeDetailsEntiry();
            // Every carried field goes into one entity, so the main tab can open the app and then
            // route by msgtype itself.
            notificeDetailsEntiry.setImgUrl(imgUrl);
            notificeDetailsEntiry.setLinkContent(linkContent);
            notificeDetailsEntiry.setMsgtype(msgtype);
            notificeDetailsEntiry.setNickname(nickname);
            notificeDetailsEntiry.setRid(rid);
            notificeDetailsEntiry.setText(text);
            notificeDetailsEntiry.setTitle(title);
            notificeDetailsEntiry.setUrl(url);
            notificeDetailsEntiry.setPhonehallposter(phonehallposter);
            CcRouter.notify2MainTab(JsonUtils.toJson(notificeDetailsEntiry), 3);
        }
    }


}

/*
 * Turns push payloads and IM messages into system notifications, and cancels them again.
 * showNotification parses the push JSON into a details entity, packs its fields into a broadcast
 * for NotificationClickReceiver, and may download a large icon. It then sets or clears the sound
 * and posts the notification under an ID chosen by msgtype. showImMessageNotification follows the
 * same path for IM messages, but its broadcast goes to MsgNotificationClickReceiver. The
 * singleton's store keeps the unread notice count: type-4 pushes raise it here, and
 * NotificationClickReceiver resets it to zero.
 */
package com.ixsatra.mt.message.third.upush.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.common.utils.prefs.SpUtils;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.MessageEventKeys;
import com.ixsatra.mt.message.model.repository.NoticeViewModel;
import com.ixsatra.mt.message.model.entity.NotificeDetailsEntiry;
import com.ixsatra.mt.message.model.entity.NotificeEntiry;
import com.ixsatra.mt.message.third.upush.receiver.MsgNotificationClickReceiver;
import com.ixsatra.mt.message.third.upush.receiver.NotificationClickReceiver;
import com.ixsatra.mt.message.utils.NotificationBuilderFactory;
import com.ixsatra.mt.message.utils.NotificationPermissionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgHandleManager {
    private static final String TAG = "PushMsgHandleManager";
    private static final String SHOW_DETAIL_KEY = "sp_show_detail_message";
    private static final int NOTIFY_ID_LIVE = 1001;
    /**
     * Each msgtype maps to one fixed ID, and posting with an ID that is already showing replaces
     * that notification. So at most one notification per slot is visible: types 0, 1, 3 and any
     * unknown type all share the default slot, and a newer one replaces the older one.
     */
    private static final int NOTIFY_ID_NOTICE = 1101;
    private static final int NOTIFY_ID_IM = 1102;
    private static final int NOTIFY_ID_TYPE_TWO = 1103;
    private static final int NOTIFY_ID_DEFAULT = 1104;
    private static final int NOTIFY_ID_TYPE_FIVE = 1105;
    /**
     * Holds the unread notice count, which showNotification raises for type-4 pushes and
     * NotificationClickReceiver sets back to 0.
     */
    private final NoticeViewModel store;

    private PushMsgHandleManager() {
        this.store = new NoticeViewModel();
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final PushMsgHandleManager INSTANCE = new PushMsgHandleManager();
    }

    public static PushMsgHandleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public NoticeViewModel getStore() {
        return store;
    }

    /**
     * 功能描述: 网络中下载多个bitmap
     */
    public static Bitmap[] downloadBitmaps(String[] urls)
            throws MalformedURLException {

        // The result always has the same length as urls. A slot stays null when the response is
        // not 200, when an IOException occurs, or when the stream does not decode to a bitmap.
        Bitmap[] bitmaps = new Bitmap[urls.length];
        for (int i = 0; i < urls.length; i++) {
            // A malformed URL is created outside the inner try, so it ends the whole call instead
            // of leaving one null slot.
            URL url = new URL(urls[i]);
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    // Only the connect timeout is set, and the call blocks the calling thread
                    // while the download runs.
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == 200) {
                        // The stream is closed before the finally block disconnects the
                        // connection.
                        try (InputStream inputStream = conn.getInputStream()) {
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            bitmaps[i] = bitmap;
                        }
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmaps;
    }

    private RemoteViews buildRemoteViews(Context context, Bitmap bitmap) {
        String pkg = context.getPackageName();

        RemoteViews view = new RemoteViews(pkg, R.layout.live_room_notification_third);

        try {
            // process big icon
            {
                view.setViewVisibility(R.id.tv_content, View.VISIBLE);
                view.setViewVisibility(R.id.big_icon, View.VISIBLE);
                view.setViewVisibility(R.id.big_icon_s, View.GONE);

                view.setImageViewBitmap(R.id.big_icon, bitmap);
                view.setImageViewBitmap(R.id.big_icon_s, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Gating works like this: it returns early only when system notifications are disabled and
     * UserConfig is not open. For example, with the permission off but UserConfig open, it still
     * builds and posts the notification, but silently (see the sound step below).
     */
    public void showNotification(Context context, String params) {
        if (!TextUtils.isEmpty(params)) {
            LogUtils.error(TAG, params);
        }

        // This stored flag is a snapshot taken now. The click receiver reads it later to choose
        // between in-app navigation and routing through the main tab.
        boolean isPushAppStatus = SharedPreferencesUtils.getInstance().getBoolean("SP_Notification_Status");
        boolean isEnable = NotificationPermissionUtils.isNotificationEnabled(context);

        if (!isEnable && !UserConfig.getInstance().isOpen()) {
            return;
        }

        NotificeEntiry noticeEntiry = GsonUtils.fromJson(params, NotificeEntiry.class);
        // The custom field of the body holds a second JSON document. If it yields no entity, one
        // is built from the body's own text and title, so url, msgtype and the other fields keep
        // their defaults.
        NotificeDetailsEntiry notificeDetailsEntiry = GsonUtils.fromJson(noticeEntiry.getBody().getCustom(), NotificeDetailsEntiry.class);
        if (notificeDetailsEntiry == null) {
            notificeDetailsEntiry = new NotificeDetailsEntiry();
            notificeDetailsEntiry.setText(noticeEntiry.getBody().getText());
            notificeDetailsEntiry.setTitle(noticeEntiry.getBody().getTitle());
        }
        if (notificeDetailsEntiry == null) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
        clickIntent.putExtra("pushAppstatus", isPushAppStatus);

        clickIntent.putExtra("url", notificeDetailsEntiry.getUrl());
        clickIntent.putExtra("linkContent", notificeDetailsEntiry.getLinkContent());
        clickIntent.putExtra("imgUrl", notificeDetailsEntiry.getImgUrl());
        // msgtype decides two things: how the click receiver routes the tap and which notification
        // slot the switch below uses.
        int msgtype = notificeDetailsEntiry.getMsgtype();
        clickIntent.putExtra("msgtype", msgtype);
        clickIntent.putExtra("nickname", notificeDetailsEntiry.getNickname());
        clickIntent.putExtra("phonehallposter", notificeDetailsEntiry.getPhonehallposter());
        clickIntent.putExtra("rid", notificeDetailsEntiry.getRid());
        clickIntent.putExtra("title", notificeDetailsEntiry.getTitle());
        // The raw payload goes along so the receiver can rebuild the push message for click
        // tracking.
        clickIntent.putExtra("message", params);
        clickIntent.putExtra("ref_page", notificeDetailsEntiry.getRef_page());
        clickIntent.putExtra("ref_params", notificeDetailsEntiry.getRef_params());

        clickIntent.setAction("notification_clicked");
        // A time-based request code keeps separate PendingIntents apart. If two shared a code,
        // FLAG_UPDATE_CURRENT would overwrite the older one's extras with the newer ones.
        PendingIntent pi = PendingIntent.getBroadcast(context, createRequestCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notid = null;
        NotificationCompat.Builder nb = NotificationBuilderFactory.createBuilder(context, mNotificationManager);
        // The image is downloaded on the calling thread before the build. A malformed image URL
        // throws out of downloadBitmaps, is caught below, and nothing is posted.
        try {
            //从网络获得图片
            if (!TextUtils.isEmpty(notificeDetailsEntiry.getImgUrl())) {

                String[] webLink = new String[]{notificeDetailsEntiry.getImgUrl()};
                Log.e("Notification--", "........" + notificeDetailsEntiry.getImgUrl() + TextUtils.isEmpty(notificeDetailsEntiry.getImgUrl()) + "   " + downloadBitmaps(webLink)[0]);
                // If the download failed, the large icon is null and the notification is built
                // without one.
                notid = nb
                        .setTicker(noticeEntiry.getBody().getTicker())
                        .setSmallIcon(R.mipmap.notify_icon)
                        .setLargeIcon(downloadBitmaps(webLink)[0])
                        .setContentTitle(notificeDetailsEntiry.getTitle())
                        .setContentText(notificeDetailsEntiry.getText())
                        .setAutoCancel(true)
                        .setContentIntent(pi)
                        .setPriority(Notification.PRIORITY_MAX)
                        .build();
            } else {
                notid = nb
                        .setTicker(noticeEntiry.getBody().getTicker())
                        .setSmallIcon(R.mipmap.notify_icon)
                        .setContentTitle(notificeDetailsEntiry.getTitle())
                        .setContentText(notificeDetailsEntiry.getText())
                        .setAutoCancel(true)
                        .setContentIntent(pi)
                        .setPriority(Notification.PRIORITY_MAX)
                        .build();
            }
        } catch (Exception e) {
            Log.e("Notification--", "........" + e);
            return;
        }

        // Sound is removed when the payload disables it or system notifications are off. Otherwise
        // the default notification ringtone is played directly through Ringtone, separately from
        // the notification.
        if (!noticeEntiry.getBody().getPlay_sound() || !isEnable) {
            notid.sound = null;
        } else {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        }

        // This null check comes after the ringtone step, so the sound can still play when no
        // manager is available.
        if (mNotificationManager == null) {
            return;
        }

        switch (msgtype) {
            case 0:
                mNotificationManager.notify(NOTIFY_ID_DEFAULT, notid);
                break;
            case 1:
                mNotificationManager.notify(NOTIFY_ID_DEFAULT, notid);
                break;
            case 3:
                mNotificationManager.notify(NOTIFY_ID_DEFAULT, notid);
                break;
            case 2:
                mNotificationManager.notify(NOTIFY_ID_TYPE_TWO, notid);
                break;
            case 4:
                // The order matters for type 4: first the notice is saved as the last notice, then
                // the arrival event is posted and the unread count rises by one, and only then is
                // the notification shown.
                AppPrefs.getInstance().setLastNotice(new Gson().toJson(notificeDetailsEntiry));
                EventBus.getInstance().post(EventKeys.noticeArrivedKey, notificeDetailsEntiry);
                PushMsgHandleManager.getInstance().getStore().updateUnreadCount(getStore().getUnreadCount() + 1);
                mNotificationManager.notify(NOTIFY_ID_NOTICE, notid);
                break;
            case 5:
                mNotificationManager.notify(NOTIFY_ID_TYPE_FIVE, notid);
                break;
            default:
                mNotificationManager.notify(NOTIFY_ID_DEFAULT, notid);
                break;
        }
    }

    /**
     * 功能描述: 用当前时间生成请求码
     */
    public int createRequestCode() {
        // The code is the current millis modulo 1,000,000, so it lies in 0..999,999. For example,
        // 5,234,567 ms gives 234,567. Calls in the same millisecond, or exactly 1,000 seconds
        // apart, get the same code.
        return (int) (System.currentTimeMillis() % 1000000);
    }

    public void vibrate(Context context) {
        // Vibration is on by default and is turned off only when the stored preference is false.
        if (!SpUtils.getBoolean("sp_en_able_msg_vibrator", true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        long[] patter = {50, 200, 50, 200};
        // 停50毫秒 震动200毫秒，共两次
        AudioAttributes alarmAudioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build();
        // An index of -1 means the pattern plays once. Alarm usage attributes are passed along
        // with the pattern.
        vibrator.vibrate(patter, -1, alarmAudioAttributes);
    }

    /**
     * 显示IM 消息
     */
    public void showImMessageNotification(Context context, V2TIMMessage message) {
        if (message == null) {
            return;
        }

        // This is the same stored flag the push click path uses. IM notifications are shown only
        // while it is false.
        boolean isPushAppStatus = SharedPreferencesUtils.getInstance().getBoolean("SP_Notification_Status");
        if (isPushAppStatus) {
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        String name = message.getNickName();
        int type = message.getElemType();
        // Every message gets the generic text except image messages, which show the image marker.
        // Neither ever shows the message body.
        String text = "您有一条新消息";
        if (type == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            text = "[图片]";
        }

        String id = message.getUserID();
        // Without a sender ID there is nothing to open a chat with, so no notification is built.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent clickIntent = new Intent(context, MsgNotificationClickReceiver.class);
        clickIntent.putExtra("id", id);
        clickIntent.putExtra("nickname", message.getNickName());
        if (message.getCustomElem() != null) {
            try {
                // The bytes are decoded with the platform default charset before JSON parsing.
                String customStr = new String(message.getCustomElem().getData());
                JSONObject customObj = new JSONObject(customStr);
                // The biz value is read and then discarded, but if it is missing, get throws a
                // JSONException. In that case msgType is never put, and the receiver falls back to
                // 0.
                customObj.get("biz").toString();
                int msgType = Integer.parseInt(customObj.get("type").toString());
                clickIntent.putExtra("msgType", msgType);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, createRequestCode(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder nb = NotificationBuilderFactory.createBuilder(context, mNotificationManager);

        Notification notid = nb
                .setSmallIcon(R.mipmap.notify_icon)
                .setContentTitle(name)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        if (mNotificationManager == null) {
            return;
        }

        // All IM notifications share one slot, so only the newest is visible. cancelImNotification
        // removes it.
        mNotificationManager.notify(NOTIFY_ID_IM, notid);
    }

    private int parseNotifyId(String notify) {
        return Integer.parseInt(notify);
    }

    /**
     * 取消Im 消息
     */
    public void cancelImNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID_IM);
        }
    }

    /**
     * 清空所有通知
     */
    public void cancelAllNotifications(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
    }

    /**
     * 清除 msgtype 为 2 的通知
     */
    public void cancelTypeTwoNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID_TYPE_TWO);
        }
    }

    /**
     * Clears the slots for type-4 notices and type-5 pushes. Other slots are left alone.
     */
    public void cancelNoticeAndLiveNotifications(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID_NOTICE);
            mNotificationManager.cancel(NOTIFY_ID_TYPE_FIVE);
        }
    }
}

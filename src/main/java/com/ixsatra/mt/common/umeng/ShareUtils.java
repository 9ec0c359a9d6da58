package com.ixsatra.mt.common.umeng;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.umeng.socialize.UMShareAPI;

/**
 * Shares a link: the system's share sheet gets the title, text and link (the platform chosen in
 * the app is where the user meant it to go). The result goes out under the caller's key.
 */
public class ShareUtils {

    public static void share(Activity activity, ShareEntity entity, Platform platform, String resultKey) {
        if (activity == null || entity == null) {
            EventBus.getInstance().post(resultKey, false);
            return;
        }
        String title = TextUtils.isEmpty(entity.getRoomTitle()) ? entity.getTitle() : entity.getRoomTitle();
        boolean started = share(activity, entity.getUrl(), entity.getImage(), title, platform, entity.getContent());
        EventBus.getInstance().post(resultKey, started);
    }

    public static boolean share(Activity activity, String url, String image, String title, Platform platform, String content) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
        send.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + "\n") + url);
        activity.startActivity(Intent.createChooser(send, title));
        return true;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Static entry points that open the room module's screens: each builds an Intent and hands it to
 * CommUtils.startActivity with the caller's Context. Some Intents come from the target activity's
 * own factory, and others get their extras put by hand. The hand-built Intents for the half-height
 * web pages share the extra keys roomId, url and isout, so the activities that read them must use
 * those exact strings. The class holds no fields, so its methods can be called in any order.
 */
package com.ixsatra.mt.room.ui;

import android.content.Context;
import android.content.Intent;

import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.fansgroup.CharmRankingActivity;
import com.ixsatra.mt.room.ui.fansgroup.IntimacyRankingActivity;
import com.ixsatra.mt.room.ui.game.RoomGiftH5HalfActivity;
import com.ixsatra.mt.room.ui.game.RoomH5HalfActivity;
import com.ixsatra.mt.room.ui.headview.report.ReportActivity;
import com.ixsatra.mt.room.ui.music.MusicActivity;
import com.ixsatra.mt.room.ui.music.UploadMusicActivity;

import java.util.ArrayList;

public class RoomNavigator {
    /**
     * 开启直播间
     */
    public static void startRoom(Context activity, RoomInfoEntity data) {
        Intent intent = RoomActivity.getStartIntent(activity, data);
        // Writes the current epoch-millisecond time at error level under the --jump-3- tag; the
        // line only logs and leaves the Intent unchanged.
        LogUtils.error("--jump-3-" + System.currentTimeMillis());
        CommUtils.startActivity(activity, intent);
    }

    /**
     * 开启直播间，并加载直播间列表数据
     *
     * @param data     房间列表数据
     */
    public static void startRoomList(Context activity, ArrayList<RoomInfoEntity> data, int curPos) {
        // The whole list and curPos go together into one Intent built by
        // RoomActivity.getStartIntent; this method does not check curPos against the list size.
        CommUtils.startActivity(activity, RoomActivity.getStartIntent(activity, data, curPos));
    }

    /**
     * 开启直播间，无参数模式
     */
    public static void startRoomDefault(Context activity, RoomInfoEntity data) {
        // Delegates to startRoomWithJump with empty strings for both rid and jumpType, so only the
        // entity carries room data.
        startRoomWithJump(activity, data, "", "");
    }

    /**
     * 开启歌单界面
     */
    public static void openMusic(Context activity) {
        CommUtils.startActivity(activity, MusicActivity.newInstance(activity));
    }

    /**
     * 开启音乐保存界面
     */
    public static void openUploadMusic(Context activity, MusicEntity musicEntity) {
        CommUtils.startActivity(activity, UploadMusicActivity.newInstance(activity, musicEntity));
    }

    /**
     * 开启举报界面
     *
     * @param objectId 被举报对象ID
     */
    public static void openReport(Context context, long objectId) {
        CommUtils.startActivity(context, ReportActivity.newInstance(context, objectId));
    }

    /**
     * 开启举报界面
     *
     * @param objectId   被举报对象ID
     * @param reportMsg 用户填写的举报信息
     */
    public static void openReportWithReason(Context context, long objectId, String reportMsg) {
        CommUtils.startActivity(context, ReportActivity.newInstance(context, objectId, reportMsg));
    }


    public static void openH5Half(Context mContext, String url, int roomId, boolean isOut) {

        // The extras are put by hand rather than through a factory, so the keys roomId, url and
        // isout must match what RoomH5HalfActivity reads.
        Intent intent = new Intent(mContext, RoomH5HalfActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("url", url);
        intent.putExtra("isout", isOut);
        CommUtils.startActivity(mContext, intent);

    }

    public static void openGiftH5Half(Context mContext, String url, int roomId, boolean isOut) {

        // Puts the same three extras as openH5Half, but the Intent targets RoomGiftH5HalfActivity.
        Intent intent = new Intent(mContext, RoomGiftH5HalfActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("url", url);
        intent.putExtra("isout", isOut);
        CommUtils.startActivity(mContext, intent);

    }

    public static void openH5HalfMiddle(Context mContext, String url, int roomId, boolean isOut, boolean isMiddle) {

        Intent intent = new Intent(mContext, RoomH5HalfActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("url", url);
        intent.putExtra("isout", isOut);
        // middle_show is the only extra beyond openH5Half's, so a page opened through openH5Half
        // never receives this flag.
        intent.putExtra("middle_show", isMiddle);
        CommUtils.startActivity(mContext, intent);

    }

    /**
     * 魅力值排行榜界面
     */
    public static void openCharmRanking(Context context, long uid) {
        CommUtils.startActivity(context, CharmRankingActivity.newInstance(context, uid));
    }

    /**
     * 亲密榜界面
     */
    public static void openIntimacyRanking(Context context, long uid) {
        CommUtils.startActivity(context, IntimacyRankingActivity.newInstance(context, uid));
    }

    /**
     * 公屏
     */
    public static void openChatMsg(Context context, int rid) {
        Intent intent = ChatMsgActivity.newInstance(context);
        // The rid extra is added after ChatMsgActivity.newInstance builds the Intent, so it
        // travels with whatever extras that factory already set.
        intent.putExtra("rid", rid);
        CommUtils.startActivity(context, intent);
    }


    public static void openRoomHome(Context mContext) {
    }

    public static void startRoomById(Context mContext, int roomId, String jumpType) {
    }

    public static void startRoomWithJump(Context mContext, RoomInfoEntity mInfo, String rid, String jumpType) {
    }

    public static void openRoomSquare(Context mContext) {
    }

    public static void openRoomRank(Context mContext) {
    }

    public static void openRoomSearch(Context mContext) {
    }

}

package com.ixsatra.mt.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.dialog.LockPasswordDialog;

/**
 * Every "enter room" goes through here to the room component. The type says where the user came
 * from (a numeric code; other text counts as 0) and params add detail for the statistics. The uid
 * of the user the room was entered through may be set before the call under any of the uid names
 * below; it goes with the next entry and is then cleared.
 */
public class RoomJumper {
    public static Long targetUid;
    public static Long uid;
    public static Long userId;
    public static Long currentUid;
    public static Long anchorUid;
    public static Long lastUid;

    private static String lastRoomId;
    private static int lastRoomType;
    private static int lastStatisticsType;
    private static String lastParams = "";
    private static long lastFromUid;
    private static BaseDialog dialog;

    private static long takeFromUid() {
        Long[] set = {targetUid, uid, userId, currentUid, anchorUid, lastUid};
        targetUid = uid = userId = currentUid = anchorUid = lastUid = null;
        for (Long value : set) {
            if (value != null) {
                return value;
            }
        }
        return 0L;
    }

    private static int code(String type) {
        if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type) && type.length() < 10) {
            return Integer.parseInt(type);
        }
        return 0;
    }

    private static void enter(String roomId, String password, int roomType, boolean isBuild, String type, String params) {
        lastRoomId = roomId;
        lastRoomType = roomType;
        lastStatisticsType = code(type);
        lastParams = params != null ? params : "";
        lastFromUid = takeFromUid();
        CcRouter.iuEnterRoom(roomId, password, roomType, true, -100, isBuild, lastStatisticsType, lastParams, lastFromUid);
    }

    public static void enterRoom(Context context, String roomId) {
        enter(roomId, null, 0, false, null, "");
    }

    public static void enterRoom(Context context, String roomId, String type) {
        enter(roomId, null, 0, false, type, "");
    }

    public static void enterRoom(Context context, String roomId, String type, String params) {
        enter(roomId, null, 0, false, type, params);
    }

    public static void enterRoom(Context context, String roomId, int roomType, String type) {
        enter(roomId, null, roomType, false, type, "");
    }

    public static void enterRoom(Context context, int roomId, int roomType, boolean isBuild) {
        enter(String.valueOf(roomId), null, roomType, isBuild, null, "");
    }

    public static void enterRoomById(Context context, String roomId) {
        enter(roomId, null, 0, false, null, "");
    }

    public static void enterRoomWithRef(Context context, String roomId, int roomType, String type) {
        enter(roomId, null, roomType, false, type, "");
    }

    public static void enterRoomWithSource(Context context, int roomId, int roomType, boolean isBuild, String type, String params) {
        enter(String.valueOf(roomId), null, roomType, isBuild, type, params);
    }

    public static void jump(Context context, String roomId, String type) {
        enter(roomId, null, 0, false, type, "");
    }

    public static void jump(Context context, String roomId, String type, String params) {
        enter(roomId, null, 0, false, type, params);
    }

    public static void jumpToRoom(Context context, String roomId) {
        enter(roomId, null, 0, false, null, "");
    }

    public static void jumpToRoom(Context context, String roomId, String type) {
        enter(roomId, null, 0, false, type, "");
    }

    public static void jumpToRoom(Context context, String roomId, String type, String params) {
        enter(roomId, null, 0, false, type, params);
    }

    public static void jumpToRoom(Context context, String roomId, int roomType, String type) {
        enter(roomId, null, roomType, false, type, "");
    }

    public static void jumpToRoom(Context context, String roomId, int roomType, String type, String params) {
        enter(roomId, null, roomType, false, type, params);
    }

    private final Context context;

    public RoomJumper(Context context) {
        this.context = context;
    }

    /**
     * An H5 page over the room asks for the room again: the room last entered is entered once
     * more, the page's show type standing as where the entry came from.
     */
    public void show(int showType) {
        if (lastRoomId != null) {
            enter(lastRoomId, null, lastRoomType, false, String.valueOf(showType), lastParams);
        }
    }

    /** The password prompt shown for a locked room, while it is open. */
    public static BaseDialog getDialog() {
        return dialog;
    }

    /**
     * The room asks for a password: the prompt enters it again with the password typed, as the
     * last entry did.
     */
    public static void showEnterDialog(String roomId, int from, boolean isEnd, int timeStep, boolean isBuild, int remain) {
        Activity top = ActivityManager.getInstance().getTopActivity();
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            return;
        }
        int roomType = TextUtils.equals(roomId, lastRoomId) ? lastRoomType : 0;
        int statisticsType = TextUtils.equals(roomId, lastRoomId) ? lastStatisticsType : from;
        String params = TextUtils.equals(roomId, lastRoomId) ? lastParams : "";
        long fromUid = TextUtils.equals(roomId, lastRoomId) ? lastFromUid : 0L;
        dialog = new LockPasswordDialog.LockPasswordBuilder((FragmentActivity) top)
                .setListener(new LockPasswordDialog.LockPasswordListener() {
                    @Override
                    public void onConfirm(BaseDialog d, String password) {
                        CcRouter.iuEnterRoom(roomId, password, roomType, true, -100, isBuild, statisticsType, params, fromUid);
                    }

                    @Override
                    public void onCancel(BaseDialog d) {
                        d.dismiss();
                    }
                })
                .addOnDismissListener(d -> dialog = null)
                .show();
    }
}

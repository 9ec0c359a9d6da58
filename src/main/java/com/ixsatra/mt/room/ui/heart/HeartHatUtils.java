package com.ixsatra.mt.room.ui.heart;

import android.content.Context;

import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;

/**
 * The hats seats wear in the heart and PK modes: an effect file per grade and seat.
 */
public class HeartHatUtils {

    private static final String HAT_BASE = ApiUrls.FILES_BASE_URL + "hat/";

    public static String getHeartHatUrl(int grade, int micId, int showPosition) {
        return grade <= 0 ? "" : HAT_BASE + "heart_" + grade + "_" + (showPosition > 0 ? showPosition : micId);
    }

    public static String getPkHatUrl(MicInfoEntity micInfo) {
        return micInfo == null || micInfo.getHatGrade() <= 0 ? "" : HAT_BASE + "pk_" + micInfo.getHatGrade();
    }

    private static final String[] HAT_NAMES = {"", "青铜", "白银", "黄金", "钻石", "王者"};

    /** The hat's title, e.g. "黄金3"; "" for no hat. */
    public static String getHatName(int grade, int level) {
        return grade <= 0 || grade >= HAT_NAMES.length ? "" : HAT_NAMES[grade] + level;
    }

    /** The hat's background on the left (-1: none). */
    public static int getLeftHatBackground(int grade) {
        return grade <= 0 ? -1 : R.drawable.room_hat_left_bg;
    }

    public static int getRightHatBackground(int grade) {
        return grade <= 0 ? -1 : R.drawable.room_hat_right_bg;
    }

    /** The hat's level mark on the left (-1: none). */
    public static int getLeftHatLevelImage(int grade, int level) {
        return grade <= 0 ? -1 : R.mipmap.room_hat_level;
    }

    public static int getRightHatLevelImage(int grade, int level) {
        return grade <= 0 ? -1 : R.mipmap.room_hat_level;
    }

    /** The MVP (or clown) effect shipped with the app. */
    public static String getMvpEffectPath(int mvpType) {
        return "room_mvp_" + mvpType + ".svga";
    }

    /** The hat effect of a seat's grade. */
    public static String getHatEffectPath(Context context, int micId, int grade) {
        return HAT_BASE + "effect_" + grade;
    }
}

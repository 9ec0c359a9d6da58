/*
 * Maps noble, user and anchor levels to resource ids and display text, and builds asset URLs for
 * room emojis and badges. Icon and background lookups use Resources.getIdentifier with a name
 * built from a prefix and the level, so they return 0 when the app package has no resource of that
 * name. The gradient helpers set or clear a shader on a TextView's paint, then invalidate the view
 * so the change is drawn.
 */
package com.ixsatra.mt.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.ixsatra.mt.common.R;

public class NobleUtils {

    public static final String BADGE_BASE_URL = "http://files.example/badge/";
    public static final float TEXT_SCALE = 1.4f;

    /**
     * Colour resource ids for noble levels 6, 7 and 8, in that order.
     */
    private static final int[] NOBLE_NAME_COLORS = new int[]{
            R.color.noble_name_color_6,
            R.color.noble_name_color_7,
            R.color.noble_name_color_8,
    };

    /**
     * Indexed directly by noble level, so valid levels are 0 to 8.
     */
    public static String[] ENTER_TIPS = {
            "", "进入房间", "进入房间", "闪亮登场", "闪耀登场", "亲临现场", "亲临现场", "亲临现场", "莅临指导",
    };

    // 颜色数组从贵族等级 6 开始
    public static int getNobleNameColor(int level) {
        // Level 6 maps to index 0. Levels below 6 or above 8 fall outside the array and throw
        // ArrayIndexOutOfBoundsException.
        return NOBLE_NAME_COLORS[level - 6];
    }

    //计算贵族图标资源
    public static int getNobleIconRes(Context context, int level) {
        return context.getResources().getIdentifier("noble_icon_" + level, "mipmap", context.getPackageName());
    }

    //计算贵族图标资源(真实或者神秘人)
    public static int getNobleIconResOrMystery(Context context, int level, int isMystery) {
        if (isMystery == 0) {
            return getNobleIconRes(context, level);
        } else {
            return R.mipmap.icon_noble__mystery;
        }
    }

    /**
     * 获取等级图标
     *
     * @param context
     * @param level           等级
     * @param identification  0：用户    1：主播
     * @return
     */
    public static int getLevelIconRes(Context context, int level,int identification) {
        String svgaType = "";
        // Levels above 50 are clamped, e.g. a user at 73 looks up ic_user_level_50. Only
        // identifications 0 and 1 produce a resource name.
        if (level > 50) {
            level = 50;
        }
        if (identification == 0) {//用户
            svgaType = "ic_user_level_" + level;
        }
        if (identification == 1) {//主播
            svgaType = "ic_anchor_level_" + level;
        }
        return context.getResources().getIdentifier(svgaType, "mipmap", context.getPackageName());
    }

    public static int getLoveIconRes(Context context, String type) {
        String svgaType = "ic_love_";
        // Type "0" reuses the icon of type "1", so ic_love_0 is never looked up.
        if (type.equals("0")) {
            type = "1";
        }
        return context.getResources().getIdentifier(svgaType + type, "mipmap",
                context.getPackageName());
    }

    // 计算贵族进入房间提示背景
    public static int getRoomChatNobleBgRes(Context context, int level) {
        String svgaType = "room_chat_noble_bg_";
        return context.getResources().getIdentifier(svgaType + level, "drawable",
                context.getPackageName());
    }

    // 设置金色渐变文字
    public static void applyGoldGradient(TextView mTitleTv) {
        // The gradient runs horizontally over text size times character count, e.g. 40 px text of
        // 5 characters spans 0 to 200 px. CLAMP holds the end colour beyond that.
        Shader shader = new LinearGradient(0, 0, mTitleTv.getPaint().getTextSize() * mTitleTv.getText().length(), 0,
                Color.parseColor("#FF9A2F"), Color.parseColor("#FFD773"), Shader.TileMode.CLAMP);
        mTitleTv.getPaint().setShader(shader);
        mTitleTv.invalidate();
    }

    /**
     * 根据贵族进入的类型生成进入出提示文字
     */
    public static String getEnterTip(int nobleLevel, int nobleMystery) {
        // Any nobleMystery other than 1 falls back to the tip for the level.
        if (nobleMystery == 1) {
            return "神秘大咖 进入房间";
        } else {
            return ENTER_TIPS[nobleLevel];
        }
    }

    // 清除渐变色
    public static void clearGradient(TextView mTitleTv) {
        mTitleTv.getPaint().setShader(null);
        mTitleTv.invalidate();
    }

    public static String getRoomEmoIconUrl(String emoType) {
        return "http://files.example/room_emos/" + (emoType + "_icon");
    }

    /** A mic emoji's icon, by its id. */
    public static String getEmojUrl(int emoId) {
        return getRoomEmoIconUrl(String.valueOf(emoId));
    }

    public static String getRoomEmoArtUrl(String emoType) {
        return "http://files.example/room_emos/" + (emoType + "_art");
    }

    public static String getRoomEmoSizedIconUrl(String emoType, int size) {
        // The size sits between the type and the suffix, e.g. type 12 and size 64 give 12_64_icon.
        return "http://files.example/room_emos/" + (emoType + "_" + size + "_icon");
    }

    public static String getBadgeArtUrl(long id) {
        return BADGE_BASE_URL + id + "_art";
    }
}

/*
 * Static UI helpers cover several jobs. There are click and vibration throttles driven by
 * timestamps in static fields, dp, px and sp conversions, and visibility toggles. There is also a
 * loading dialog, a text watermark drawn on a bitmap resource, and formatting for counts, phone
 * numbers and image URLs. Each throttle keeps its own last-time field, so calls from anywhere in
 * the app share one window per throttle.
 */
package com.ixsatra.mt.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *   UI工具类
 */
public class UiUtils {

    private static final int DOUBLE_CLICK_MS = 500; // 双击时间间隔———毫秒
    public static final String THUMBNAIL_SUFFIX = "?imageView2/1/w/";//?imageView2/1/w/150/h/150
    public static final String SCALE_SUFFIX = "?imageView2/0/w/";//?imageView2/0/w/343/h/150

    /**
     * Returns true when the previous accepted click was under 600 ms ago, meaning this click is
     * too soon.
     */
    public static boolean isFastClickAllowed() {
        return isRapidClick(DEBOUNCE_MS);
    }

    public static boolean isOneOrThree(int num) {
        return num == 1 || num == 3;
    }

    public static boolean isRapidClick(long interval) {
        long t = System.currentTimeMillis();
        long deltaTimeInMillis = t - lastClickTime;
        // Requires a positive gap, so a call in the same millisecond counts as not rapid. Only
        // non-rapid clicks move lastClickTime. With 600 ms, clicks at 0, 400 and 700 ms therefore
        // give false, true, false.
        if (0 < deltaTimeInMillis && deltaTimeInMillis < interval) {
            return true;
        }
        lastClickTime = t;
        return false;
    }

    public static Bitmap createWatermarkBitmap(Context context, int res, String text) {
        try {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;

            Bitmap bitmap = BitmapFactory.decodeResource(resources, res);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // Decoded resources are immutable, so a mutable copy is made for the Canvas. A null
            // config falls back to ARGB_8888 because copy needs one. Any failure, such as an
            // undecodable resource, returns null.
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            paint.setTypeface(font);
            paint.setColor(Color.WHITE);
            paint.setTextSize((int) (9 * scale));
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // The height is split into 23 units and the width into 82. The baseline sits two
            // height units above the middle plus half the text height, e.g. 230 px tall with 20 px
            // text gives 115 - 20 + 10 + 3 = 108.
            double baseNum = bitmap.getHeight() / 23D;
            double xMinNum = bitmap.getWidth() / 82D;

            double yNum = bitmap.getHeight() / 2 - 2 * baseNum;

            // Numeric, isPhonticName and two-character texts start 9 height units past 26 width
            // units. Single characters start at 13 height units, and longer texts at 26 width
            // units alone.
            if (Utils.Companion.isNumeric(text)) {
                canvas.drawText(text, (float) ((26 * xMinNum) + (9 * baseNum)) + 1, (float) (yNum + bounds.height() / 2 + 3), paint);
            } else if (Utils.Companion.isPhonticName(text)) {
                canvas.drawText(text, (float) ((26 * xMinNum) + (9 * baseNum)) + 1, (float) (yNum + bounds.height() / 2 + 3), paint);
            } else {
                if (text.length() == 1) {
                    canvas.drawText(text, (float) ((26 * xMinNum) + (13 * baseNum)) + 1, (float) (yNum + bounds.height() / 2 + 3), paint);
                } else if (text.length() == 2) {
                    canvas.drawText(text, (float) ((26 * xMinNum) + (9 * baseNum)) + 1, (float) (yNum + bounds.height() / 2 + 3), paint);
                } else {
                    canvas.drawText(text, (float) ((26 * xMinNum)) + 1, (float) (yNum + bounds.height() / 2 + 3), paint);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest, e.g. 80 px at density 3
        // gives 26.67 + 0.5, so 27.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, e.g. 14 sp at 2.75 gives 38.5 +
        // 0.5, so 39 px.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 高亮显示文本
     *
     * @param context     上下文
     * @param text        文本内容
     * @param highlight   要高亮的文本
     * @param highlightId 颜色id
     * @return
     */

    public static SpannableStringBuilder highlightText(Context context, String text, String highlight, int highlightId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first occurrence is coloured; text without the highlight stays plain.
        if (text.contains(highlight)) {
            int start = text.indexOf(highlight); // 开始位置
            int end = start + highlight.length(); // 结束位置
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(highlightId)); // 高亮颜色
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 指定部分颜色
        }
        return builder;
    }

    public static void invisibleView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        // cancelable governs both outside taps and the back key. The animation starts as the
        // dialog is built, and the caller still has to show it.
        Dialog dialog = new Dialog(context, R.style.common_loading_dialog);  // 创建自定义样式dialog
        dialog.setCanceledOnTouchOutside(cancelable); // 点击外部是否可取消
        dialog.setCancelable(cancelable); // 是否可用“返回键”取消

        // 得到加载view
        View ce = LayoutInflater.from(context).inflate(R.layout.common_ns_loading, null);
        dialog.setContentView(ce);// 设置布局
        TextView tipTextView = ce.findViewById(R.id.tipTextView);
        tipTextView.setText(message);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.common_loading_dialog_animation);
        // 使用ImageView显示动画
        ce.findViewById(R.id.img).startAnimation(hyperspaceJumpAnimation);
        return dialog;
    }

    // 振动50毫秒
    public static void vibrateShort(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    public static int getFirstVisiblePosition(RecyclerView recyclerView){
        if (recyclerView == null){
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager){
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }else {
            return 0;
        }
    }

    private static long lastShakeTime = 0; // 最近一次抖动的时间
    private static final long DEBOUNCE_MS = 600; // 点击防抖间隔

    private static long lastClickTime;

    // 振动20毫秒
    public static void vibrateLight(Context context) {
        if (isDoubleClickAllowed()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(20);
        }
    }

    /**
     * 震动：限制用户的双击
     *
     * @return
     */
    public static boolean isDoubleClickAllowed() {
        long lastClickTime = UiUtils.lastShakeTime;
        long currentTime = System.currentTimeMillis();
        long periods = currentTime - lastClickTime;
        // The timestamp moves on every call, even a refused one, so calls 300 ms apart keep being
        // refused until a 500 ms gap occurs.
        boolean allowClick = periods >= DOUBLE_CLICK_MS;
        UiUtils.lastShakeTime = currentTime;

        return allowClick;
    }

    private static long lastFrameTime;

    private static final int FRAME_INTERVAL_MS = 68;

    /**
     * 震动：限制用户的连贯多帧震动
     */
    public static boolean isFrameAllowed() {
        //lastFrameTime为上一次震动下帧的时间
        boolean allowFrame = false;
        long currentTime = System.currentTimeMillis();
        long frameInterval = currentTime - lastFrameTime;
        // The timestamp moves only when a frame is allowed, so with 68 ms, calls at 0, 40 and 70
        // ms give true, false, true.
        if (frameInterval >= FRAME_INTERVAL_MS) {
            allowFrame = true;
            lastFrameTime = currentTime; //设置下次震动的帧数时间
        }
        return allowFrame;
    }

    /*
    ** 检查是否禁止视频和语音开关
     */
    public static void checkVoiceRoomPlayback() {
        // 针对语音房和视频房，初始化发言不会在房间播放开关的功能处理
        if (!AppPrefs.getInstance().isPlaybackTipShown() && AppGlobals.isVideoPlaying && AppGlobals.isVoicePlaying) {
            ToastUtils.showShort("播放视频和语音时，说话不会在房间播放哦");
            AppPrefs.getInstance().setPlaybackTipShown(true);
        }
    }

    /**
     * 中间四位显示为星号
     */
    public static String maskPhone(String mobileService) {
        // Keeps the first three characters and everything from index 7, e.g. 12345678901 becomes
        // 123****8901. Input needs at least 7 characters, and null or empty input returns null.
        if (!TextUtils.isEmpty(mobileService)) {
            String starStr = "****";
            String mobile = mobileService.substring(0, 3);
            mobile += starStr;
            mobile += mobileService.substring(7);
            return mobile;
        }
        return null;
    }

    public static void scrollListViewDelayed(String tag, final ListView listView, final int position) {
        if (listView == null) {
            return;
        }
        try {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(position);
                }
            }, 10);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.error(tag, "smoothScrollToPosition,错误信息：" + e.getMessage());
        }
    }

    //去除空白字符
    public static String removeWhitespace(String str) {
        String dest = "";
        if (TextUtils.isEmpty(str)) {
            return dest;
        } else {
            // \s covers every whitespace character, so all of them go, e.g. "a b\tc\n" becomes
            // "abc".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
    }

    /**
     * 计数格式：1~999 原样显示，1000 以上以 k 为单位
     */
    public static String formatCount(long value) {
        if (value == 0) {
            return "0";
        }
        if (value > 0 && value < 1000) {
            return value + "";
        }

        // Exact thousands take this branch, e.g. 5000 gives 5k and 250000 gives 250k.
        if (value % 1000 == 0) {
            return (value / 1000) + "k";
        }


        // Between 1001 and 99999 the value is divided by 1000 to two decimals via
        // NumberUtils.divide, e.g. 12500 gives 12.5k.
        if (value > 1000 && value < 100000) {
            double newValue = NumberUtils.divide(Double.parseDouble("" + value), 1000D, 2);
            return newValue + "k";
        }

        if (value == 100000) {
            return "100K";
        }

        // Integer division truncates here, e.g. 123456 gives 123k.
        if (value > 100000) {
            return (value / 1000) + "k";
        }

        // Negative values that are not exact thousands end here; -2000 gives -2k through the
        // earlier branch.
        return "0";

    }

    //拼接网络图片公共请求地址
    public static String buildImageUrl(String url, int w, int h, String suffix) {
        return url + suffix + w + "/h/" + h;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** A black-list state: 1 (blacked by me) and 3 (both ways) are black. */
    public static boolean isBlack(int isBlack) {
        return isOneOrThree(isBlack);
    }

    public static boolean isLoggedIn() {
        return com.ixsatra.mt.common.base.AppGlobals.isLoggedIn();
    }
}

/*
 * Static helpers for a room screen that size an SVGAImageView, decode an SVGA animation from
 * assets, a URL or a path, and play it. Some animations fill layers with a bitmap or text through
 * an SVGADynamicEntity. The hand-in-hand animation loads two avatars one after the other before it
 * composes its frame. Other helpers build a Bundle and open charge pages through CcRouter, decide
 * which recharge pop-up to show, and load an image. Methods that take a Context cast it to
 * Activity, so the caller must pass an Activity.
 */
package com.ixsatra.mt.room.util;

import com.ixsatra.mt.common.image.loader.ImageLoader;
import android.widget.ImageView;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.OnePackageInfoEntity;
import com.ixsatra.mt.room.model.entity.PopReportEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.response.ChargeBagRespData;

import java.net.MalformedURLException;
import java.net.URL;

public class RoomSvgUtils {
    /**
     * 24 × 3600 × 1000 = 86,400,000, well within int range.
     */
    public static final int ONE_DAY_MILLIS = 24 * 3600 * 1000; // 24小时
    /**
     * When true, scheduleRefresh waits 120,000 ms instead of 0.
     */
    public static boolean  delayEnabled = false;

    /**
     * Runs onTimeTick through the timer after 0 ms, or after two minutes when delayEnabled is set.
     */
    public static void scheduleRefresh(Context context,TimerHelper timerHelper, ChargeBagRespData data) {

        int delayTime = 0;
        if (delayEnabled){
            delayTime = 2 * 1000 * 60; // 2分钟
        }

        timerHelper.runDelayed(delayTime, l -> onTimeTick(l));
    }

    private static void onTimeTick(long remainTime) {
        System.currentTimeMillis();
        AppPrefs.getInstance().getRequestTime();
    }

    /**
     * 打开新充页
     */
    public static void openOddsPayPage(RoomInfoEntity roomInfo, PopReportEntity data) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromPage", 2);
        bundle.putInt("first_charge_type", 1);
        bundle.putInt("rid", roomInfo.getRid());
        if (data.getPay().getIs_odds_pay_v1() == 1) {
            bundle.putInt("first_charge_page_type", roomInfo.getIsRechargeType());
            CcRouter.startFirstChargeActivity(bundle);
        }
    }

    /**
     * 显示首充/新充弹窗
     */
    public static int showRechargePop(Context context, RoomInfoEntity roomInfo, ConstraintLayout flOneRechargeGift, SVGAImageView oneRechargeGiftSvg) {
        if (roomInfo.getPay().getIs_first_pay() == 1){
            roomInfo.setIsRechargeType(2);
        }

        if (roomInfo.getPay().getIs_odds_pay_v1() == 1){
            roomInfo.setIsRechargeType(1);
        }

        int firstRecharge = roomInfo.getPay().getIs_first_pay_pop();
        int rechargeGift = roomInfo.getPay().getIs_one_package_pop();
        int is_odds_pay_v1_pop = roomInfo.getPay().getIs_odds_pay_v1_pop();
        int is_odds_pay = roomInfo.getPay().getIs_odds_pay_v1();

        if (rechargeGift != 0 || is_odds_pay_v1_pop  != 0 || firstRecharge != 0) {
            flOneRechargeGift.setVisibility(View.VISIBLE);

            StatisticsUtils.onEvent(context, "2027");
            playRedPackage(oneRechargeGiftSvg, context);
            if (rechargeGift == 1) {
                return 0;
            } else if (is_odds_pay_v1_pop == 1) {
                return 1;
            } else if (firstRecharge == 1) {
                return 2;
            }
        }

        return 0;
    }



    /**
     * 播放礼物赠送动画
     */
    public static void playSendGift(SVGAImageView view, Context context) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(36);
        layoutParams.height = SizeUtils.dp2px(36);
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        parser.decodeFromAssets("send_gift.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                view.setLoops(0);
                view.setVideoItem(videoItem);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 播放红包动画
     */
    public static void playRedPackage(SVGAImageView view, Context context) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (SizeUtils.dp2px(374) * 1.5);
        layoutParams.height = (int) (SizeUtils.dp2px(407) * 1.5);
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        parser.decodeFromAssets("red_package.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                view.setLoops(0);
                view.setVideoItem(videoItem);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * A null activity counts as dead; isDestroyed is only consulted on API 17 (JELLY_BEAN_MR1) and
     * above.
     */
    public static boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 麦位播放头像
     */
    public static void playHeartSeat(SVGAImageView view, Context context, String imgUrl, int which) {
        if (context == null || RoomSvgUtils.isActivityDead((Activity) context)) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (which == 0) {
            layoutParams.width = SizeUtils.dp2px(70);
            layoutParams.height = SizeUtils.dp2px(70);
        } else {
            layoutParams.width = SizeUtils.dp2px(135);
            layoutParams.height = SizeUtils.dp2px(130);
        }
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        parser.decodeFromAssets("room_heart_seat.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @SuppressLint("CheckResult")
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.circleCropTransform();
                com.opensource.svgaplayer.SVGADrawable drawable;
                com.opensource.svgaplayer.SVGADynamicEntity dynamicEntity = new com.opensource.svgaplayer.SVGADynamicEntity();
                // For an empty URL or seat 0, the bundled mipmap picture fills the "img_103" layer
                // and the animation starts at once.
                if (imgUrl.isEmpty() || which == 0) {
                    Resources resources = context.getResources();
                    @SuppressLint("DiscouragedApi")
                    int resId = resources.getIdentifier("icon_heart_seat_a", "mipmap", context.getPackageName());
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);

                    if (view != null) {
                        dynamicEntity.setDynamicImage(bitmap, "img_103");
                        drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
                        view.setImageDrawable(drawable);
                        view.startAnimation();
                    }
                }

                // With a URL, the avatar is also loaded with a circle crop into "psd_66". The
                // dynamic entity is shared, so for seat 0 the new drawable keeps the local picture
                // and adds the avatar.
                if (!imgUrl.isEmpty()) {
                    if (context != null && !RoomSvgUtils.isActivityDead((Activity) context)) {
                        Glide.with(context)
                                .asBitmap()
                                .load(imgUrl)
                                .apply(requestOptions)
                                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        applyBitmap(resource, transition);
                                    }

                                    public void applyBitmap(Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        if (view != null) {
                                            dynamicEntity.setDynamicImage(bitmap, "psd_66");
                                            com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
                                            view.setImageDrawable(drawable);
                                            view.startAnimation();
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * The page opens only when isOnlyPop is 0, and "type" is added only in that case.
     */
    public static void openChargePage(int chargeType, int fromPage, int rid, int type, int isOnlyPop) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromPage", fromPage);
        bundle.putInt("chargeType", chargeType);
        bundle.putInt("rid", rid);

        if (isOnlyPop == 0) {
            bundle.putInt("type", type);
            CcRouter.startOneChargeActivity(bundle);
        }
    }


    /**
     * 播放svga资源（网络地址或本地资源）
     */
    public static void playSvgaUrl(SVGAImageView view, String svgaImgUrl, Context context) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(20);
        layoutParams.height = SizeUtils.dp2px(20);
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        URL url = null;
        try {
            com.opensource.svgaplayer.SVGAParser.ParseCompletion callback = new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@Nullable SVGAVideoEntity videoItem) {
                    view.setLoops(0);
                    view.setVideoItem(videoItem);
                    view.startAnimation();
                }

                @Override
                public void onError() {
                }
            };

            if (svgaImgUrl.startsWith("http")) {
                // replace removes every "_test" in the string, not just the ending:
                // ".../a.svga_test" becomes ".../a.svga".
                if (svgaImgUrl.endsWith("_test")) {
                    svgaImgUrl = svgaImgUrl.replace("_test", "");
                }
                url = new URL(svgaImgUrl);
                parser.decodeFromURL(url, callback);
            } else {
                parser.decodeFromAssets(svgaImgUrl, callback);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtils.error("BitMap", "err = " + e.toString());
        }
    }


    /**
     * 播放礼包支付结果
     */
    public static void playOneChargeResult(SVGAImageView view, OnePackageInfoEntity info, Context context) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(422);
        layoutParams.height = SizeUtils.dp2px(432);
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        parser.decodeFromAssets("one_charge_result.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                view.setLoops(1);
                view.setVideoItem(videoItem);
                view.startAnimation();

                // The callback is set after startAnimation; onFinished posts ONE_CHARGE_RESULT_END
                // with the package info.
                view.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onFinished() {
                        EventBus.get().post(EventKeys.ONE_CHARGE_RESULT_END, info);
                    }

                    @Override
                    public void onRepeat() {
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 播放手牵手
     */
    public static void playHandInHand(SVGAImageView view, Context context, int currentPosition,
                                      RoomHeartModHeartResult result) {
        if (context == null || RoomSvgUtils.isActivityDead((Activity) context)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(374);
        layoutParams.height = SizeUtils.dp2px(407);
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        com.opensource.svgaplayer.SVGAParser.ParseCompletion callback = new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (!TextUtils.isEmpty(result.getLeftAvatar()) && !TextUtils.isEmpty(result.getRightAvatar())){
                    com.opensource.svgaplayer.SVGADynamicEntity dynamicEntity = new com.opensource.svgaplayer.SVGADynamicEntity();
                    SpannableStringBuilder text1 = new SpannableStringBuilder(result.getLeftNick());
                    TextPaint textPaint1 = new TextPaint();
                    textPaint1.setColor(Color.WHITE);
                    textPaint1.setTextSize(18);
                    // Width 0 with centre alignment lays the nickname out as the SVGA layer's
                    // text; the size is 18 px in white. The layer key comes from
                    // getHandInHandImageName.
                    StaticLayout staticLayout1 = new StaticLayout(text1, 0, text1.length(), textPaint1, 0, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
                    dynamicEntity.setDynamicText(staticLayout1, getHandInHandImageName(result.getEffect(),true));

                    SpannableStringBuilder text2 = new SpannableStringBuilder(result.getRightNick());
                    TextPaint textPaint2 = new TextPaint();
                    textPaint2.setColor(Color.WHITE);
                    textPaint2.setTextSize(18);
                    StaticLayout staticLayout2 = new StaticLayout(text2, 0, text2.length(), textPaint2, 0, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
                    dynamicEntity.setDynamicText(staticLayout2, getHandInHandImageName(result.getEffect(),false));

                    if(context==null){
                        return;
                    }
                    try {
                        if (isActivityDead((Activity) context)) {
                            return;
                        }
                        // The right avatar is requested only inside the left avatar's success
                        // callback, so the final drawable is built after both loads. If the left
                        // load fails, this target does nothing and no animation starts.
                        Glide.with(context).asBitmap()
                                .load(result.getLeftAvatar())
                                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        applyBitmap(resource, transition);
                                    }

                                    public void applyBitmap(Bitmap leftBitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        // 加载右侧头像
                                        Glide.with(context).asBitmap()
                                                .load(result.getRightAvatar())
                                                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                                        applyBitmap(resource, transition);
                                                    }

                                                    public void applyBitmap(Bitmap rightBitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                                        if (view != null) {
                                                            // Marks the SVGA as no longer loading before the
                                                            // drawable is set.
                                                            view.setTag(R.id.room_tag_svg_loading, false);
                                                            // Effect 5 puts the avatars on layers
                                                            // "img_285"/"img_284"; every other effect uses
                                                            // "img_408"/"img_407".
                                                            if (5 == result.getEffect()) {
                                                                dynamicEntity.setDynamicImage(leftBitmap, "img_285");
                                                                dynamicEntity.setDynamicImage(rightBitmap, "img_284");
                                                            } else {
                                                                dynamicEntity.setDynamicImage(leftBitmap, "img_408");
                                                                dynamicEntity.setDynamicImage(rightBitmap, "img_407");
                                                            }
                                                            com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
                                                            view.setImageDrawable(drawable);
                                                            view.setLoops(1);
                                                            view.startAnimation();
                                                        }
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                        super.onLoadFailed(errorDrawable);
                                                        // If the right avatar fails, the animation still
                                                        // plays once with the nicknames, but without either
                                                        // avatar bitmap.
                                                        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
                                                        view.setImageDrawable(drawable);
                                                        view.setLoops(1);
                                                        view.startAnimation();
                                                    }
                                                });
                                    }
                                });
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onError() {
            }
        };

        parser.decodeFromAssets("hand_in_hand_" + result.getEffect() + ".svga", callback);
    }

    /**
     * Maps effects 1–5 to the nickname layer key for each side; effect 2 gives "img_413" on the
     * left and "img_414" on the right. Any other effect gives "".
     */
    private static String getHandInHandImageName(int effect, boolean isLeft) {
        if (isLeft){
            if (effect == 1){
                return "img_405";
            } else if (effect == 2){
                return "img_413";
            } else if (effect == 3){
                return "img_424";
            } else if (effect == 4){
                return "img_490";
            } else if (effect == 5){
                return "img_282";
            }
        } else {
            if (effect == 1){
                return "img_406";
            } else if (effect == 2){
                return "img_414";
            } else if (effect == 3){
                return "img_422";
            } else if (effect == 4){
                return "img_491";
            } else if (effect == 5){
                return "img_283";
            }
        }

        return "";
    }


    /**
     * Shows the view full-size and plays the fail animation once.
     */
    public static void playHeartModFail(SVGAImageView view, Context context) {
        if (context == null || RoomSvgUtils.isActivityDead((Activity) context)) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        parser.decodeFromAssets("heart_mod_hand_fail.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                view.setLoops(1);
                view.setVideoItem(videoItem);
                view.startAnimation();
                // Cleanup runs 4000 ms later in both callbacks, so the view is cleared whether
                // parsing succeeded or not. Only the success path also calls videoItem.clear().
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    view.stopAnimation();
                    videoItem.clear();
                    view.clear();
                }, 4000);
            }

            @Override
            public void onError() {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    view.stopAnimation();
                    view.clear();
                }, 4000);
            }
        });
    }

    /**
     * Fills the parent and repeats the decoded animation without end. A malformed URL is printed
     * and nothing plays.
     */
    public static void playSvgaSource(SVGAImageView view, Context context, String svgaImgUrl) {
        if (context == null || RoomSvgUtils.isActivityDead((Activity) context)) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.requestLayout();

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(context);
        URL url = null;
        com.opensource.svgaplayer.SVGAParser.ParseCompletion callback = new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                view.setLoops(0);
                view.setVideoItem(videoItem);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        };
        // The "https" test is already covered by "http". Non-http strings go through parser.d
        // here, while playSvgaUrl uses parser.decodeFromAssets for them.
        if (svgaImgUrl.startsWith("http") || svgaImgUrl.startsWith("https")) {
            try {
                url = new URL(svgaImgUrl);
                parser.decodeFromURL(url, callback);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            parser.d(svgaImgUrl, callback);
        }
    }

    /** Shows a picture (e.g. the heart seat's avatar); placeholder 0 shows none while loading. */
    public static void loadImage(ImageView view, Context context, String url, int placeholder) {
        // Returns quietly for a null view or context, then passes context, URL and view to the
        // shared ImageLoader.
        if (view == null || context == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(context, url, view);
    }
}

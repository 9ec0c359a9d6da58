/*
 * Queues room hat, MVP, clown and heart-result effects and plays them one at a time as SVGA
 * animations in the given SVGAImageView, showing an overlay view while each one plays. The event
 * handlers turn room messages into ModEffectEntity items. Each item goes through
 * removeDuplicateEffect, is appended to effectQueue, and starts playNextEffect only when the queue
 * was empty before the add. playNextEffect parses the head's SVGA from assets, a URL or a file
 * stream and fills in the nickname and avatar. The SVGACallback then removes the head when its run
 * ends and starts the next one, so index 0 is always the effect in progress. setupSvgaView must
 * run before any handler, because it creates the parser and queue they check; the build*Effect
 * helpers fill SVGADynamicEntity slots, with avatars fetched on a pool thread and posted back
 * through a Handler.
 */
package com.ixsatra.mt.room.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.ThreadPoolManager;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.messages.RoomModMvpAndClownInfo;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.ModEffectEntity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.heart.HeartHatUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HatEffectPlayer {

    /**
     * Cast to Activity in getScreenWidth and in the parse callback of playNextEffect, so callers
     * must pass an Activity; it also supplies resources and the Glide scope.
     */
    private final Context context;
    private final SVGAImageView svgaImageView;
    /**
     * Created only in setupSvgaView; while it is null, enqueueHatEffect and onMvpInfo return
     * without queueing anything.
     */
    private SVGAParser svgaParser;
    /**
     * FIFO of pending effects; index 0 is the one being parsed or played and is removed only by
     * the finish, error, skip or exception paths. Every add goes through removeDuplicateEffect, so
     * apart from the head there is at most one waiting entry per effect type.
     */
    private ArrayList<ModEffectEntity> effectQueue;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the player must
     * be built on the main thread for downloadAvatar's posts to land on the UI thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * String.format puts the avatar URL at %s, so every download requests that URL with this query
     * suffix appended.
     */
    private String imageUrlFormat = "%s?imageView2/4/w/200/h/200";

    /**
     * Last grade taken from onLeftHatChange. It picks the left hat SVGA path in enqueueHatEffect
     * and gates clown effects in onMvpInfo. Example: with leftGrade 3, a clown event of grade 3 is
     * dropped and one of grade 4 is queued.
     */
    public int leftGrade = 0;
    /**
     * Last grade taken from onRightHatChange, used only to pick the right hat SVGA path; it is
     * updated even when autoRefresh is off, so a later enqueue uses the newest value.
     */
    public int rightGrade = 0;

    /**
     * Made visible in the parse callback and hidden again by onFinished or onError before they
     * drop the head.
     */
    private View overlayView;

    public HatEffectPlayer(Context context, SVGAImageView svgaImageView, View overlayView) {
        this.context = context;
        this.svgaImageView = svgaImageView;
        this.overlayView = overlayView;
    }



    /**
     * Returns the display width in pixels. On API 17 and later getRealMetrics includes the system
     * bars; older versions fall back to getMetrics, which reports the app's usable area. The
     * context must be an Activity.
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        } else {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }


    /**
     * 初始化SVGA视图配置
     */
    public void setupSvgaView() {

        // Needs the view to already carry LayoutParams; the 220dp square is converted to pixels by
        // dp2px and requestLayout applies it.
        ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(220f);
        layoutParams.height = SizeUtils.dp2px(220f);
        svgaImageView.requestLayout();


        // Parser and queue are created here rather than in the constructor, so this call is what
        // enables enqueueing; a second call replaces the list and discards anything queued.
        svgaParser = new SVGAParser(context);
        effectQueue = new ArrayList<>();

        // 设置SVGA回调监听器
        svgaImageView.setCallback(new SVGACallback() {
            // Fires when an animation run ends: the finished head is dropped, overlay and
            // background are reset, and the next queued effect starts; with nothing left,
            // stopIfIdle halts the view.
            @Override
            public void onFinished() {
                if (effectQueue != null && effectQueue.size() > 0) {
                    overlayView.setVisibility(View.GONE);
                    // "#00000000" is fully transparent, clearing any background before the next
                    // effect is shown.
                    svgaImageView.setBackgroundColor(Color.parseColor("#00000000"));
                    // Removing only after the run ends keeps the in-progress effect at index 0,
                    // which the size()==1 checks in the enqueue paths rely on to know whether
                    // playback is already under way.
                    effectQueue.remove(0);
                    if (effectQueue != null && effectQueue.size() > 0) {
                        playNextEffect();
                    } else {
                        stopIfIdle();
                    }
                } else {
                    stopIfIdle();
                }
            }

            @Override
            public void onRepeat() {
                // A loop restarting with an empty queue stops the view, so a repeating SVGA does
                // not keep running after the queue drains; with effects still queued this does
                // nothing.
                stopIfIdle();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /**
     * 当队列为空时停止SVGA播放
     */
    public void stopIfIdle() {
        // This does something only when every field is set and svgaImageView.isAnimating() returns true.
        // Even then it acts only on an empty queue, so calling it while effects are still queued
        // has no effect.
        if (effectQueue != null && svgaParser != null && svgaImageView != null
             && svgaImageView.isAnimating()) {
            if ( effectQueue.size() == 0) {
                svgaImageView.stopAnimation();
            }
        }
    }

    /**
     * 清空效果队列并停止播放
     */
    public void clearQueue() {
        // Clearing also drops the head, so a parse still in flight finds the queue empty and
        // returns in onComplete, and a later onFinished skips removal and just calls stopIfIdle.
        effectQueue.clear();
        stopIfIdle();
    }

    /**
     * 播放下一个特效
     */
    private void playNextEffect() {
        // Reached from the enqueue paths, onFinished, onError and the skip and exception paths; an
        // empty queue ends that chain.
        if (effectQueue == null || effectQueue.size() <= 0) {
            stopIfIdle();
            return;
        }

        try {
            // The parser hands the parsed entity to onComplete, which turns the current head into
            // dynamic text and an avatar before building the drawable; onError doubles as the skip
            // path for heads without usable mic data.
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (effectQueue == null || effectQueue.isEmpty()) return;
                    overlayView.setVisibility(View.VISIBLE);
                    final SVGADynamicEntity drawer = new SVGADynamicEntity();
                    // The head is read again here, when parsing completes. The queue may have been
                    // cleared meanwhile, so it is checked first; removeDuplicateEffect never touches index 0.
                    ModEffectEntity effectEntity = effectQueue.get(0);
                    if (effectEntity == null) { onError(); return; }
                    if (effectEntity.micInfo == null) { onError(); return; }
                    if (effectEntity.micInfo.getNickname() == null) { onError(); return; }
                    // The nickname is laid out with a 21px paint in the color_FFF6B7 tint and
                    // bound to the animation element "img_71".
                    final SpannableStringBuilder spannableStringBuilderName = new SpannableStringBuilder(effectEntity.micInfo.getNickname());
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(context.getResources().getColor(R.color.color_FFF6B7));
                    textPaint.setTextSize(21);
                    StaticLayout staticLayoutName = new StaticLayout(spannableStringBuilderName, 0, spannableStringBuilderName.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);//android:includeFontPadding="false"
                    drawer.setDynamicText(staticLayoutName, "img_71");

                    // Glide.with rejects a destroyed Activity, so the avatar load and the
                    // animation start happen only while the Activity is alive.
                    if (!((Activity)context).isDestroyed()){
                        Glide.with(context)
                                .asBitmap()
                                .load(effectEntity.micInfo.getHeadimage())
                                .apply(RequestOptions.circleCropTransform())
                                .into(new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                                        showBitmap((Bitmap) resource, transition);
                                    }

                                    public void showBitmap(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        if (svgaImageView != null) {
                                            // Clears the flag stored under the
                                            // room_tag_svg_loading key once the avatar is ready.
                                            svgaImageView.setTag(R.id.room_tag_svg_loading, false);
                                            drawer.setDynamicImage(bitmap, "psd_18");
                                            SVGADrawable drawable = new SVGADrawable(videoItem, drawer);
                                            svgaImageView.setImageDrawable(drawable);
                                            // After this start, onFinished in the view callback
                                            // advances the queue when the run ends.
                                            svgaImageView.startAnimation();
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        SVGADrawable drawable = new SVGADrawable(videoItem, drawer);
                                        svgaImageView.setImageDrawable(drawable);
                                        svgaImageView.startAnimation();
                                    }
                                });

                    }
                }

                @Override
                public void onError() {
                    // Called by the parser on failure and by onComplete for missing data. It drops
                    // the head and tries the next, recursing through playNextEffect until an
                    // effect parses or the queue is empty.
                    if (effectQueue.size() > 0) {
                        if (svgaImageView != null) {
                            overlayView.setVisibility(View.GONE);
                            svgaImageView.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                        effectQueue.remove(0);
                        playNextEffect();
                    } else {
                        stopIfIdle();
                    }
                }
            };

            if (effectQueue == null) return;
            // Read without removing; the entry stays at the head until the animation or one of the
            // error paths removes it.
            ModEffectEntity effect = effectQueue.get(0);

            // 如果当前特效不可播放，跳过并播放下一个
            if (!isEffectPlayable(effect)) {
                // An unplayable head is skipped at once, and a run of them recurses once per
                // entry.
                effectQueue.remove(0);
                playNextEffect();
                return;
            }

            String resourcePath = effect.resPath;

            // 根据资源类型播放不同来源的特效
            if (effect.resType == 0) { // 本地文件
                svgaParser.decodeFromAssets(resourcePath , parseCompletion);
            } else if (effect.resType == 1) { // 网络文件
                svgaParser.decodeFromURL(new URL(resourcePath), parseCompletion);
            } else { // 通过输入流加载
                InputStream inputStream = SvgaFileUtil.openFileStream(resourcePath);
                if (inputStream != null) {
                    svgaParser.decodeFromInputStream(inputStream, resourcePath, parseCompletion,true);
                }
            }
        } catch (Exception e) {
            // A malformed URL or any other exception drops the head and moves to the next entry
            // instead of retrying it.
            e.printStackTrace();
            if (effectQueue != null && !effectQueue.isEmpty()) {
                effectQueue.remove(0);
                playNextEffect();
            }
        }
    }

    /**
     * 检查特效是否可播放
     */
    private boolean isEffectPlayable(ModEffectEntity effect) {
        // 类型3和4的特效始终可播放
        if (effect.effectType == 3
                || effect.effectType == 4) {
            return true;
        }

        // 其他特效需要满足条件
        if (effect.micInfo.getUid() == -1L) {
            return false;
        }

        // Other types need a uid other than -1 and a hat grade of at least 1. Example: uid 42 with
        // hat grade 0 is skipped and removed from the queue.
        return effect.micInfo.getHatGrade() >= 1;
    }

    /**
     * 构建特效Drawable
     */
    private SVGADynamicEntity buildEffectDrawable() {
        // Dispatches on the head's effectType: 2 goes to buildRightHatEffect, 1 to buildHatEffect,
        // 5 to MVP, 6 to clown and 3 to heart; any other type, including 4, yields null.
        ModEffectEntity effect = effectQueue.get(0);

        if (effect.effectType == 2) {
            return buildRightHatEffect(effect);
        } else if (effect.effectType == 1) {
            return buildHatEffect(effect);
        } else if (effect.effectType == 5) {
            return buildMvpEffect(effect);
        } else if (effect.effectType == 6) {
            return buildClownEffect(effect);
        } else if (effect.effectType == 3) {
            return buildHeartEffect(effect);
        }
        return null;
    }

    /**
     * 构建MVP特效
     */
    private SVGADynamicEntity buildMvpEffect(ModEffectEntity effect) {
        // Fills the MVP animation's slots. The badge goes into "img_614", the avatar arrives later
        // in "img_329" and the formatted tips_get_hat_honor message goes into "img_619". The level
        // image and hat name share "img_616". Each slot is filled only when its data is present,
        // so a missing avatar, nickname, hat name or level image leaves that element untouched.
        final SVGADynamicEntity drawer = new SVGADynamicEntity();
        TextPaint textPaint22 = createTextPaint(22);
        textPaint22.setColor(Color.WHITE);

        TextPaint textPaint18 = createTextPaint(18);

        String avatarUrl = effect.micInfo.getHeadimage();
        String nickname = effect.micInfo.getNickname();
        String hatName = HeartHatUtils.getHatName(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());

        // 设置MVP标识
        int mvpBadgeImage = R.drawable.teampk_mvp;
        if (context != null && mvpBadgeImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), mvpBadgeImage, null), "img_614");
        }

        // 加载头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatarAsync(drawer, avatarUrl, "img_329");
        }

        // 绘制特效消息
        if (!TextUtils.isEmpty(nickname)) {
            StaticLayout nicknameLayout = buildColoredLayout(
                    context.getResources().getString(R.string.tips_get_hat_honor, nickname),
                    Color.YELLOW,
                    textPaint22);
            drawer.setDynamicText(nicknameLayout, "img_619");
        }

        // 设置头饰名称
        int hatGradeImage = HeartHatUtils.getRightHatLevelImage(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());
        // Image and text target the same key, so the level artwork and the hat name fill one
        // element. Both are skipped together when the name is empty or the level image id is -1.
        if (!TextUtils.isEmpty(hatName) && hatGradeImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), hatGradeImage, null), "img_616");
            StaticLayout hatNameLayout = buildColoredLayout(hatName, Color.WHITE, textPaint18);
            drawer.setDynamicText(hatNameLayout, "img_616");
        }

        return drawer;
    }

    /**
     * 构建小丑特效
     */
    private SVGADynamicEntity buildClownEffect(ModEffectEntity effect) {
        // Same structure as buildMvpEffect with the clown animation's keys: badge "img_949",
        // avatar "img_587", message "img_950", and level image and hat name "img_951". It draws
        // the same teampk_mvp badge.
        final SVGADynamicEntity drawer = new SVGADynamicEntity();
        TextPaint textPaint22 = createTextPaint(22);
        textPaint22.setColor(Color.WHITE);

        TextPaint textPaint18 = createTextPaint(18);

        String avatarUrl = effect.micInfo.getHeadimage();
        String nickname = effect.micInfo.getNickname();
        String hatName = HeartHatUtils.getHatName(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());

        // 设置MVP标识
        int mvpBadgeImage = R.drawable.teampk_mvp;
        if (context != null && mvpBadgeImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), mvpBadgeImage, null), "img_949");
        }

        // 加载头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatarAsync(drawer, avatarUrl, "img_587");
        }
        // 昵称
        if (!TextUtils.isEmpty(nickname)) {
            StaticLayout nicknameLayout = buildColoredLayout(
                    context.getResources().getString(R.string.tips_get_hat_honor, nickname),
                    Color.YELLOW,
                    textPaint22);
            drawer.setDynamicText(nicknameLayout, "img_950");
        }

        // 设置头饰名称
        int hatGradeImage = HeartHatUtils.getRightHatLevelImage(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());
        if (!TextUtils.isEmpty(hatName) && hatGradeImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), hatGradeImage, null), "img_951");
            StaticLayout hatNameLayout = buildColoredLayout(hatName, Color.WHITE, textPaint18);
            drawer.setDynamicText(hatNameLayout, "img_951");
        }

        return drawer;
    }

    /**
     * 构建心动结果特效
     */
    private SVGADynamicEntity buildHeartEffect(ModEffectEntity effect) {
        final SVGADynamicEntity drawer = new SVGADynamicEntity();
        // Returns null without a context. Otherwise every slot key comes from result.getEffect()
        // through the key helpers below, so one builder serves every heart animation variant.
        if (context == null) return null;
        TextPaint textPaint18 = createTextPaint(18);
        textPaint18.setColor(Color.WHITE);

        TextPaint textPaint18_2 = createTextPaint(18);
        RoomHeartModHeartResult result = effect.heartResult;

        // Example: variant 2 puts the left background in "img_128", the right background in
        // "img_126", the left avatar in "img_50" and the right avatar in "img_48".
        int effectType = result.getEffect();
        int leftImage = HeartHatUtils.getLeftHatBackground(result.getLeftGrade());
        int rightImage = HeartHatUtils.getRightHatBackground(result.getRightGrade());

        // A background id of -1 hides that element, so no empty frame is drawn for a side without
        // a grade background.
        if (leftImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), leftImage, null), getLeftEffectImage(effectType));
        } else {
            drawer.setHidden(true, getLeftEffectImage(effectType));
        }
        if (rightImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), rightImage, null), getRightEffectImage(effectType));
        } else {
            drawer.setHidden(true, getRightEffectImage(effectType));
        }
        // 加载头像
        if (!TextUtils.isEmpty(result.getLeftAvatar())) {
            loadAvatarAsync(drawer, result.getLeftAvatar(), getLeftHatImage(effectType));
        }
        if (!TextUtils.isEmpty(result.getRightAvatar())) {
            loadAvatarAsync(drawer, result.getRightAvatar(), getAvatarImage(effectType));
        }
        // 左侧昵称
        if (!TextUtils.isEmpty(result.getLeftNick())) {
            // Nicknames are cut to 5 characters plus "..", so "Sunflower" is shown as "Sunfl..".
            StaticLayout nameLayout = buildColoredLayout(truncateText(result.getLeftNick(), 5), Color.WHITE, textPaint18);
            drawer.setDynamicText(nameLayout, getNickImage(effectType));
        }
        // 右侧昵称
        if (!TextUtils.isEmpty(result.getRightNick())) {
            StaticLayout nameLayout2 = buildColoredLayout(truncateText(result.getRightNick(), 5), Color.WHITE, textPaint18);
            drawer.setDynamicText(nameLayout2, getNameImage(effectType));
        }
        // Hat names come from each side's grade and level; a side with no name or no level image
        // (-1) has its slot hidden rather than left with default art.
        String leftHorner = HeartHatUtils.getHatName(result.getLeftGrade(), result.getLeftLevel());
        String rightHorner = HeartHatUtils.getHatName(result.getRightGrade(), result.getRightLevel());

        // 设置头饰名称
        int leftHornerImage = HeartHatUtils.getLeftHatLevelImage(result.getLeftGrade(), result.getLeftLevel());
        if (!TextUtils.isEmpty(leftHorner) && leftHornerImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), leftHornerImage, null), getLevelImage(effectType));
            StaticLayout hornerLayout = buildColoredLayout(leftHorner, Color.WHITE, textPaint18_2);
            drawer.setDynamicText(hornerLayout, getLevelImage(effectType));
        } else {
            drawer.setHidden(true, getLevelImage(effectType));
        }

        // 设置右侧头饰名称
        int rightHornerImage = HeartHatUtils.getRightHatLevelImage(result.getRightGrade(), result.getRightLevel());
        if (!TextUtils.isEmpty(rightHorner) && rightHornerImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), rightHornerImage, null), getBadgeImage(effectType));
            StaticLayout badgeLayout = buildColoredLayout(rightHorner, Color.WHITE, textPaint18_2);
            drawer.setDynamicText(badgeLayout, getBadgeImage(effectType));
        } else {
            drawer.setHidden(true, getBadgeImage(effectType));
        }

        return drawer;
    }

    /**
     * Each key helper maps the heart variant (1, 2, 3 or anything else) to an SVGA element name.
     * Within one variant the eight keys are all different, but keys recur across variants; for
     * example "img_50" is variant 2's left avatar and also the fallback left background.
     */
    private String getLeftHatImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_34";
            case 2:
                return "img_50";
            case 3:
                return "img_46";
        }
        return "img_48";
    }

    /**
     * Has no case 3, so variant 3 shares the fallback "img_44" with unknown variants.
     */
    private String getAvatarImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_42";
            case 2:
                return "img_48";
        }
        return "img_44";
    }


    private String getLeftEffectImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_230";
            case 2:
                return "img_128";
            case 3:
                return "img_232";
        }
        return "img_50";
    }

    private String getRightEffectImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_228";
            case 2:
                return "img_126";
            case 3:
                return "img_234";
        }
        return "img_46";
    }

    private String getBadgeImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_234";
            case 2:
                return "img_129";
            case 3:
                return "img_238";
        }
        return "img_56";
    }

    private String getNameImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_40";
            case 2:
                return "img_54";
            case 3:
                return "img_50";
        }
        return "img_64";
    }

    private String getLevelImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_232";
            case 2:
                return "img_127";
            case 3:
                return "img_236";
        }
        return "img_54";
    }

    private String getNickImage(int effectType) {
        switch (effectType) {
            case 1:
                return "img_38";
            case 2:
                return "img_52";
            case 3:
                return "img_48";
        }
        return "img_62";
    }

    /**
     * 构建头饰名称特效
     */
    private SVGADynamicEntity buildHatEffect(ModEffectEntity effect) {
        // Builds the hat slots from the left-side background and level images: background
        // "img_153", avatar "psd_32", message "img_3", and level image plus hat name "img_405".
        final SVGADynamicEntity drawer = new SVGADynamicEntity();
        TextPaint textPaint22 = createTextPaint(22);
        textPaint22.setColor(Color.WHITE);

        TextPaint textPaint18 = createTextPaint(18);

        String avatarUrl = effect.micInfo.getHeadimage();
        String nickname = effect.micInfo.getNickname();
        String hatName = HeartHatUtils.getHatName(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());
        // 设置特效背景图
        int backgroundImage = HeartHatUtils.getLeftHatBackground(effect.micInfo.getHatGrade());
        if (context != null && backgroundImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), backgroundImage, null), "img_153");
        }

        // 加载头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatarAsync(drawer, avatarUrl, "psd_32");
        }

        // 绘制特效消息
        if (!TextUtils.isEmpty(nickname)) {
            StaticLayout nicknameLayout = buildColoredLayout(
                    context.getResources().getString(R.string.tips_get_hat_honor, nickname),
                    Color.YELLOW,
                    textPaint22);
            drawer.setDynamicText(nicknameLayout, "img_3");
        }

        // 设置头饰名称
        int hatGradeImage = HeartHatUtils.getLeftHatLevelImage(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());
        if (!TextUtils.isEmpty(hatName) && hatGradeImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), hatGradeImage, null), "img_405");
            StaticLayout hatNameLayout = buildColoredLayout(hatName, Color.WHITE, textPaint18);
            drawer.setDynamicText(hatNameLayout, "img_405");
        }

        return drawer;
    }


    /**
     * 构建在麦上右侧头饰名称特效
     */
    private SVGADynamicEntity buildRightHatEffect(ModEffectEntity effect) {
        // Same structure as buildHatEffect but uses the right-side background and level images,
        // with keys "img_141", "psd_108", "img_145" and "img_134".
        final SVGADynamicEntity drawer = new SVGADynamicEntity();
        TextPaint textPaint22 = createTextPaint(22);
        textPaint22.setColor(Color.WHITE);

        TextPaint textPaint18 = createTextPaint(18);

        String avatarUrl = effect.micInfo.getHeadimage();
        String nickname = effect.micInfo.getNickname();
        String hatName = HeartHatUtils.getHatName(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());
        // 设置特效背景图
        int backgroundImage = HeartHatUtils.getRightHatBackground(effect.micInfo.getHatGrade());
        if (context != null && backgroundImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), backgroundImage, null), "img_141");
        }

        // 加载头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatarAsync(drawer, avatarUrl, "psd_108");
        }

        // 绘制特效消息
        if (!TextUtils.isEmpty(nickname)) {
            StaticLayout nicknameLayout = buildColoredLayout(
                    context.getResources().getString(R.string.tips_get_hat_honor, nickname),
                    Color.YELLOW,
                    textPaint22);
            drawer.setDynamicText(nicknameLayout, "img_145");
        }

        // 设置头饰名称
        int hatGradeImage = HeartHatUtils.getRightHatLevelImage(effect.micInfo.getHatGrade(), effect.micInfo.getHatLevel());
        if (!TextUtils.isEmpty(hatName) && hatGradeImage != -1) {
            drawer.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), hatGradeImage, null), "img_134");
            StaticLayout hatNameLayout = buildColoredLayout(hatName, Color.WHITE, textPaint18);
            drawer.setDynamicText(hatNameLayout, "img_134");
        }

        return drawer;
    }

    /**
     * 创建文本画笔
     */
    private TextPaint createTextPaint(int textSize) {
        // Sizes are in pixels, not dp. The white color is only a default; text drawn through
        // buildColoredLayout takes its color from the span instead.
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        paint.setColor(Color.parseColor("#ffffff"));
        return paint;
    }

    /**
     * 构建带颜色的布局
     */
    private StaticLayout buildColoredLayout(String text, int color, TextPaint textPaint) {
        // The span covers the whole text, so the given color wins over the paint's own color.
        // SPAN_INCLUSIVE_INCLUSIVE also extends it to text inserted at either end. The layout is
        // centered with no extra line spacing and no font padding.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return new StaticLayout(
                builder,
                0,
                builder.length(),
                textPaint,
                0,
                Layout.Alignment.ALIGN_CENTER,
                1F,
                0F,
                false
        );
    }

    /**
     * 截断过长的文本
     */
    private String truncateText(String text, int maxLength) {
        // Example: ("abcdefg", 5) gives "abcde.." and ("abc", 5) gives "abc"; the length counts
        // UTF-16 char units.
        StringBuilder sb = text.length() > maxLength
                ? new StringBuilder(text.substring(0, maxLength))
                : new StringBuilder(text);

        if (text.length() > maxLength) {
            sb.append("..");
        }

        return sb.toString();
    }

    /**
     * 异步加载头像
     */
    private void loadAvatarAsync(final SVGADynamicEntity drawer, final String avatarUrl, final String svgaElementName) {
        // Returns at once. The download, decode and crop run on the shared pool, and the bitmap
        // reaches the drawer later on the main thread, possibly after the animation has already
        // started.
        ThreadPoolManager.getInstance().execute(() -> downloadAvatar(avatarUrl, drawer, svgaElementName));
    }

    /**
     * 下载并处理头像
     */
    private void downloadAvatar(String url, SVGADynamicEntity drawer, String svgaElementName) {
        try {
            // Only a 20 s connect timeout is set here; the response is read with the connection's
            // default read behaviour.
            HttpURLConnection connection = (HttpURLConnection) new URL(String.format(imageUrlFormat, url)).openConnection();
            connection.setConnectTimeout(20000);
            connection.setRequestMethod("GET");
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            // Decoding and cropping run on the worker thread; a stream that does not decode gives
            // null, which addBitmapToDrawer then ignores.
            Bitmap avatarBitmap = toCircleBitmap(BitmapFactory.decodeStream(inputStream));

            // Only the drawer update is posted to the main thread, so SVGADynamicEntity is touched
            // on the UI thread.
            mainHandler.post(() -> addBitmapToDrawer(avatarBitmap, drawer, svgaElementName));
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加Bitmap到Drawer
     */
    private static void addBitmapToDrawer(Bitmap bitmap, SVGADynamicEntity drawer, String svgaElementName) {
        if (bitmap != null) {
            drawer.setDynamicImage(bitmap, svgaElementName);
        }
    }

    /**
     * 转换为圆形Bitmap
     */
    private static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap circleBitmap = null;
        if (bitmap == null) {
            return null;
        }

        try {
            // Any input is stretched to 400x400 without keeping its aspect ratio. The circle is
            // drawn first, then SRC_IN keeps the avatar's pixels only where the circle is opaque,
            // giving a round 400px image. If an exception follows createBitmap, the partly drawn
            // bitmap is still returned.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
            circleBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(circleBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // 绘制圆形并应用Xfermode
            canvas.drawCircle((float) 400 / 2, (float) 400 / 2, (float) 400 / 2, paint);
            // reset clears the anti-alias flag and any earlier state before the Xfermode is set
            // for the bitmap draw.
            paint.reset();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaledBitmap, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return circleBitmap;
    }

    /**
     * 处理左侧头饰变更事件
     */
    public void onLeftHatChange(RoomModMvpAndClownInfo event) {
        int effectType = event.getType();
        LogUtils.error("dealHatChange", "dealLeftHatChange = " + effectType + " lastLeftGrade = " + leftGrade);

        // Types 0 and 3 return before leftGrade is touched, so the previous grade is kept.
        if (effectType == 0 || effectType == 3){
            return;
        }
        int position = event.getPosition();
        // The grade is stored even when autoRefresh is off; only queueing the effect is gated.
        leftGrade = event.getGrade();

        if (RoomMicHelper.autoRefresh){
            // position indexes RoomState's mic list directly, so it must be a valid index into
            // that list.
            MicInfoEntity micInfo = RoomState.getInstance().getMicList().get(position);
            enqueueHatEffect(micInfo, true);
        }
    }

    /**
     * 处理右侧头饰变更事件
     */
    public void onRightHatChange(RoomModMvpAndClownInfo event) {

        int effectType = event.getType();
        LogUtils.error("dealHatChange111", "dealRightHatChange = " + event.getGrade() + " lastRightGrade = " + effectType);
        if (effectType == 0 || effectType == 3){
            return;
        }
        int position = event.getPosition();
        rightGrade = event.getGrade();
        // Unlike the left handler, the mic entry is looked up before the autoRefresh check, so the
        // lookup happens even when nothing is queued.
        MicInfoEntity micInfo = RoomState.getInstance().getMicList().get(position);
        if (RoomMicHelper.autoRefresh){
            enqueueHatEffect(micInfo, false);
        }
    }

    /**
     * 处理MVP信息变更
     */
    public void onMvpInfo(RoomModMvpAndClownInfo mvpInfo) {
        // Does nothing until setupSvgaView has created the parser and queue.
        if ( effectQueue == null || svgaParser == null || svgaImageView == null) return;

        int mvpType = mvpInfo.getType(); // 1为MVP头像，2为小丑头像
        LogUtils.error("mvp info " , "mvp info  type = " + mvpType);
        if (mvpType == 0) {
            return;
        }
        int position = mvpInfo.getPosition();
        MicInfoEntity micInfo = RoomState.getInstance().getMicList().get(position);
        // A type other than 0, 1 or 2 leaves effectType at whatever default ModEffectEntity gives
        // it.
        ModEffectEntity mvpEffect = new ModEffectEntity();
        if(mvpType == 1) {
            mvpEffect.effectType = 5;
        }else if(mvpType == 2) {
            if (leftGrade >= mvpInfo.getGrade()) return;
            mvpEffect.effectType = 6;
        }

        mvpEffect.resType = 0; // 本地资源
        mvpEffect.resPath = HeartHatUtils.getMvpEffectPath(mvpType);
        mvpEffect.micInfo = micInfo;

        // Any waiting entry of the same type is replaced. Size 1 after the add means the queue was
        // empty, so playback starts only then; otherwise onFinished reaches this entry in turn.
        removeDuplicateEffect(mvpEffect);
        effectQueue.add(mvpEffect);

        if (effectQueue.size() == 1) {
            playNextEffect();
        }
    }

    /**
     * 重置头饰等级
     */
    private void resetGrades() {
        // Zeroing both grades lets the next clown event pass the leftGrade check whenever its
        // grade is above 0, and hat paths are then looked up with grade 0.
        leftGrade = 0;
        rightGrade = 0;
    }

    /**
     * 入队头饰特效
     */
    private void enqueueHatEffect(MicInfoEntity micInfo, boolean isLeft) {
        if (effectQueue == null || svgaParser == null || svgaImageView == null) return;
        ModEffectEntity effect = new ModEffectEntity();
        // Left events get effectType 2 and right events get effectType 1.
        effect.effectType = 1;
        if (isLeft){
            effect.effectType = 2;
        }

        // 获取头饰特效路径
        effect.resPath = HeartHatUtils.getHatEffectPath(context, micInfo.getMicId(), isLeft ? leftGrade: rightGrade);
        // A path containing "https" is decoded from the network and any other path from assets; an
        // empty path is rejected only after this test.
        if (effect.resPath.contains("https")) {
            effect.resType = 1; // 网络资源
        } else {
            effect.resType = 0; // 本地资源
        }
        if (TextUtils.isEmpty(effect.resPath)) return;
        effect.micInfo = micInfo;

        removeDuplicateEffect(effect);
        effectQueue.add(effect);

        // 如果当前没有播放中的特效，立即播放
        if (effectQueue.size() == 1) {
            playNextEffect();
        }
    }

    /**
     * 移除重复的特效
     */
    private void removeDuplicateEffect(ModEffectEntity newEffect) {
        // Searches from index 1 so the playing head is never removed, and removes only the first
        // match. Example: queue [t2 head, t1, t2] plus a new t2 removes index 2, and the caller's
        // add gives [t2, t1, new t2], so the newest request replaces the waiting one and moves to
        // the back.
        int duplicateIndex = -1;
        for (int i = 0; i < effectQueue.size(); i++) {
            if (effectQueue.get(i).effectType == newEffect.effectType && i != 0) {
                duplicateIndex = i;
                break;
            }
        }

        if (duplicateIndex > 0) {
            effectQueue.remove(duplicateIndex);
        }
    }


    public void dispatchHeartResults(List<RoomHeartModHeartResult> data) {
        // Forwards the list unchanged to EventBus subscribers on EventChannels.channel265; this
        // method itself queues no effect.
        EventBus.getInstance().post(EventChannels.channel265,data);
    }

    private String getHandLevelSvga(int leftGrade) {
        // The parameter shadows the leftGrade field, so only the argument counts. Grades 1 to 3
        // get their own file, and 0, negatives or anything above 3 fall back to level 4.
        switch (leftGrade){
            case 1:return "heart_mod_hand_level_1.svga";
            case 2:return "heart_mod_hand_level_2.svga";
            case 3:return "heart_mod_hand_level_3.svga";
        }
        return "heart_mod_hand_level_4.svga";
    }
}

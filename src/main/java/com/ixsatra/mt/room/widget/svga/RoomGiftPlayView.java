/*
 * Plays room gift animations one at a time. It queues GiftSend messages and plays resource type 1
 * with an SVGA player or type 2 as a VAP video, from files named by gift id in the gift resource
 * directory. queueGiftWithPriority enqueues and then polls the head only when no player is busy,
 * and the end or failure of either player calls queueGift(null, null) to start the next gift. A
 * gift whose file or Aria download record is not ready becomes currentGift while its resource is
 * requested again; the Aria completion callback can then play it, or a 13-second timeout drops it
 * and advances. Busy state is spread over isPlaying, isAnimating, the SVGA view's own animating
 * flag and a loading tag set on that view while a file is parsed.
 */
package com.ixsatra.mt.room.widget.svga;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.task.ITask;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.download.VapPlayManager;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.messages.Gift;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.user.AppResourceJobService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as its own Aria download listener: initView registers it and onDetachedFromWindow
 * unregisters it, and only the completion callback changes playback state.
 */
public class RoomGiftPlayView extends FrameLayout implements DownloadTaskListener {

    /**
     * Milliseconds a gift may wait for its resource download before it is dropped; 13000 ms is 13
     * seconds.
     */
    private static final int TIMEOUT_DELAY = 13000;
    /**
     * Pending gifts in play order. Normal gifts join the tail and high-priority ones the head, and
     * each advance polls the head; gifts with resource type 0 are never added.
     */
    private final LinkedList<GiftSend> giftQueue = new LinkedList<>();
    /**
     * Created on the main looper by the first scheduleTimeout. cancelPendingTimeout and release
     * remove every callback on it, not just one gift's timeout.
     */
    private Handler timeoutHandler;
    private SVGAImageView svgaImageView;

    private AnimView vapView;

    private Context context;

    private SVGAParser svgaParser;
    private String giftDir;

    /**
     * True while currentGift waits for its resource download, and it blocks the queue until the
     * timeout, cancelPendingTimeout or a high-priority enqueue clears it. SVGA playback itself
     * never sets it.
     */
    private boolean isPlaying;
    /**
     * Gift that is waiting for its download. handleComplete plays it when a finished task key
     * contains its id, and onTimeout drops it.
     */
    private GiftSend currentGift;

    /**
     * True from just before a VAP play until the VAP listener reports completion or failure.
     */
    private boolean isAnimating = false;

    /**
     * Posts layout and scale-type changes to the UI thread; release removes anything still pending
     * on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RoomGiftPlayView(Context context) {
        this(context, null);
    }

    public RoomGiftPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGiftPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation must come before the two findViewById calls. The SVGA view is then configured at
     * once, so that its finish callback drives the queue.
     */
    private void initView(Context context) {
        this.context = context;

        giftDir = FileUtils.getGiftResourceDir(context);

        svgaParser = new SVGAParser(this.context);
        LayoutInflater.from(context).inflate(R.layout.room_live_svga_layout, this, true);

        svgaImageView = findViewById(R.id.il_gift_one_svga);

        vapView = findViewById(R.id.includeVideoView);

        setSvgaImageView(svgaImageView);

        // Pairs with unRegister in onDetachedFromWindow; while registered, download events on this
        // object reach handleComplete.
        Aria.download(this).register();
        LogUtils.error("AppResourceJobService", "注册监听器3");
    }

    /**
     * 获取视频时长（秒）
     */
    private long getMediaDuration(String path) {
        // Prepares the player synchronously, reads its duration in milliseconds and truncates it
        // to whole seconds, so 5600 ms gives 5. The player is released before the value is
        // returned.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            Log.d("", "getDuration: " + e.toString());
        }
        double duration = (double) player.getDuration();
        Log.d("", "getDuration: " + duration);
        player.release();
        return (long) (duration / 1000d);
    }

    /**
     * The completion and failure callbacks below are the only code that clears isAnimating.
     * queueGiftWithPriority sets that flag before each VAP play, and its gate returns early while
     * the flag is true.
     */
    public void setupAnimListener(Context context, LifecycleOwner lifecycleOwner) {
        vapView.setAnimListener(new IAnimListener() {
            @Override
            public void onVideoStart() {

                isAnimating = true;

            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {

            }

            @Override
            public void onVideoComplete() {
                // The flag must drop before advancing, or the gate in queueGiftWithPriority would
                // return at once and the next gift would wait for some later event.
                isAnimating = false;
                queueGift(null, null);
            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                return false;
            }

            // A failed playback ends it as completion does, so the queue goes on.
            @Override
            public void onFailed(int errorType, String errorMsg) {
                isAnimating = false;
                queueGift(null, null);
            }
        });
    }

    /**
     * Each call adds one more delayed timeout and leaves earlier ones in place, so a stale timeout
     * still runs onTimeout with its own gid.
     */
    private void scheduleTimeout(long gid) {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }
        timeoutHandler.postDelayed(() -> onTimeout(gid), TIMEOUT_DELAY);
    }

    /**
     * isPlaying is cleared whichever gid fired, but currentGift is forgotten only when its gid
     * matches. The queue then advances in either case.
     */
    private void onTimeout(long gid) {
        isPlaying = false;
        if (currentGift != null && gid == currentGift.getGift().getGid()) {
            LogUtils.error("AppResourceJobService", "超时不播放了---" + currentGift.getGift().getName() + "---" + currentGift.getGift().getGid());
            currentGift = null;
        }

        queueGift(null, null);
    }

    /**
     * One loop per play means onFinished fires once per gift, and clearing after stop leaves the
     * view empty. onFinished is what moves the SVGA side of the queue forward.
     */
    private void setSvgaImageView(SVGAImageView svgaImageView) {
        LogUtils.error("playFinish:", "setSvgaImageView");
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {
                LogUtils.error("playFinish:", "onFinished");
                // Stopping before queueGift runs means the view's isAnimating check in the busy
                // gate no longer holds back the next gift.
                svgaImageView.clearAnimation();
                svgaImageView.stopAnimation(true);
                queueGift(null, null);
            }

            @Override
            public void onRepeat() {
            }
        });
    }

    /**
     * Plays an SVGA effect directly, without touching giftQueue; a null effect is ignored.
     */
    public void playGiftEffect(String effect, UserEntity userEntity, GiftSend currentMsgBodyEntity) {
        if (effect != null) {
            loadGiftEffect(effect, userEntity, currentMsgBodyEntity);
        }
    }

    /**
     * Appends to the tail. Called with null arguments it only tries to start the next queued gift,
     * and this is how the completion, failure and timeout paths advance.
     */
    public void queueGift(GiftSend giftSend, UserEntity userEntity) {
        // 默认加入队列末尾（普通礼物）
        queueGiftWithPriority(giftSend, userEntity, false);
    }

    /**
     * 将礼物加入队列，支持优先插入队列头部
     * @param giftSend 礼物信息
     * @param userEntity 用户实体
     * @param highPriority 是否高优先级（true=插入队列头部，false=加入队列末尾）
     */
    public void queueGiftWithPriority(GiftSend giftSend, UserEntity userEntity, boolean highPriority) {
        // A null gift or resource type 0 is not queued, but the method still goes on to try the
        // head. High priority clears isPlaying so that a gift waiting on a download stops
        // blocking, while that gift's timeout stays scheduled.
        if (giftSend != null && giftSend.getGift().getResType() != 0) {
            // 添加到队列
            if (highPriority) {
                isPlaying = false;
                giftQueue.addFirst(giftSend);
            } else {
                giftQueue.add(giftSend);
            }
        }


        // Busy gate: a download wait, a running VAP, a running SVGA or an SVGA still being parsed
        // each leave the queue untouched until a later call.
        if (isPlaying || isAnimating || svgaImageView.isAnimating() || isSvgaLoading(svgaImageView)) {
            return;
        }

        // The gift leaves the queue before its resource is checked, so a gift waiting on a
        // download is held only in currentGift.
        giftSend = giftQueue.poll();
        if (giftSend == null) {
            return;
        }

        Gift gift = giftSend.getGift();
        int resType = gift.getResType();
        long gid = gift.getGid();

        // Type 1 plays an SVGA file and type 2 a VAP mp4; a gift of any other type is removed from
        // the queue and nothing plays.
        switch (resType) {
            case 1:
                // This gift id is dropped and the next queued gift is tried at once.
                if (gid == 2000570) {
                    queueGift(null, null);
                    break;
                }
                // tryPlayCachedGift returns true only when the file is ready. When it returns
                // false it has either started waiting on the download or already moved past a gid
                // of 0.
                if (tryPlayCachedGift(giftSend, false)) {
                    String svgaPath = FileUtils.getGiftResourceDir(getContext()) + File.separator + gid + ".svga";

                    File file = new File(svgaPath);

                    if (file.exists()) {
                        LogUtils.error("AppResourceJobService", "有本地svga礼物资源-直接播放-文件长度" + file.length());
                        // playSvgaFile sets the loading tag synchronously, so the gate is closed
                        // again before this call returns.
                        playSvgaFile(file, svgaImageView, userEntity, giftSend);
                    }
                }
                break;
            case 2:
                if (tryPlayCachedGift(giftSend, true)) {
                    // Set before the play call so that the gate holds back further gifts until the
                    // VAP listener clears the flag.
                    isAnimating = true;

                    File file = new File(giftDir, gid + ".mp4");

                    LogUtils.error("AppResourceJobService", "有礼物资源-直接播放-文件长度" + file.length());

                    adjustVideoLayout(giftSend);

                    // Playback is handed to VapPlayManager with the gid as a string, the gift's
                    // getGfloat value and the shared AnimView; its end comes back through the
                    // setupAnimListener callbacks.
                    VapPlayManager.getInstance().play(context, "" + gid, giftSend.getGift().getGfloat(), vapView);
                }
                break;
        }
    }

    /**
     * 根据gwdith和gheight调整VAP视频的布局
     *
     * @param giftSend 礼物信息
     */
    private void adjustVideoLayout(GiftSend giftSend) {
        // 检查礼物是否有设置大小
        if (giftSend.getGift().getGwidth() <= 0 || giftSend.getGift().getGheight() <= 0) {
            // Without two positive sizes there is no aspect ratio to work from, so the view keeps
            // its current layout.
            LogUtils.error("AppResourceJobService", "礼物信息未设置礼物资源大小-不执行特殊处理");
            return;
        }

        // 获取当前布局参数
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vapView.getLayoutParams();

        //获取屏幕宽高
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        LogUtils.error("AppResourceJobService", "屏幕宽高：" + screenWidth + "---" + screenHeight);

        LogUtils.error("AppResourceJobService", "视频宽高：" + (float) giftSend.getGift().getGwidth() + "---" + (float) giftSend.getGift().getGheight());

        // 当前屏幕比例
        float currentRatio = (float) screenWidth / screenHeight;
        // 视频比例
        float videoRatio = (float) giftSend.getGift().getGwidth() / giftSend.getGift().getGheight();
        LogUtils.error("AppResourceJobService", "currentRatio --videoRatio：" + currentRatio + "---" + videoRatio);

        // Example: a 1080x2340 screen gives 0.4615 and a 750x1334 gift gives 0.5622. The screen is
        // narrower, so the else branch sets 1315 wide by 2340 high, filling the screen height and
        // running past its width.
        float targetWidth;
        float targetHeight;

        // 计算实际显示大小
        if (currentRatio > videoRatio) {
            // 屏幕比视频更宽，按屏幕宽度铺满
            LogUtils.error("AppResourceJobService", "屏幕比例大");
            // The screen is wider than the video, so the width fills the screen and the height
            // grows past it; a 250x1000 gift (0.25) on a 1080x2340 screen gets 1080 by 4320.
            targetHeight = (int) (screenWidth / videoRatio);
            targetWidth = screenWidth;
        } else {
            // 视频比例更宽或相等，按屏幕高度铺满
            targetWidth = (int) (screenHeight * videoRatio);
            LogUtils.error("AppResourceJobService", "视频比例大");
            targetHeight = screenHeight;
        }

        // 按礼物位置设置宽高与对齐方式
        int seat = giftSend.getGift().getSeat();
        // Seats 1 to 3 replace the fit with full screen width and proportional height and differ
        // only in gravity. Seats 5 and 6 fill the screen height against one edge. Any other seat,
        // 4 included, keeps the fitted size, centred.
        switch (seat) {
            case 1: // 顶部居中
                targetWidth = screenWidth;
                // With the 750x1334 gift on a 1080x2340 screen this gives 1080 by about 1920.96,
                // which becomes 1920 after the int cast below.
                targetHeight = screenWidth / videoRatio;
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;

            case 2: // 居中
                targetWidth = screenWidth;
                targetHeight = screenWidth / videoRatio;
                params.gravity = Gravity.CENTER;
                break;

            case 3: // 底部居中
                targetWidth = screenWidth;
                targetHeight = screenWidth / videoRatio;
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;

            case 5: // 靠右
                // For the example gift this is 1315 wide and 1315 / 0.5622, about 2338.95 high,
                // truncated to 2338 below.
                targetWidth = (int) (screenHeight * videoRatio);
                targetHeight = targetWidth / videoRatio;
                params.gravity = Gravity.END;
                break;

            case 6: // 靠左
                targetWidth = (int) (screenHeight * videoRatio);
                targetHeight = targetWidth / videoRatio;
                params.gravity = Gravity.START;
                break;

            default: // 默认中间
                params.gravity = Gravity.CENTER;
                break;
        }

        // 最后设置宽高确保按照计算出的比例显示
        params.width = (int) targetWidth;
        // Float sizes are truncated here, not rounded.
        params.height = (int) targetHeight;

        // 在UI线程设置 params
        LogUtils.error("AppResourceJobService", "最终设置宽高：" + targetWidth + "---videoHeight--" + targetHeight + "--比例为：" + targetWidth / targetHeight);
        // The params object has already been changed; the post hands it back to the view on the UI
        // thread so the new size and gravity take effect.
        mainHandler.post(() -> applyLayoutParams(params));

    }

    // 确保在UI线程执行布局应用
    private void applyLayoutParams(FrameLayout.LayoutParams params) {
        vapView.setLayoutParams(params);
    }

    /**
     * Plays nothing itself: it returns true when this gift's resource file is ready. Otherwise it
     * requests the resource again, makes the gift currentGift, sets isPlaying, starts the 13 s
     * timeout and returns false.
     */
    private boolean tryPlayCachedGift(GiftSend giftSend, boolean isMp4) {
        long gid = giftSend.getGift().getGid();
        Log.e("Gift----2","1111111");

        // A gid of 0 has no file to look for, so the gift is dropped and the next one is tried;
        // that recursive call runs before this method returns false.
        if (gid == 0) {
            Log.e("Gift----2","222222");
            queueGift(null, null);
            return false;
        }
        Log.e("Gift----2","33333333");
        // The file name is the gid plus an extension, so gid 512 as video is giftDir/512.mp4.
        String fileName = gid + (isMp4 ? ".mp4" : ".svga");
        File file = new File(giftDir, fileName);

        LogUtils.error("AppResourceJobService", "file信息-" + file.getAbsolutePath() + "--" + file.length());

        if (checkDownloadState(file, gid)) {
            Log.e("Gift----2","444444444");
            isPlaying = true;
            currentGift = giftSend;

            // Asks for the resource to be fetched again. When Aria later finishes a task whose key
            // contains this gid, handleComplete plays currentGift.
            CcRouter.reloadVideoGiftPreResource(gid, isMp4);

            scheduleTimeout(gid);
            return false;
        }

        return true;
    }

    /**
     * @return true 没下载 未完成
     */
    private boolean checkDownloadState(File file, long gid) {

        // The task URL is built from the gid and the suffix, so gid 512 gives a URL ending in
        // 512_art; only the first Aria record for that URL is read.
        String preName = "_art";
        String svgaUrl = String.format("http://files.example/gift/%d%s", gid, preName);

        List<DownloadEntity> downloadEntity = Aria.download(this).getDownloadEntity(svgaUrl);

        // 下载任务是否已完成
        boolean isComplete = downloadEntity != null && downloadEntity.get(0).isComplete();

        // A file with no Aria record counts as ready (false), and a file with an incomplete record
        // as not ready (true). A missing file is not ready, while a present file with a complete
        // record is ready.
        if (file.exists() && downloadEntity == null) {
            return false;
        } else if (file.exists() && !isComplete) {
            // 文件存在但下载未完成
            LogUtils.error("AppResourceJobService", "检查有此文件-文件不完整-file.length()=" + file.length());
            return true;
        } else return !file.exists() || !isComplete;
    }


    /**
     * 清除当前待播放的超时定时器
     */
    public void cancelPendingTimeout() {
        // Removes every pending callback on timeoutHandler, including timeouts of other gifts, and
        // clears isPlaying so the gate can open. It does not start the next gift itself.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // 重置播放状态
        isPlaying = false;
    }

    /**
     * Reads the boolean tag that the three SVGA loaders set to true before parsing and clear on
     * their main success paths and on parse errors; an absent tag counts as not loading.
     */
    private boolean isSvgaLoading(SVGAImageView view) {
        Object tag = view.getTag(R.id.room_tag_svg_loading);
        return (tag != null && (boolean) tag);
    }

    /**
     * A string starting with http goes to the URL player. Any other string needs a user with a
     * non-empty head image, otherwise nothing plays.
     */
    public void loadGiftEffect(String effect, UserEntity userEntity, GiftSend currentMsgBodyEntity) {
        Log.e("loadGiftEffect", "" + effect);

        if (effect.startsWith("http") || effect.startsWith("https")) {
            playSvgaUrl(effect, svgaImageView, userEntity, currentMsgBodyEntity);
        } else if (userEntity != null && !TextUtils.isEmpty(userEntity.getHeadimage())) {
            loadSvgaEffect(effect, userEntity, svgaImageView, currentMsgBodyEntity);
        }
    }

    private void loadSvgaEffect(String effect, UserEntity userEntity, final SVGAImageView view, final GiftSend currentMsgBodyEntity) {
        LogUtils.error("开始播放礼物动画==" + effect);

        // Marked as loading before decoding starts, so the queue gate waits until a drawable is
        // installed.
        view.setTag(R.id.room_tag_svg_loading, true);

        //加载网络图片
        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {

                // getToUser(0) reads only the first receiver; its avatar and nickname fill the
                // second slot.
                String fromAvatar = currentMsgBodyEntity.getFromUser().getAvatar();
                String toAvatar = currentMsgBodyEntity.getToUser(0).getAvatar();
                long gid = currentMsgBodyEntity.getGift().getGid();

                // For gid 100269 with both avatars present, the sender and receiver nicknames fill
                // the img_128 and img_130 texts and their circle-cropped avatars fill head_blue
                // and head_red. Every other gift plays the plain animation.
                if (!TextUtils.isEmpty(fromAvatar) && !TextUtils.isEmpty(toAvatar) && gid == 100269) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                    SpannableStringBuilder aegaName = new SpannableStringBuilder(currentMsgBodyEntity.getFromUser().getNick());
                    TextPaint nickNemePaint = new TextPaint();
                    nickNemePaint.setColor(Color.WHITE);
                    nickNemePaint.setTextSize(18);
                    dynamicEntity.setDynamicText(new StaticLayout(aegaName, 0, aegaName.length(), nickNemePaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "img_128");

                    SpannableStringBuilder toNemeName = new SpannableStringBuilder(currentMsgBodyEntity.getToUser(0).getNick());
                    TextPaint toNickNemePaint = new TextPaint();
                    toNickNemePaint.setColor(Color.WHITE);
                    toNickNemePaint.setTextSize(18);
                    dynamicEntity.setDynamicText(new StaticLayout(toNemeName, 0, toNemeName.length(), toNickNemePaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "img_130");

                    // The avatars load one after the other: the receiver's request starts only
                    // once the sender's bitmap is ready, so both images are set together.
                    Glide.with(context).asBitmap().load(fromAvatar).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                            Glide.with(context).asBitmap().load(toAvatar).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap res, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    if (view != null) {
                                        // On this path the loading tag clears only after both
                                        // bitmaps have arrived, so the queue stays blocked during
                                        // both image loads.
                                        view.setTag(R.id.room_tag_svg_loading, false);

                                        dynamicEntity.setDynamicImage(resource, "head_blue");
                                        dynamicEntity.setDynamicImage(res, "head_red");

                                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                        //设置drawable
                                        view.setImageDrawable(drawable);
                                        //开始播放
                                        view.startAnimation();
                                    }

                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);

                                    // If the receiver's avatar fails, the animation still plays
                                    // with the nickname texts but with neither avatar, since
                                    // setDynamicImage runs only on success.
                                    SVGADrawable fallbackDrawable = new SVGADrawable(videoItem, dynamicEntity);
                                    view.setImageDrawable(fallbackDrawable);
                                    view.startAnimation();
                                }
                            });

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                        }
                    });
                } else {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    //设置drawable
                    view.setImageDrawable(drawable);
                    //开始播放
                    view.startAnimation();

                    // The tag is cleared after startAnimation, so the view already reports
                    // animating when it drops and the gate never sees an idle view in between.
                    view.setTag(R.id.room_tag_svg_loading, false);
                }

            }

            @Override
            public void onError() {
                // A parse error clears the loading flag, so the busy gate stops counting this view
                // as loading.
                view.setTag(R.id.room_tag_svg_loading, false);
            }
        };

        if (effect.startsWith("http") || effect.startsWith("https")) {
            try {
                svgaParser.decodeFromURL(new URL(effect), callback);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            svgaParser.decodeFromAssets(effect, callback);
        }

    }

    /**
     * Cancels pending timeouts and posted layout work and stops both players; giftQueue and
     * currentGift are left as they are.
     */
    public void release() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
        }
        if (vapView != null) {
            vapView.stopPlay();
        }
    }

    /**
     * A null activity, a finishing one or, from API 17, a destroyed one counts as destroyed. The
     * SVGA callbacks use this to avoid drawing once the screen is gone.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.isFinishing()) {
            return true;
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    private void playSvgaFile(File file, SVGAImageView imageView, UserEntity userEntity, GiftSend currentMsgBodyEntity) {

        LogUtils.error("开始播放礼物动画");

        // Seat 4 switches the view to centre-crop scaling on the UI thread; other seats keep the
        // view's current scale type.
        if (currentMsgBodyEntity.getGift().getSeat() == 4) {
            mainHandler.post(() -> {
                centerCropView(imageView);
            });
        }
        // Set before parsing, so the busy gate stays closed from this call until the drawable is
        // installed.
        imageView.setTag(R.id.room_tag_svg_loading, true);

        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Parsing finishes asynchronously, so the activity is checked again before the
                // view is touched; the cast requires the view's context to be an Activity.
                LogUtils.error("解析动画文件完成");
                // 检查Activity状态
                if (context != null && !isActivityDestroyed((Activity) context)) {
                    // 创建Drawable
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    //加载网络图片
                    String fromAvatar = currentMsgBodyEntity.getFromUser().getAvatar();
                    String toAvatar = currentMsgBodyEntity.getToUser(0).getAvatar();
                    long gid2 = currentMsgBodyEntity.getGift().getGid();

                    // Same personalised branch as in loadSvgaEffect, keyed on gid 100269 and both
                    // avatars being present.
                    if (!TextUtils.isEmpty(fromAvatar) && !TextUtils.isEmpty(toAvatar) && gid2 == 100269) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                        SpannableStringBuilder aegaName = new SpannableStringBuilder(currentMsgBodyEntity.getFromUser().getNick());
                        TextPaint nickNemePaint = new TextPaint();
                        nickNemePaint.setColor(Color.WHITE);
                        nickNemePaint.setTextSize(18);
                        dynamicEntity.setDynamicText(new StaticLayout(aegaName, 0, aegaName.length(), nickNemePaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "img_128");

                        SpannableStringBuilder toNemeName = new SpannableStringBuilder(currentMsgBodyEntity.getToUser(0).getNick());
                        TextPaint toNickNemePaint = new TextPaint();
                        toNickNemePaint.setColor(Color.WHITE);
                        toNickNemePaint.setTextSize(18);
                        dynamicEntity.setDynamicText(new StaticLayout(toNemeName, 0, toNemeName.length(), toNickNemePaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "img_130");

                        Glide.with(context).asBitmap().load(fromAvatar).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                Glide.with(context).asBitmap().load(toAvatar).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap res, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        if (imageView != null) {

                                            imageView.setTag(R.id.room_tag_svg_loading, false);

                                            dynamicEntity.setDynamicImage(resource, "head_blue");
                                            dynamicEntity.setDynamicImage(res, "head_red");

                                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                            //设置drawable
                                            imageView.setImageDrawable(drawable);
                                            //开始播放
                                            imageView.startAnimation();
                                        }

                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);

                                        // Here both avatar failures clear the loading flag and
                                        // still play the animation with the nickname texts only.
                                        imageView.setTag(R.id.room_tag_svg_loading, false);
                                        SVGADrawable fallbackDrawable = new SVGADrawable(videoItem, dynamicEntity);
                                        imageView.setImageDrawable(fallbackDrawable);
                                        imageView.startAnimation();
                                    }
                                });

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                                imageView.setTag(R.id.room_tag_svg_loading, false);
                                SVGADrawable fallbackDrawable = new SVGADrawable(videoItem, dynamicEntity);
                                imageView.setImageDrawable(fallbackDrawable);
                                imageView.startAnimation();
                            }
                        });
                    } else {
                        // The drawable is installed and started before the flag clears, so the
                        // view never appears idle to the gate in between.
                        imageView.setImageDrawable(drawable);
                        imageView.startAnimation();
                        imageView.setTag(R.id.room_tag_svg_loading, false);
                    }
                }
            }

            @Override
            public void onError() {
                imageView.setTag(R.id.room_tag_svg_loading, false);
            }

        };


        if (!file.exists()) {
            return;
        }

        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // A file removed between the exists check and opening it surfaces as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
        // The true argument asks the parser to close the stream once decoding is done.
        svgaParser.decodeFromInputStream(fileInputStream, "", callback, true);

    }

    /**
     * CENTER_CROP scales uniformly to fill the view and crops whatever overflows.
     */
    private static void centerCropView(SVGAImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Remote SVGA player used by loadGiftEffect for http strings. It follows the same
     * personalisation and loading-flag rules as playSvgaFile but parses from the network.
     */
    private void playSvgaUrl(String effect, final SVGAImageView view, UserEntity userEntity, final GiftSend currentMsgBodyEntity) {
        LogUtils.error("开始播放礼物动画");
        view.setTag(R.id.room_tag_svg_loading, true);

        SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                LogUtils.error("解析动画文件完成");
                // The activity is checked again because the network parse completes later,
                // possibly after the screen has closed.
                if (context != null && !isActivityDestroyed((Activity) context)) {
                    // 创建Drawable
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    //加载网络图片
                    String fromAvatar = currentMsgBodyEntity.getFromUser().getAvatar();
                    String toAvatar = currentMsgBodyEntity.getToUser(0).getAvatar();
                    long gid2 = currentMsgBodyEntity.getGift().getGid();
                    if (!TextUtils.isEmpty(fromAvatar) && !TextUtils.isEmpty(toAvatar) && gid2 == 100269) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                        SpannableStringBuilder aegaName = new SpannableStringBuilder(currentMsgBodyEntity.getFromUser().getNick());
                        TextPaint nickNemePaint = new TextPaint();
                        nickNemePaint.setColor(Color.WHITE);
                        nickNemePaint.setTextSize(18);
                        dynamicEntity.setDynamicText(new StaticLayout(aegaName, 0, aegaName.length(), nickNemePaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "img_128");

                        SpannableStringBuilder toNemeName = new SpannableStringBuilder(currentMsgBodyEntity.getToUser(0).getNick());
                        TextPaint toNickNemePaint = new TextPaint();
                        toNickNemePaint.setColor(Color.WHITE);
                        toNickNemePaint.setTextSize(18);
                        dynamicEntity.setDynamicText(new StaticLayout(toNemeName, 0, toNemeName.length(), toNickNemePaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false), "img_130");

                        Glide.with(context).asBitmap().load(fromAvatar).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                Glide.with(context).asBitmap().load(toAvatar).apply(RequestOptions.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap res, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        if (view != null) {

                                            view.setTag(R.id.room_tag_svg_loading, false);

                                            dynamicEntity.setDynamicImage(resource, "head_blue");
                                            dynamicEntity.setDynamicImage(res, "head_red");

                                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                            //设置drawable
                                            view.setImageDrawable(drawable);
                                            //开始播放
                                            view.startAnimation();
                                        }

                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);

                                        SVGADrawable fallbackDrawable = new SVGADrawable(videoItem, dynamicEntity);
                                        view.setImageDrawable(fallbackDrawable);
                                        view.startAnimation();

                                    }
                                });

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                            }


                        });
                    } else {
                        view.setImageDrawable(drawable);
                        view.startAnimation();
                        view.setTag(R.id.room_tag_svg_loading, false);
                    }
                }
            }

            @Override
            public void onError() {
                view.setTag(R.id.room_tag_svg_loading, false);
            }

        };

        if (effect.startsWith("http") || effect.startsWith("https")) {
            try {
                // URL strings are decoded from the network; a malformed URL is only logged.
                svgaParser.decodeFromURL(new URL(effect), callback);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            svgaParser.d(effect, callback);
        }

    }

    /**
     * 清空待播放队列
     */
    public void clearQueue() {
        // Drops only gifts that have not started; the current animation, currentGift and any
        // timeout carry on.
        if (!CollectionUtils.isEmpty(giftQueue)) {
            LogUtils.error("---clear---");
            giftQueue.clear();
        }
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        // Download completion is the event that plays a gift waiting for its resource.
        handleComplete((DownloadTask) task);
    }

    public void handleComplete(DownloadTask downloadTask) {

        LogUtils.error("AppResourceJobService", "onTaskComplete回调--" + downloadTask.getKey() + "---task.getExtendField--" + downloadTask.getExtendField());
        // A heartDownload_ marker in the extend field posts a heart-download event on the bus,
        // whatever gift may be waiting.
        if (!TextUtils.isEmpty(downloadTask.getExtendField())) {

            if (downloadTask.getExtendField().contains("heartDownload_")) {
                EventBus.get().post(EventKeys.HEART_DOWNLOAD_COMPLETE, true);
            }
        }

        if (currentGift != null) {
            LogUtils.error("AppResourceJobService", "onTaskComplete回调--currentMsgBodyEntity.getGift().getGid()--" + currentGift.getGift().getGid());

            // The match holds when the gid digits appear anywhere in the task key.
            if (downloadTask.getKey().contains(currentGift.getGift().getGid() + "")) {
                // For VAP the download record is checked again. A ready file cancels the timeout,
                // marks the player busy, lays out and plays, and then forgets currentGift.
                if (currentGift.getGift().getResType() == 2 && !checkDownloadState(new File(giftDir, currentGift.getGift().getGid() + ".mp4"), currentGift.getGift().getGid())) {
                    LogUtils.error("AppResourceJobService", "onTaskComplete回调--有对应的--开始播放vap");

                    // cancelPendingTimeout clears isPlaying, so isAnimating is set straight after
                    // to keep the gate closed while the VAP starts.
                    cancelPendingTimeout();
                    isAnimating = true;
                    adjustVideoLayout(currentGift);

                    VapPlayManager.getInstance().play(context, "" + currentGift.getGift().getGid(), currentGift.getGift().getGfloat(), vapView);

                    currentGift = null;
                } else if (currentGift.getGift().getResType() == 1) {
                    String svgaPath = FileUtils.getGiftResourceDir(getContext()) + File.separator + currentGift.getGift().getGid() + ".svga";
                    File file = new File(svgaPath);
                    if (file.exists()) {
                        LogUtils.error("AppResourceJobService", "onTaskComplete回调--有对应的--开始播放svga");

                        cancelPendingTimeout();
                        playSvgaFile(file, svgaImageView, null, currentGift);
                    }
                }
            }
        }

        // 没有正在运行的任务时，恢复其余下载任务
        List<DownloadEntity> dRunningTask = Aria.download(this).getDRunningTask();
        // When Aria reports no running task, the resource service's queueInitialized flag is
        // reset, up to 8 parallel tasks are allowed and every stopped task is resumed.
        if (dRunningTask == null || dRunningTask.isEmpty()) {
            LogUtils.error("AppResourceJobService", "执行未下载的任务");

            AppResourceJobService instance = AppResourceJobService.getInstance(context);
            instance.queueInitialized = false;

            Aria.get(context).getDownloadConfig().setMaxTaskNum(8);

            Aria.download(this).resumeAllTask();


        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering pairs with the registration in initView; release then stops the timers and
        // both players.
        super.onDetachedFromWindow();

        // 注销Aria监听
        Aria.download(this).unRegister();
        this.release();

        LogUtils.error("AppResourceJobService", "注解监听器3");
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
        handleNoBreakPoint((DownloadTask) task);
    }

    @Override
    public void onPre(DownloadTask task) {
        handlePre((DownloadTask) task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        handleCancel((DownloadTask) task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // A failed download changes nothing here, so a gift waiting on it is released only by its
        // timeout.
        handleFail((DownloadTask) task, e);
    }

    @Override
    public void onTaskPre(DownloadTask task) {
        handleTaskPre((DownloadTask) task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        handleResume((DownloadTask) task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        handleRunning((DownloadTask) task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        handleStart((DownloadTask) task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        handleStop((DownloadTask) task);
    }

    @Override
    public void onWait(DownloadTask task) {
        handleWait((DownloadTask) task);
    }

    /**
     * The remaining Aria callbacks forward to these handlers, all of which are empty here;
     * waiting, progress, failure and cancellation change no playback state.
     */
    public void handleWait(DownloadTask task) {
    }

    public void handleFail(DownloadTask task, Exception e) {
    }

    public void handleNoBreakPoint(DownloadTask task) {
    }

    public void handlePre(DownloadTask task) {
    }

    public void handleTaskPre(DownloadTask task) {
    }

    public void handleResume(DownloadTask task) {
    }

    public void handleStart(DownloadTask task) {
    }

    public void handleStop(DownloadTask task) {
    }

    public void handleCancel(DownloadTask task) {
    }
    public void handleRunning(DownloadTask task) {
    }
}

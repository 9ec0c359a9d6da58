/*
 * Plays a queue of heart-result video effects, one per result, in an inflated video layout, with a
 * hand-in-hand SVGA overlay for each result. playHeartResults copies, sorts and filters the
 * results, stores them in heartResults and starts the first effect. The player's endAction
 * callback advances currentIndex and starts the next effect, or posts HEART_MOD_RESULT_END and
 * empties the list after the last one. startAction schedules the seat overlay for the current
 * result. initVideo must run before playback because it sets resourceDir and registers the
 * callbacks that drive the queue.
 */
package com.ixsatra.mt.room.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.LifecycleOwner;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.util.CollectionUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.ScaleType;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.widget.GiftVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HeartVideoManager {

    private View inflatedView;
    private GiftVideoView videoView;
    private SVGAImageView svgaView;
    /**
     * Sorted, filtered copy of the latest results; shared by the player callbacks and emptied once
     * the last effect ends.
     */
    private List<RoomHeartModHeartResult> heartResults;

    /**
     * Index of the result whose effect is playing; reset to 0 by playHeartResults and after the
     * last result.
     */
    private int currentIndex;
    /**
     * Directory holding the downloaded effect .mp4 files; stays null until initVideo runs.
     */
    private String resourceDir;

    /**
     * With a null stub no views are found, and initVideo then returns without setting up the
     * player.
     */
    public HeartVideoManager(ViewStub viewStub) {
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.room_live_video_layout);
            inflatedView = viewStub.inflate();
            initViews(inflatedView);
        }
    }

    private void initViews(View view) {
        svgaView = view.findViewById(R.id.play_svga);
        videoView = view.findViewById(R.id.play_video);
        Log.e("findViewByView", "findViewByView");
    }

    /**
     * Prepares a temporary MediaPlayer only to read the file's length in milliseconds, then
     * returns whole seconds; the division truncates, so 9800 ms gives 9.
     */
    private long getDuration(String path) {
        double duration;
        MediaPlayer mgp = new MediaPlayer();
        try {
            mgp.setDataSource(path);
            mgp.prepare();
        } catch (Exception e) {
            Log.d("", "getDuration: " + e.toString());
        }
        duration = mgp.getDuration();
        Log.d("", "getDuration: " + duration);
        mgp.release();// 记得释放资源
        return (long) (duration / 1000);
    }

    /**
     * Registers the player callbacks that move through heartResults, then attaches the video view.
     */
    public void initVideo(Context context, LifecycleOwner lifecycleOwner) {
        Log.e("initVideo",""+videoView);
        if (videoView == null) return;
        resourceDir = FileUtils.getResourceDir(context);
        videoView.initPlayerController(context,lifecycleOwner,new IPlayerAction() {
            @Override
           public void endAction() {
                if (svgaView != null) {
                    svgaView.stopAnimation();
                    svgaView.clear();
                }

                // Moves to the next result; the overlay is stopped first, so the next seat
                // animation starts clean.
                if (!CollectionUtils.isEmpty(heartResults)) {
                    currentIndex++;
                    // Past the last result the index and mic flag are reset, the finished list is
                    // posted, then emptied so later endAction calls skip this logic until new
                    // results arrive.
                    if (currentIndex >= heartResults.size()) {
                        RoomMicHelper.enabled = false;
                        currentIndex=0;
                        EventBus.get().post(EventKeys.HEART_MOD_RESULT_END,heartResults);
                        heartResults.clear();
                    } else {
                        String effectName = getEffectResourceName(heartResults);
                        // The next effect plays only when its .mp4 is already local or it has no
                        // effect name; otherwise ensureResourceReady has started a download and
                        // the queue stops here.
                        if (ensureResourceReady(resourceDir, effectName) || TextUtils.isEmpty(effectName)) {
                            videoView.setVisibility(View.VISIBLE);
                            videoView.startVideoEffectDemo(resourceDir, getEffectResourceName(heartResults));
                        }
                    }
                }
            }

            @Override
            public void startAction() {

                com.ixsatra.mt.room.util.RoomMicHelper.enabled = true;

                if(!CollectionUtils.isEmpty(heartResults)) {
                    if (currentIndex < heartResults.size()) {
                        try {
                            // Delay = whole-second duration × 1000 − 4000, so the seat overlay
                            // starts about 4 s before the video ends; a 10 s clip gives 6000 ms.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                playNextSeat(context);

                            }, getDuration(resourceDir + "/" + getEffectResourceName(heartResults) + ".mp4") * 1000 - 4000);
                        } catch (Exception e) {
                        }
                    }
                }
            }

            private void playNextSeat(Context context) {
                try {
                    HeartVideoManager.this.videoView.setVisibility(View.VISIBLE);
                    // The position passed is 1-based: currentIndex 0 becomes 1.
                    com.ixsatra.mt.room.util.RoomSvgUtils.playHandInHand(svgaView, context, currentIndex + 1, heartResults.get(currentIndex));
                } catch (Exception e) {
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height, ScaleType scaleType) {

            }
        });
        videoView.attachView();
    }

    /**
     * 获取当前特效资源名称
     */
    public String getEffectResourceName(List<RoomHeartModHeartResult> results) {
        // Effect levels 1–9 map to "mod_heart_succ_<level>"; level 3 gives "mod_heart_succ_3". An
        // empty list, an index past the end, or a level of 0 or 10 gives "".
        if (CollectionUtils.isEmpty(results)) {
            return "";
        }
        if (currentIndex >= results.size()) {
            return "";
        }

        // 等级范围修正（1-9）
        if (results.get(currentIndex).getEffect() > 0 && results.get(currentIndex).getEffect() < 10) {
            return "mod_heart_succ_" + results.get(currentIndex).getEffect();
        }
        return "";
    }

    /**
     * Replays the effect at the current index without changing it.
     */
    public void playCurrentEffect(){
        if (CollectionUtils.isEmpty(heartResults)) {
            return;
        }
        String effectName = getEffectResourceName(heartResults);
        if (ensureResourceReady(resourceDir, effectName) || TextUtils.isEmpty(effectName)) {
            videoView.setVisibility(View.VISIBLE);
            videoView.startVideoEffectDemo(resourceDir, effectName);
        }
    }

    public void playHeartResults(Context context,List<RoomHeartModHeartResult> results) {
        // Works on a copy, so the caller's list is not reordered or shortened.
        List<RoomHeartModHeartResult> list = new ArrayList<>();
        list.addAll(results);
        // 播放动画
        currentIndex = 0;
        if (CollectionUtils.isEmpty(list)) {
            RoomSvgUtils.playHeartModFail(svgaView, context);
        } else {
            // Sorts by allIncome in descending order: incomes 50, 120, 80 become 120, 80, 50.
            Collections.sort(list, (o1, o2) -> o1.getAllIncome() > o2.getAllIncome() ? -1 : (o1.getAllIncome() < o2.getAllIncome() ? 1 : 0));
            Iterator<RoomHeartModHeartResult> iterator = list.iterator();
            while (iterator.hasNext()) {
                RoomHeartModHeartResult result = iterator.next();
                // 如果收入小于0，直接删除，不播放动画
                if (result.getAllIncome() < 0) {
                    iterator.remove();
                }
            }
            // When every income is negative, the fail animation plays and heartResults keeps its
            // earlier contents.
            if (list.isEmpty()) {
                RoomSvgUtils.playHeartModFail(svgaView, context);
                return;
            }
            heartResults = list;
            String effectName = getEffectResourceName(list);
            if (ensureResourceReady(resourceDir, effectName) || TextUtils.isEmpty(effectName)) {
                Log.e("AppResourceJobService", "心动资源存在直接播放" + effectName);
                videoView.setVisibility(View.VISIBLE);
                videoView.startVideoEffectDemo(resourceDir, effectName);
            }
        }
    }


    /**
     * Returns true when the file needs no download; otherwise it asks the router to fetch the
     * named resource and returns false.
     */
    private boolean ensureResourceReady(String dir, String fileName) {
        File file = new File(dir, fileName + ".mp4");
        LogUtils.error("AppResourceJobService", "心动资源下载检测文件路劲=" + file.getAbsolutePath());
        boolean needDownload = needsDownload(file, fileName + ".mp4");
        if (needDownload) {
            Log.e("AppResourceJobService", "开始下载心动资源" + fileName);
            CcRouter.reloadVideoHeartResource(fileName);
            return false;
        }
        return true;
    }

    /**
     * A missing file always needs a download. An existing file with no downloader record counts as
     * complete. Otherwise the downloader's first record decides.
     */
    private boolean needsDownload(File file, String fileName) {
        // 本地文件缺失或下载未完成时需要下载
        String url = "http://cdn.example/common/mod_heart/" + fileName;
        LogUtils.error("AppResourceJobService", "心动资源下载检测url=" + url);
        List<DownloadEntity> downloadEntity = Aria.download(this).getDownloadEntity(url);
        boolean downloadComplete = downloadEntity != null && downloadEntity.get(0).isComplete();
        if (!file.exists()) return true;
        if (downloadEntity == null) return false;
        return !downloadComplete;
    }

    /**
     * Stops the overlay and releases the player controller; heartResults and currentIndex are left
     * unchanged.
     */
    public void release() {
        if (svgaView != null) {
            svgaView.stopAnimation();
        }

        if (videoView != null) {
            videoView.releasePlayerController();
        }

        LogUtils.error("PlayManager", "退出房间释放资源");
    }
}

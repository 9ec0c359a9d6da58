/*
 * Hosts an alpha-channel video player that plays gift animation files from the app's private gift
 * video cache. The owner calls initPlayerController with a lifecycle owner and an action callback,
 * then attachView to bind the player's rendering view to the inflated container. Until a
 * controller exists, every player call is skipped by the null-safe calls. A play request builds a
 * DataSource naming "<fileName>.mp4" under the base directory, with a type code, and hands it to
 * the controller. PlayerMonitor only logs what the player reports. stopPlayer detaches the view
 * and resets the controller, while releasePlayerController only stops it.
 */
package com.ixsatra.mt.room.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.IPlayerController
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.utils.FileUtils
import com.ixsatra.mt.messages.GiftSend
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.player.GiftVideoPlayer
import java.io.File

class GiftVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * 视频动画控制器
     */
    private var playerController: IPlayerController? = null
    /**
     * Resolved once at construction; if this path is empty, startVideoGift returns without
     * playing.
     */
    private val videoPath: String
    private val monitor = PlayerMonitor()
    private val videoContainer: RelativeLayout

    private fun getResourceLayout(): Int = R.layout.alpha_video_view


    init {
        LayoutInflater.from(context).inflate(getResourceLayout(), this)
        videoContainer = findViewById(R.id.video_view)
        videoPath = FileUtils.getPrivateCacheGiftVideoPath(context)
        Log.e(TAG, "VIDEO=$videoPath")
    }

    /**
     * 开始播放视频特效
     * 座位映射：1麦 7，3麦 8，4麦 2，5麦 10，6麦 9，其余为 1
     */
    fun startVideoEffect(baseMsgBodyEntity: GiftSend) {
        // For example, a gift with gid 42 sent from seat 4 maps to type 2 and plays 42.mp4 from
        // videoPath; seat 2 and any unlisted seat map to 1.
        val seat: Int = when (baseMsgBodyEntity.gift.seat) {
            1 -> 7
            3 -> 8
            4 -> 2
            5 -> 10
            6 -> 9
            else -> 1
        }

        startVideoGift(videoPath, (baseMsgBodyEntity.gift.gid).toString(), seat)
    }

    /**
     * Demo 演示的方法
     */
    fun startVideoEffectDemo(videoPath: String, fileName: String) {
        startVideoGift(videoPath, fileName, 3)
    }

    /**
     * 检查视频本地文件是否存在，不存在需要玩法预加载的代码触发重新去服务端下载
     */
    private fun checkReloadVideoGiftResource(file: File): Boolean {
        // Returns true when the file has to be fetched again; a file of 8 bytes or fewer counts
        // the same as a missing one.
        return !file.exists() || file.length() <= 8L
    }

    /**
     * 初始化播放控制器
     */
    fun initPlayerController(context: Context, owner: LifecycleOwner, playerAction: IPlayerAction) {
        val alphaVideoViewConfig = Configuration(context, owner)
        // Can change other type, now use GL_TEXTURE_VIEW
        alphaVideoViewConfig.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW)

        // Each call builds a new controller with a new GiftVideoPlayer and replaces the field; the
        // one monitor instance is shared across these controllers.
        val playerController = PlayerController.get(
            alphaVideoViewConfig,
            GiftVideoPlayer(context)
        )
        playerController.setPlayerAction(playerAction)
        playerController.setMonitor(monitor)
        this.playerController = playerController
    }

    fun releasePlayerController() {
        playerController?.stop()
    }

    private fun startVideoGift(videoPath: String, fileName: String, type: Int) {
        if (TextUtils.isEmpty(videoPath)) {
            return
        }
        LogUtils.error("AppResourceJobService", "播放礼物的路径----$videoPath  $fileName")
        val dataSource = DataSource()
            .setBaseDir(videoPath)
            .setPortraitPath("$fileName.mp4", type)
            .setLandscapePath("$fileName.mp4", type)
        startDataSource(dataSource)
    }

    private fun startDataSource(dataSource: DataSource) {
        if (!dataSource.isValid()) {
            LogUtils.error(TAG, "startDataSource: dataSource is invalid.")
        }

        LogUtils.error(TAG, "开始播放")
        // Nothing plays if initPlayerController has not run yet.
        playerController?.start(dataSource)
    }

    /**
     * Receives play-state reports from the controller and writes them to the error log under the
     * AppResourceJobService tag, without changing any state.
     */
    private class PlayerMonitor : IMonitor {

        override fun monitor(
            state: Boolean,
            playType: String,
            what: Int,
            extra: Int,
            errorInfo: String
        ) {
            LogUtils.error(
                "AppResourceJobService",
                "call monitor(), state: $state, playType = $playType, what = $what, extra = $extra, errorInfo = $errorInfo"
            )
        }

    }

    fun attachView() {
        playerController?.attachAlphaView(videoContainer)
    }

    fun detachView() {
        playerController?.detachAlphaView(videoContainer)
    }

    fun stopPlayer() {
        // Unlike releasePlayerController, this detaches the rendering view from the container and
        // then resets the controller instead of stopping it.
        playerController?.detachAlphaView(videoContainer)
        playerController?.reset()
    }

    companion object {
        const val TAG = "GiftVideoView"
    }
}

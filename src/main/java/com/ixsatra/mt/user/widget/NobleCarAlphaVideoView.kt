/*
 * Hosts an alpha-channel video player inside a FrameLayout and plays files from the entrance
 * resource directory. The expected order is initPlayerController to create the controller and
 * register the action and monitor callbacks, then attachView to bind the player to the inflated
 * video_view container, then startVideoGift to build a DataSource from mResPath and the file name
 * and start it. Because endAction starts the stored fileName again, an animation repeats until
 * resetPlayer or releasePlayerController clears fileName. Before initPlayerController runs, the
 * controller calls do nothing, since they all go through null-safe calls.
 */
package com.ixsatra.mt.user.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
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
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.utils.FileUtils
import com.ixsatra.mt.room.player.AlphaMediaPlayer
import com.ixsatra.mt.user.R
import java.io.File

class NobleCarAlphaVideoView : FrameLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(getResourceLayout(), this)
        // mVideoContainer is lateinit and is bound here, so attach and detach can rely on it after
        // construction.
        mVideoContainer = findViewById(R.id.video_view)
    }

    /**
     * Computed once per view; every DataSource uses this base directory with a trailing separator.
     */
    private val mResPath: String =
        FileUtils.getEntrancePath(context) + File.separator


    private var mPlayerController: IPlayerController? = null
    private lateinit var mVideoContainer: RelativeLayout

    /**
     * Holds the last started file; while it is non-empty, each end of playback starts the file
     * again.
     */
    var fileName = ""

    private val playerAction =
        object : IPlayerAction {
            override fun startAction() {
                LogUtils.error(
                    TAG,
                    "call startAction()"
                )
            }

            override fun onVideoSizeChanged(p0: Int, p1: Int, p2: ScaleType) {

            }

            override fun endAction() {
                LogUtils.error(
                    TAG,
                    "call endAction"
                )
                // Replaying on end makes the animation loop; clearing fileName ends the loop after
                // the current run.
                if (fileName.isNotEmpty()) startVideoGift(fileName)
            }
        }

    private val monitor = object : IMonitor {
        override fun monitor(
            state: Boolean,
            playType: String,
            what: Int,
            extra: Int,
            errorInfo: String
        ) {
        }
    }

    private fun getResourceLayout(): Int {
        return R.layout.alpha_video_view
    }

    /**
     * 1、初始化 PlayerController。
     */
    fun initPlayerController(context: Context, owner: LifecycleOwner) {
        val configuration = Configuration(context, owner)
        // Selects the GL texture view as the type of view the controller renders alpha video into.
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW)
        mPlayerController = PlayerController.get(
            configuration, AlphaMediaPlayer(context)
        )
        mPlayerController?.let {
            it.setPlayerAction(playerAction)
            it.setMonitor(monitor)
        }
    }

    /**
     * 2、发送礼物动画
     */
    fun startVideoGift(fileName: String) {
        if (TextUtils.isEmpty(mResPath)) return
        this.fileName = fileName
        LogUtils.error("---path--", mResPath)

        val videoItem = DataSource()
            .setBaseDir(mResPath)
            .setPortraitPath(fileName, 8)
            .setLandscapePath(fileName, 8)
        startDataSource(videoItem)
    }

    /**
     * 3 、
     *    开始
     */
    private fun startDataSource(dataSource: DataSource) {
        if (!dataSource.isValid()) {
            LogUtils.error(
                TAG,
                "startDataSource: dataSource is invalid."
            )
        }
        LogUtils.error(
            TAG,
            "开始播放"
        )
        mPlayerController?.start(dataSource)
    }

    /**
     * 绑定布局
     */
    fun attachView() {
        mPlayerController?.attachAlphaView(mVideoContainer)
    }

    /**
     * 解绑布局
     */
    fun detachView() {
        mPlayerController?.detachAlphaView(mVideoContainer)
    }

    /**
     * 重置播放器
     */
    fun resetPlayer() {
        // Clearing fileName before stopping keeps endAction from starting the file again.
        fileName = ""
        mPlayerController?.let {
            it.stop()
            // After the detach, attachView must be called again before the next playback can show
            // in the container.
            it.detachAlphaView(mVideoContainer)
            it.reset()
        }
    }

    /**
     * 停止播放器
     */
    fun stopPlayer() {
        mPlayerController?.stop()
    }

    /**
     * 释放资源
     */
    fun releasePlayerController() {
        // Clearing fileName before release keeps endAction from starting the file again.
        fileName = ""
        mPlayerController?.release()
    }

    companion object {
        const val TAG = "AlphaVideoView"
    }
}
